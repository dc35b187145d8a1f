package app.events;

/**
 * Posted on the event bus after the stored offline data was deleted; it has no payload.
 */
public class OfflineDataClearedEvent {
}
