/*
 * Parcelable creator that rebuilds a VisibleRegion with SafeParcelReader. It reads four LatLng
 * fields (ids 2 to 5) and a LatLngBounds (id 6) in any order until the object's end position. It
 * then checks that reading ended exactly there and builds the region from whatever fields were
 * found.
 */
package app.maps.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class VisibleRegionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        LatLng latLng3 = null;
        LatLng latLng4 = null;
        LatLngBounds latLngBounds = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                latLng = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 3) {
                latLng2 = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 4) {
                latLng3 = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 5) {
                latLng4 = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                latLngBounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
            }
        }
        // Throws when the read position does not match the end recorded in the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the field ids in order, with null for any field that was absent.
        return new VisibleRegion(latLng, latLng2, latLng3, latLng4, latLngBounds);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VisibleRegion[size];
    }
}
