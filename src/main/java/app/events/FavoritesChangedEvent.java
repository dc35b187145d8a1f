package app.events;

/**
 * Posted on the event bus after a favourite place or stop was added, removed or renamed, so lists
 * of places reload; it has no payload.
 */
public class FavoritesChangedEvent {
}
