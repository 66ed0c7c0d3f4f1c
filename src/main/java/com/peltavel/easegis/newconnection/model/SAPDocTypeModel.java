/*
 * Maps one SAP document type entry onto two strings through Gson, using the keys DOCUMENT_TYPE and
 * DESCRIPTION. The only constructor sets both together.
 */
package com.peltavel.easegis.newconnection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SAPDocTypeModel {
    @Expose
    @SerializedName("DOCUMENT_TYPE")
    private String sap_doc_type;
    @Expose
    @SerializedName("DESCRIPTION")
    private String sap_doc_description;

    /**
     * The type code comes first, then its description.
     */
    public SAPDocTypeModel(String sap_doc_type, String sap_doc_description) {
        this.sap_doc_type = sap_doc_type;
        this.sap_doc_description = sap_doc_description;
    }

    public String getSap_doc_type() {
        return sap_doc_type;
    }

    public void setSap_doc_type(String sap_doc_type) {
        this.sap_doc_type = sap_doc_type;
    }

    public String getSap_doc_description() {
        return sap_doc_description;
    }

    public void setSap_doc_description(String sap_doc_description) {
        this.sap_doc_description = sap_doc_description;
    }

    @Override
    public String toString() {
        // Calls Object's version, so neither the type code nor the description appears in the
        // text, unlike CircuitNoModel.
        return super.toString();
    }
}
