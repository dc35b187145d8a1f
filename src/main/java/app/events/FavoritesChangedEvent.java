package app.events;

/**
 * Posted on the event bus after a favourite place or stop was added, removed or renamed; it has
 * no payload.
 */
public class FavoritesChangedEvent {
}
