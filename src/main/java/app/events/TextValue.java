/*
 * Carries a single text string, set at construction and returned unchanged by getText.
 */
package app.events;

public class TextValue {
    String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
