package app.events;

/**
 * Posted on the event bus by the report button: the visible screen should take its screenshot
 * for a bug report; it has no payload.
 */
public class ReportEvent {
}
