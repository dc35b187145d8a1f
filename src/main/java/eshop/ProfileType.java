package eshop;

/**
 * Customer profiles by their number (customerProfileNo).
 */
public enum ProfileType {
    ADULT(1);

    private final int id;

    ProfileType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
