/*
 * Parcelable creator that rebuilds CircleOptions by reading tagged fields 2 through 10 until the
 * end position from g5.b_2.y. Each field is stored in its own local, so the fields can arrive in
 * any order. A missing field keeps its default of 0, false or null. Unknown ids are passed to
 * g5.b_2.x.
 */
package app.maps.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class CircleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        float firstFloat = 0.0f;
        boolean firstFlag = false;
        int end = g5.b_2.y(parcel);
        LatLng latLng = null;
        ArrayList arrayList = null;
        boolean secondFlag = false;
        double doubleValue = 0.0d;
        float secondFloat = 0.0f;
        int firstInt = 0;
        int secondInt = 0;
        // If a field id appears twice, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = g5.b_2.q(parcel);
            switch (g5.b_2.i(header)) {
                case 2:
                    latLng = g5.b_2.c(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    doubleValue = g5.b_2.m(parcel, header);
                    break;
                case 4:
                    firstFloat = g5.b_2.o(parcel, header);
                    break;
                case 5:
                    firstInt = g5.b_2.s(parcel, header);
                    break;
                case 6:
                    secondInt = g5.b_2.s(parcel, header);
                    break;
                case 7:
                    secondFloat = g5.b_2.o(parcel, header);
                    break;
                case 8:
                    firstFlag = g5.b_2.j(parcel, header);
                    break;
                case 9:
                    secondFlag = g5.b_2.j(parcel, header);
                    break;
                case 10:
                    arrayList = g5.b_2.g(parcel, header, StyleSpan.CREATOR);
                    break;
                default:
                    g5.b_2.x(parcel, header);
                    break;
            }
        }
        g5.b_2.h(parcel, end);
        // Constructor order differs from field ids. Ids 2, 3, 4, 5, 6, 7, 8, 9, 10 map to
        // arguments 1, 2, 3, 4, 5, 6, 7, 8, 9 respectively, so field 4's float is the third
        // argument.
        return new CircleOptions(latLng, doubleValue, firstFloat, firstInt, secondInt, secondFloat, firstFlag, secondFlag, arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CircleOptions[size];
    }
}
