package eshop;

/**
 * States of a customer photo as GetImage / GetLastConfirmedPhoto report them (photoStateId).
 */
public enum PhotoState {
    NOT_APPROVED(1),
    APPROVED(2),
    REJECTED(3);

    private final int id;

    PhotoState(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    /**
     * The state with the given id, or null for an id not listed here.
     */
    public static PhotoState fromId(Integer id) {
        for (PhotoState state : values()) {
            if (id != null && state.id == id) {
                return state;
            }
        }
        return null;
    }
}
