package app.events;

/**
 * Posted on the event bus by the search form's swap control; it has no payload. As a SwapPlacesEvent it
 * reaches the route search's swap handlers, which swap origin and destination and search again.
 */
public class SubmitSearchEvent extends SwapPlacesEvent {
}
