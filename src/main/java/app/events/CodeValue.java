/*
 * Carries a single code string, set at construction and returned unchanged by getCode.
 */
package app.events;

public class CodeValue {
    String code;

    public CodeValue(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
