/*
 * Holds a single code string with a getter and setter.
 */
package meldarix.model;

public class FlagCode {
    private String code;

    public FlagCode(String code) {
        this.code = code;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
