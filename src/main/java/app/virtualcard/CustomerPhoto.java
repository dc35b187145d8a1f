/*
 * Holds one customer photo as its type, an optional file name and the file content as Base64 text,
 * with type and content required to be non-null. The second constructor fills defaults from a bit
 * mask: bit 2 sets the file name to null and bit 4 sets the content to an empty string, so mask 6
 * applies both.
 */
package app.virtualcard;

import eshop.CustomerPhotoType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomerPhoto {

    public CustomerPhotoType customerPhotoType;
    public String fileName;
    public String fileContentBase64;

    static {
        // Creates a Companion at class load and discards it.
        new Companion(null);
    }

    public CustomerPhoto(
            CustomerPhotoType customerPhotoType,
            String fileName,
            String fileContentBase64
    ) {
        Intrinsics.checkNotNullParameter(customerPhotoType, "customerPhotoType");
        Intrinsics.checkNotNullParameter(fileContentBase64, "fileContentBase64");
        
        this.customerPhotoType = customerPhotoType;
        this.fileName = fileName;
        this.fileContentBase64 = fileContentBase64;
    }

    public CustomerPhoto(
            CustomerPhotoType customerPhotoType,
            String fileName,
            String fileContentBase64,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // No mask bit replaces the photo type, so it is always taken from the argument and must be
        // non-null.
        this(customerPhotoType, (mask & 2) != 0 ? null : fileName, (mask & 4) != 0 ? "" : fileContentBase64);
    }


    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
