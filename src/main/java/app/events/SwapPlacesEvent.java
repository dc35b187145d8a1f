package app.events;

/**
 * Asks the route search to swap its origin and destination; it has no payload.
 */
public class SwapPlacesEvent {
}
