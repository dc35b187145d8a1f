/*
 * Holds one customer photo record: identifiers, photo type and approval state, raw image byte
 * arrays, hash and size, and timestamps. Every field except the internal id is public and mutable.
 * The id is set only through a constructor and is read through a protected getter. The full
 * constructor rejects null ids, type, state, imageType and edited, so the mask and no-argument
 * constructors fill in defaults first. getPhotoBitmap turns the color bytes into an Android
 * Bitmap.
 */
package com.bravovex.kodis.virtualcardlib.db;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.virtualcard.DateTimeUtils;

import org.threeten.bp.LocalDateTime;

import eshop.CustomerPhotoType;
import eshop.PhotoState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;

public final class CustomerPhoto extends CustomerPhotoBase {
    public String eshopCustomerPhotoId;

    public String eshopCustomerId;

    public CustomerPhotoType customerPhotoType;

    public PhotoState photoState;

    /**
     * getPhotoBitmap hands these bytes straight to BitmapFactory with no Base64 decoding step, so
     * only bytes in an image format the decoder accepts produce a bitmap.
     */
    public byte[] photoColorBase64;

    public byte[] photoBwBase64;

    public byte[] photoPreviewBase64;

    public byte[] imageHash;

    public int imageSize;

    public String imageType;

    public LocalDateTime loaded;

    public LocalDateTime approved;

    public LocalDateTime edited;

    public String reason;

    public String originalFileName;

    public LocalDateTime lastSync;
    /**
     * No setter exists, so the value cannot change after construction; in this final class the
     * protected getter is reachable only from same-package code.
     */
    private int customerPhotoId;

    /**
     * Six parameters throw at once if null. The photo arrays, imageHash, loaded, approved, reason,
     * originalFileName and lastSync may stay null.
     */
    public CustomerPhoto(int customerPhotoId, String eshopCustomerPhotoId, String eshopCustomerId, CustomerPhotoType customerPhotoType, PhotoState photoState, byte[] photoColorBase64, byte[] photoBwBase64, byte[] photoPreviewBase64, byte[] imageHash, int imageSize, @NotNull String imageType, LocalDateTime loaded, LocalDateTime approved, @NotNull LocalDateTime edited, String reason, String originalFileName, LocalDateTime lastSync) {

        Intrinsics.checkNotNullParameter(eshopCustomerPhotoId, "eshopCustomerPhotoId");
        Intrinsics.checkNotNullParameter(eshopCustomerId, "eshopCustomerId");
        Intrinsics.checkNotNullParameter(customerPhotoType, "customerPhotoType");
        Intrinsics.checkNotNullParameter(photoState, "photoState");
        Intrinsics.checkNotNullParameter(imageType, "imageType");
        Intrinsics.checkNotNullParameter(edited, "edited");
        this.customerPhotoId = customerPhotoId;
        this.eshopCustomerPhotoId = eshopCustomerPhotoId;
        this.eshopCustomerId = eshopCustomerId;
        this.customerPhotoType = customerPhotoType;
        this.photoState = photoState;
        this.photoColorBase64 = photoColorBase64;
        this.photoBwBase64 = photoBwBase64;
        this.photoPreviewBase64 = photoPreviewBase64;
        this.imageHash = imageHash;
        this.imageSize = imageSize;
        this.imageType = imageType;
        this.loaded = loaded;
        this.approved = approved;
        this.edited = edited;
        this.reason = reason;
        this.originalFileName = originalFileName;
        this.lastSync = lastSync;
    }

