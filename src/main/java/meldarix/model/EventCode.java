/*
 * Holds an event code and its status; the constructor takes status first and code second.
 */
package meldarix.model;

public class EventCode {
    private String code;
    private String status;

    public EventCode(String status, String code) {
        this.status = status;
        this.code = code;
    }

    public String getCode() { return code; }
    public String getStatus() { return status; }
    public void setCode(String code) { this.code = code; }
    public void setStatus(String status) { this.status = status; }
}
