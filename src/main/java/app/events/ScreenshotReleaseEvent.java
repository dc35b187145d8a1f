package app.events;

/**
 * Posted on the event bus once the main activity has taken the bug-report screenshot, so screens
 * that hid content for it can show it again; it has no payload.
 */
public class ScreenshotReleaseEvent {
}
