package app.events;

/**
 * Posted on the event bus every second by the main activity's timer so screens can refresh
 * their countdowns; it has no payload.
 */
public class AutoUpdateEvent {
}
