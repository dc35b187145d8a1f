package app.events;

/**
 * Posted on the event bus when the search form is submitted; it has no payload.
 */
public class SubmitSearchEvent {
}
