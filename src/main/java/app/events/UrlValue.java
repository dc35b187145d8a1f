/*
 * Carries a single URL string, set at construction and returned unchanged by getUrl.
 */
package app.events;

public class UrlValue {
    String url;

    public UrlValue(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
