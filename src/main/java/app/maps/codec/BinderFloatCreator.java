/*
 * Parcelable creator that reads a BinderFloatValue from a parcel. It loops over field headers up
 * to the end position from g5.b_2.y. Field 2 is read as an int, field 3 as an IBinder and field 4
 * as a Float. Any other field id goes to g5.b_2.x.
 */
package app.maps.codec;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderFloatCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.b_2.y(parcel);
        int intValue = 0;
        Float floatValue = null;
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int header = g5.b_2.q(parcel);
            int fieldId = g5.b_2.i(header);
            if (fieldId == 2) {
                intValue = g5.b_2.s(parcel, header);
            } else if (fieldId == 3) {
                iBinder = g5.b_2.r(parcel, header);
            } else if (fieldId != 4) {
                g5.b_2.x(parcel, header);
            } else {
                // The float stays null when field 4 is absent, unlike the int, which defaults to
                // 0.
                floatValue = g5.b_2.p(parcel, header);
            }
        }
        g5.b_2.h(parcel, end);
        return new BinderFloatValue(intValue, iBinder, floatValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderFloatValue[size];
    }
}