    /**
     * Each mask bit from 1 up to 65536 stands for one of the 17 parameters in order, and a set bit
     * replaces the passed value with the default shown. For example, mask 18 (2 + 16) gives
     * eshopCustomerPhotoId "" and photoState NOT_APPROVED and keeps every other argument; marker
     * is never read.
     */
    public CustomerPhoto(int customerPhotoId, String eshopCustomerPhotoId, String eshopCustomerId, CustomerPhotoType customerPhotoType, PhotoState photoState, byte[] photoColorBase64, byte[] photoBwBase64, byte[] photoPreviewBase64, byte[] imageHash, int imageSize, String imageType, LocalDateTime loaded, LocalDateTime approved, LocalDateTime edited, String reason, String originalFileName, LocalDateTime lastSync, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : customerPhotoId,
                (mask & 2) != 0 ? "" : eshopCustomerPhotoId,
                (mask & 4) != 0 ? "" : eshopCustomerId,
                (mask & 8) != 0 ? CustomerPhotoType.PHOTO : customerPhotoType,
                (mask & 16) != 0 ? PhotoState.NOT_APPROVED : photoState,
                (mask & 32) != 0 ? null : photoColorBase64,
                (mask & 64) != 0 ? null : photoBwBase64,
                (mask & 128) != 0 ? null : photoPreviewBase64,
                (mask & 256) != 0 ? null : imageHash,
                (mask & 512) != 0 ? 0 : imageSize,
                (mask & 1024) != 0 ? "" : imageType,
                (mask & 2048) != 0 ? null : loaded,
                (mask & 4096) != 0 ? null : approved,
                (mask & 8192) != 0 ? DateTimeUtils.getSqlDateTimeMin() : edited,
                (mask & 16384) != 0 ? null : reason,
                (mask & 32768) != 0 ? null : originalFileName,
                (mask & 65536) != 0 ? null : lastSync);

    }

    protected final int getCustomerPhotoId() {
        return this.customerPhotoId;
    }


    /**
     * Returns null when photoColorBase64 is null and also when BitmapFactory cannot decode the
     * bytes. The black-and-white and preview arrays are never used here.
     */
    @Nullable
    public final Bitmap getPhotoBitmap() {
        Bitmap bitmap;
        if (this.photoColorBase64 != null) {
            bitmap = BitmapFactory.decodeByteArray(this.photoColorBase64, 0, this.photoColorBase64.length);
        } else {
            bitmap = null;
        }

        return bitmap;
    }



    /**
     * Arrays.toString prints each array byte by byte, so the string grows with the image size. The
     * two eshop ids and imageType are wrapped in single quotes, while reason and originalFileName
     * are not.
     */
    @NotNull
    public String toString() {
        return "CustomerPhoto(customerPhotoId=" + this.customerPhotoId + ", eshopCustomerPhotoId='" + this.eshopCustomerPhotoId + "', eshopCustomerId='" + this.eshopCustomerId + "', customerPhotoType=" + this.customerPhotoType + ", photoState=" + this.photoState + ", photoColorBase64=" + (this.photoColorBase64 != null ? Arrays.toString(this.photoColorBase64) : null) + ", photoBwBase64=" + (this.photoBwBase64 != null ? Arrays.toString(this.photoBwBase64) : null) + ", photoPreviewBase64=" + (this.photoPreviewBase64 != null ? Arrays.toString(this.photoPreviewBase64) : null) + ", imageHash=" + (this.imageHash != null ? Arrays.toString(this.imageHash) : null) + ", imageSize=" + this.imageSize + ", imageType='" + this.imageType + "', loaded=" + this.loaded + ", approved=" + this.approved + ", edited=" + this.edited + ", reason=" + this.reason + ", originalFileName=" + this.originalFileName + ", lastSync=" + this.lastSync + ')';
    }

    /**
     * 131071 is 2^17 − 1, which sets all seventeen mask bits, so every null or zero passed here is
     * swapped for its default and the null checks pass. The result has id 0, empty ids and
     * imageType, type PHOTO, state NOT_APPROVED, and edited from
     * DateTimeUtils.getSqlDateTimeMin(); all other fields are null or 0.
     */
    public CustomerPhoto() {
        this(0, null, null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, 131071, null);
    }
}
