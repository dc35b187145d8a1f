package app.events;

/**
 * Posted on the event bus after the stored offline data was cleared, so screens reload what they
 * kept of it; it has no payload.
 */
public class OfflineDataClearedEvent {
}
