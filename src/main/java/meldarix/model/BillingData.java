/*
 * Holds one billing parameter as text fields, plus a numeric order derived from its tag. setTAG
 * computes the order from the tag and the current TOD value. TOD therefore has to be set before
 * TAG for the order to reflect it, and a later setTOD leaves the order unchanged. setOrder can
 * still overwrite the derived value afterwards. toString prints every field, including the order.
 */
package meldarix.model;

/* For Billing data */
public class BillingData {
    private String PARAMCODE;
    private String TOD;
    private String UNIT;
    private String VALUE;
    private String OCCDATE;
    private String TAG;
    /**
     * Zero until setTAG or setOrder runs; setTAG yields 1 to 40 or 50 to 53, never 41 to 49.
     */
    private int order;

    public String getOCCDATE() {
        return OCCDATE;
    }

    public int getOrder() {
        return order;
    }

    public String getPARAMCODE() {
        return PARAMCODE;
    }

    public String getTAG() {
        return TAG;
    }

    public String getTOD() {
        return TOD;
    }

    public String getUNIT() {
        return UNIT;
    }

    public String getVALUE() {
        return VALUE;
    }

    public void setOCCDATE(String OCCDATE) {
        this.OCCDATE = OCCDATE;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPARAMCODE(String PARAMCODE) {
        this.PARAMCODE = PARAMCODE;
    }

    /**
     * Tags B3, B4, B5 and B6 take bases 1, 11, 21 and 31. A null TOD gives the base, and TOD "1"
     * to "9" adds that digit. For example, TAG "b4" with TOD "3" gives 14, because both
     * comparisons ignore case.
     */
    public void setTAG(String TAG) {
        this.TAG = TAG;
        // A null TAG throws here. For B3 to B6 the null-TOD branch is tested first and &&
        // short-circuits, so getTOD() is only dereferenced after the tag matches and TOD is known
        // to be non-null.
        if (TAG.equalsIgnoreCase("B3") && getTOD() == null) {
            setOrder(1);
        } else if (TAG.equalsIgnoreCase("B3") && getTOD().equalsIgnoreCase("1")) {
            setOrder(2);
        } else if (TAG.equalsIgnoreCase("B3") && getTOD().equalsIgnoreCase("2")) {
            setOrder(3);
        } else if (TAG.equalsIgnoreCase("B3") && getTOD().equalsIgnoreCase("3")) {
            setOrder(4);
        } else if (TAG.equalsIgnoreCase("B3") && getTOD().equalsIgnoreCase("4")) {
            setOrder(5);
        } else if (TAG.equalsIgnoreCase("B3") && getTOD().equalsIgnoreCase("5")) {
            setOrder(6);
        } else if (TAG.equalsIgnoreCase("B3") && getTOD().equalsIgnoreCase("6")) {
            setOrder(7);
        } else if (TAG.equalsIgnoreCase("B3") && getTOD().equalsIgnoreCase("7")) {
            setOrder(8);
        } else if (TAG.equalsIgnoreCase("B3") && getTOD().equalsIgnoreCase("8")) {
            setOrder(9);
        } else if (TAG.equalsIgnoreCase("B3") && getTOD().equalsIgnoreCase("9")) {
            setOrder(10);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD() == null) {
            setOrder(11);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD().equalsIgnoreCase("1")) {
            setOrder(12);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD().equalsIgnoreCase("2")) {
            setOrder(13);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD().equalsIgnoreCase("3")) {
            setOrder(14);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD().equalsIgnoreCase("4")) {
            setOrder(15);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD().equalsIgnoreCase("5")) {
            setOrder(16);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD().equalsIgnoreCase("6")) {
            setOrder(17);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD().equalsIgnoreCase("7")) {
            setOrder(18);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD().equalsIgnoreCase("8")) {
            setOrder(19);
        } else if (TAG.equalsIgnoreCase("B4") && getTOD().equalsIgnoreCase("9")) {
            setOrder(20);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD() == null) {
            setOrder(21);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD().equalsIgnoreCase("1")) {
            setOrder(22);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD().equalsIgnoreCase("2")) {
            setOrder(23);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD().equalsIgnoreCase("3")) {
            setOrder(24);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD().equalsIgnoreCase("4")) {
            setOrder(25);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD().equalsIgnoreCase("5")) {
            setOrder(26);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD().equalsIgnoreCase("6")) {
            setOrder(27);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD().equalsIgnoreCase("7")) {
            setOrder(28);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD().equalsIgnoreCase("8")) {
            setOrder(29);
        } else if (TAG.equalsIgnoreCase("B5") && getTOD().equalsIgnoreCase("9")) {
            setOrder(30);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD() == null) {
            setOrder(31);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD().equalsIgnoreCase("1")) {
            setOrder(32);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD().equalsIgnoreCase("2")) {
            setOrder(33);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD().equalsIgnoreCase("3")) {
            setOrder(34);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD().equalsIgnoreCase("4")) {
            setOrder(35);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD().equalsIgnoreCase("5")) {
            setOrder(36);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD().equalsIgnoreCase("6")) {
            setOrder(37);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD().equalsIgnoreCase("7")) {
            setOrder(38);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD().equalsIgnoreCase("8")) {
            setOrder(39);
        } else if (TAG.equalsIgnoreCase("B6") && getTOD().equalsIgnoreCase("9")) {
            setOrder(40);
        } else if (TAG.equalsIgnoreCase("B9")) {
            setOrder(50);
        } else if (TAG.equalsIgnoreCase("B11")) {
            setOrder(51);
        } else if (TAG.equalsIgnoreCase("B13")) {
            setOrder(52);
        } else {
            // Reached for unknown tags, and also for B3 to B6 when TOD is anything other than null
            // or "1" to "9", so TAG "B3" with TOD "10" or "" gets 53.
            setOrder(53);
        }
    }

    /**
     * Does not recompute order; call setTAG again after changing TOD if the order should follow.
     */
    public void setTOD(String TOD) {
        this.TOD = TOD;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    public void setVALUE(String VALUE) {
        this.VALUE = VALUE;
    }

    @Override
    public String toString() {
        return "BillingData{" +
                "PARAMCODE='" + PARAMCODE + '\'' +
                ", TOD='" + TOD + '\'' +
                ", UNIT='" + UNIT + '\'' +
                ", VALUE='" + VALUE + '\'' +
                ", OCCDATE='" + OCCDATE + '\'' +
                ", TAG='" + TAG + '\'' +
                ", order=" + order +
                '}';
    }
}
