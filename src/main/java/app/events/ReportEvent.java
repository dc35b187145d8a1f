package app.events;

/**
 * Posted on the event bus by the report button; the shown screen answers by taking its map
 * screenshot for the bug report. It has no payload.
 */
public class ReportEvent {
}
