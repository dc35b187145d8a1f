package app.maps.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Rebuilds a VisibleRegion from tagged fields: ids 2 to 5 are the four LatLng corners and id 6 the
 * bounds, passed to the constructor in that order.
 */
public final class VisibleRegionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.b_2.y(parcel);
        LatLng latLng = null;
        LatLng latLng2 = null;
        LatLng latLng3 = null;
        LatLng latLng4 = null;
        LatLngBounds latLngBounds = null;
        // A field missing from the parcel stays null, and a repeated id keeps the last value read.
        while (parcel.dataPosition() < end) {
            int header = g5.b_2.q(parcel);
            int fieldId = g5.b_2.i(header);
            if (fieldId == 2) {
                latLng = g5.b_2.c(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 3) {
                latLng2 = g5.b_2.c(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 4) {
                latLng3 = g5.b_2.c(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 5) {
                latLng4 = g5.b_2.c(parcel, header, LatLng.CREATOR);
            } else if (fieldId != 6) {
                g5.b_2.x(parcel, header);
            } else {
                latLngBounds = g5.b_2.c(parcel, header, LatLngBounds.CREATOR);
            }
        }
        g5.b_2.h(parcel, end);
        return new VisibleRegion(latLng, latLng2, latLng3, latLng4, latLngBounds);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VisibleRegion[size];
    }
}
