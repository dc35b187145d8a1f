package app.events;

/**
 * Asks the article list to show its category and channel filter; it has no payload.
 */
public class ShowCategoriesListEvent {
}
