package eshop;

/**
 * Image types asked for through GetImage (imageType).
 */
public enum PhotoType {
    PHOTO(1);

    private final int id;

    PhotoType(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
