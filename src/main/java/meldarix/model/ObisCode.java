/*
 * Holds a single name; toString returns it followed by a newline, or "null" and a newline when no
 * name is set.
 */
package meldarix.model;

public class ObisCode {
    private String name;

    public ObisCode() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(this.name).append("\n");
        return result.toString();
    }

}
