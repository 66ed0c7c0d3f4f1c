/*
 * Describes one parameter: optional unit, tag, time-of-day text and scalar multiplying factor,
 * plus a conversion flag with its converter string. Each constructor fills a different subset and
 * leaves the rest null or false, so callers must check which fields were set. toString leaves out
 * the conversion flag and the converter.
 */
package meldarix.model;

public class Property {
    private String param, unit, tag, tod;
    private boolean conversion;
    private String converter;
    /**
     * Boxed, so it stays null unless a constructor or setter sets it; unboxing it while null would
     * throw.
     */
    private Integer multiplyingFactor;

    public Property(String param, String unit, String tag, String tod, Integer scalar) {
        this.param = param;
        this.unit = unit;
        this.tag = tag;
        this.tod = tod;
        this.multiplyingFactor = scalar;

    }

    /**
     * Leaves param, unit, tod and multiplyingFactor null.
     */
    public Property(String tag, boolean conversion, String convert) {
        this.tag = tag;
        this.conversion = conversion;
        this.converter = convert;
    }

    public Property(String param, String unit) {
        this.param = param;
        this.unit = unit;
    }

    public Property(String param, String unit, Integer multiplyingFactor) {
        this.param = param;
        this.unit = unit;
        this.multiplyingFactor = multiplyingFactor;
    }

    /**
     * Reads the converter field, which is set by the three-argument tag constructor or by
     * setCnvert.
     */
    public String getCnvert() {
        return this.converter;
    }

    public Integer getMultiplyingFactor() {
        return this.multiplyingFactor;
    }

    public String getParam() {
        return this.param;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTod() {
        return this.tod;
    }

    public String getUnit() {
        return this.unit;
    }

    public boolean isConversion() {
        return this.conversion;
    }

    public void setCnvert(String convert) {
        this.converter = convert;
    }

    public void setConversion(boolean conversion) {
        this.conversion = conversion;
    }

    public void setMultiplyingFactor(Integer scalar) {
        this.multiplyingFactor = scalar;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTod(String tod) {
        this.tod = tod;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    @Override
    public String toString() {
        return "Property{" +
                "param='" + param + '\'' +
                ", unit='" + unit + '\'' +
                ", tag='" + tag + '\'' +
                ", tod='" + tod + '\'' +
                ", scalar=" + multiplyingFactor +
                '}';
    }
}
