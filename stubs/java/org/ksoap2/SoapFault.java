// Stand-in for ksoap2-android's org.ksoap2.SoapFault, written for this project (ksoap2 is served
// by no registry). The Fault a SOAP server answered with (SOAP 1.1 faultcode/faultstring, or the
// SOAP 1.2 Code/Value and Reason/Text).
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
