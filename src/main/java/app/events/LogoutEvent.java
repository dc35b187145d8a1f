package app.events;

/**
 * Posted on the event bus when the signed-in session is replaced; it has no payload.
 */
public class LogoutEvent {
}
