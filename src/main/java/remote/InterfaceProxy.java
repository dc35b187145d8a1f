/*
 * Client side of a binder interface: holds the remote IBinder and its descriptor. It builds
 * request parcels headed by the interface token that BinderStub checks and sends them either with
 * a reply or one-way. Both send methods recycle the request parcel. A subclass therefore gets it
 * from obtainRequestParcel, writes its arguments and then hands it over without using it again.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    /**
     * The reply is read only for an exception, which readException throws again locally, and no
     * result is returned. Both parcels are recycled even when the call fails.
     */
    protected final void transactAndRead(int i, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    // One-way call; sent with the given transaction code.
    protected final void transactOneWay(int i, Parcel parcel) throws RemoteException {
        // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and transact does not wait for the
        // remote side; the request parcel is still recycled if transact throws.
        try {
            this.binder.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    protected InterfaceProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }
}
