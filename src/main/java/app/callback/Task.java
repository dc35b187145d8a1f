package app.callback;

import m3.Payload;

public abstract class Task {
    public final int start;
    public final int end;

    /**
     * Both bounds are final, so they are fixed once construction ends.
     */
    public Task(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public abstract void handle(Payload value);
}
