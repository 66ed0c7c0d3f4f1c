/*
 * Holds one piece of text alongside an optional Double value and a flag saying whether it is
 * numeric.
 */
package meldarix.model;

public class Data {
    private String data;
    /**
     * Boxed, so it may be null; the constructor does not check it against the numeric flag.
     */
    private Double value;
    private boolean isNumeric;

    public Data(String data, Double value, boolean isNumeric) {
        this.data = data;
        this.value = value;
        this.isNumeric = isNumeric;
    }

    public String getData() { return data; }
    public Double getValue() { return value; }
    public boolean isNumeric() { return isNumeric; }
    public void setData(String data) { this.data = data; }
    public void setNumeric(boolean numeric) { isNumeric = numeric; }
    public void setValue(Double value) { this.value = value; }

    @Override
    public String toString() {
        return "Data{" +
                "data='" + data + '\'' +
                ", value=" + value +
                ", isNumeric=" + isNumeric +
                '}';
    }
}
