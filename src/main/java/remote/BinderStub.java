/*
 * Base class for the service side of a binder interface. It registers itself as the local
 * implementation under a descriptor and routes incoming calls to handleTransaction, which
 * subclasses override.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    protected boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        throw null;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above 16777215, LAST_CALL_TRANSACTION, are system transactions and go to Binder's
        // default handling first. Lower codes must carry the matching interface token, or
        // enforceInterface throws.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(i, parcel, parcel2, i2);
    }

    /**
     * attachInterface lets queryLocalInterface return this object to callers in the same process.
     */
    protected BinderStub(String str) {
        attachInterface(this, str);
    }
}
