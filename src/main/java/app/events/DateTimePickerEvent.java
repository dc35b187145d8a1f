package app.events;

/**
 * Posted on the event bus by the search time row: open the date and time picker for a departure
 * or (arrival true) an arrival, starting at the given time.
 */
public class DateTimePickerEvent {

    final boolean arrival;
    final long time;

    public DateTimePickerEvent(boolean arrival, long time) {
        this.arrival = arrival;
        this.time = time;
    }

    public boolean getArrival() {
        return arrival;
    }

    public long getTime() {
        return time;
    }
}
