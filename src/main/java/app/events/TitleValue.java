/*
 * Carries a single title string, set at construction and returned unchanged by getTitle.
 */
package app.events;

public class TitleValue {
    String title;

    public TitleValue(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
