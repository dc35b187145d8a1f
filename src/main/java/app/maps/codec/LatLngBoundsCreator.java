/*
 * Parcelable creator that rebuilds a LatLngBounds from two LatLng fields, ids 2 and 3, using
 * SafeParcelReader. It reads headers until the object's end position and skips unknown ids.
 */
package app.maps.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                latLng = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId != 3) {
                // Skipping unknown fields lets parcels with extra fields still decode.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                latLng2 = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            }
        }
        // ensureAtEnd fails when reading did not finish exactly at the recorded end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A missing field reaches the constructor as null.
        return new LatLngBounds(latLng, latLng2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LatLngBounds[size];
    }
}
