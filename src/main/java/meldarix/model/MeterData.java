/*
 * Holds one meter number, with a getter, a setter and a toString that prints it as
 * MeterData{meterNo='...'}.
 */
package meldarix.model;

public class MeterData {
    private String meterNo;

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    @Override
    public String toString() {
        return "MeterData{" +
                "meterNo='" + meterNo + '\'' +
                '}';
    }
}
