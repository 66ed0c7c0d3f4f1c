package com.peltavel.easegis.row_egis.model;

/**
 * The four address lines of a ward office, printed on the intimation letter.
 */
public class WardAddressModel {
    private final String line1, line2, line3, line4;

    public WardAddressModel(String line1, String line2, String line3, String line4) {
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getLine3() {
        return line3;
    }

    public String getLine4() {
        return line4;
    }
}
