package app.events;

/**
 * Posted on the event bus after the virtual card was logged in or out; it has no payload.
 */
public class VirtualCardChangedEvent {
}
