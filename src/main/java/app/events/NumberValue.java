/*
 * Carries a boxed Integer, so unlike the primitive in CountValue it can hold null.
 */
package app.events;

public class NumberValue {
    Integer number;

    public NumberValue(Integer number) {
        this.number = number;
    }

    public Integer getNumber() {
        return number;
    }
}
