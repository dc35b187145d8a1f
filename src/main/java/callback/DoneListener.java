package callback;

/**
 * Told when the user finished an input with the keyboard's done action.
 */
public interface DoneListener {
    void onDone();
}
