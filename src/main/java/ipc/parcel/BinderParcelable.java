/*
 * Parcelable that writes only a binder. On its first write it creates a BinderStub around this
 * object and reuses that stub for every later write, so all parcels carry the same binder.
 */
package ipc.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creators.BinderCreator;

public class BinderParcelable implements Parcelable {
    public ReceiverBinder binder;
    public static final Parcelable.Creator<BinderParcelable> CREATOR = new BinderCreator(2);

    @Override
    public final int describeContents() {
        return 0;
    }

    public void onBundle(int code, Bundle bundle) {}

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        synchronized(this) {
            // Holding the lock means that two concurrent first writes share one stub instead of
            // each creating its own.
            if (this.binder == null) {
                this.binder = new BinderStub(this);
            }

            dest.writeStrongBinder(this.binder.asBinder());
        }
    }
}
