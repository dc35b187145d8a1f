package app.events;

/**
 * Posted on the event bus by a toolbar or row back button; the main activity handles it as a
 * back press. It has no payload.
 */
public class BackNavbarEvent {
}
