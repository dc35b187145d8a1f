package app.events;

/**
 * Posted on the event bus when the set of stored bought tickets changes; it has no payload.
 */
public class TicketsChangedEvent {
}
