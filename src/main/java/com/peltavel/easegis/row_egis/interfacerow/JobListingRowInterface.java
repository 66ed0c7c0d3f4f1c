/*
 * Declares two callbacks, one taking a capex job row and one a customer job row, for an
 * implementing class.
 */
package com.peltavel.easegis.row_egis.interfacerow;

import com.peltavel.easegis.row_egis.model.CapexJobRowModel;
import com.peltavel.easegis.row_egis.model.CustomerJobRowModel;

public interface JobListingRowInterface {
    void createIntimationCapex(CapexJobRowModel capexJobRowModel);
    void createIntimationCustomer(CustomerJobRowModel customerJobRowModel);
}
