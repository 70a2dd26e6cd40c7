/*
 * Binder interface with two calls, q and w, laid out in the standard AIDL form. Proxy packs the
 * arguments into a Parcel and sends a one-way transaction. Stub, on the receiving side, unpacks
 * them in the same order and calls its own q or w. Both sides check the same interface descriptor
 * string, and the transaction codes 1 and 2 must match between Proxy and onTransact.
 */
package com.firebase.jobdispatcher;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteJobService extends IInterface {

    public void q(android.os.Bundle jobTag, com.firebase.jobdispatcher.IJobCallback callback) throws android.os.RemoteException;

    public void w(android.os.Bundle jobTag, boolean mayReschedule) throws android.os.RemoteException;

    public abstract class Stub extends Binder implements IRemoteJobService {
        public static final int a = 0;

        public static final class Proxy implements IRemoteJobService {
            /**
             * Remote binder that every transaction from this proxy goes to.
             */
            public final IBinder a;

            public Proxy(IBinder remote) {
                this.a = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.a;
            }

            @Override
            public final void q(Bundle jobArguments, IJobCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.firebase.jobdispatcher.IRemoteJobService");
                    // A 1 or 0 marker records whether a Bundle follows, so a null Bundle survives
                    // the trip; onTransact reads the same marker.
                    if (jobArguments != null) {
                        _data.writeInt(1);
                        jobArguments.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null callback is written as a null binder, which onTransact turns back
                    // into a null callback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 1 selects q in onTransact; flag 1 is IBinder.FLAG_ONEWAY, so the call
                    // does not wait and no reply parcel is needed.
                    a.transact(1, _data, null, 1);
                } finally {
                    // Recycling in finally returns the parcel to the pool even if writing or
                    // transact throws.
                    _data.recycle();
                }
            }

            @Override
            public final void w(Bundle jobArguments, boolean needToReschedule) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.firebase.jobdispatcher.IRemoteJobService");
                    if (jobArguments != null) {
                        _data.writeInt(1);
                        jobArguments.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The boolean travels as an int, 1 for true and 0 for false.
                    _data.writeInt(needToReschedule ? 1 : 0);
                    // Code 2 selects w in onTransact, again one-way.
                    a.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in the same process return
            // this object itself instead of a Proxy.
            attachInterface(this, "com.firebase.jobdispatcher.IRemoteJobService");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Cases 1 and 2 read fields in exactly the order Proxy wrote them; any other code
            // except the descriptor query goes to Binder's default handling.
            switch (code) {
                case 1: {
                    // enforceInterface throws when the caller wrote a different descriptor, before
                    // any argument is read.
                    data.enforceInterface("com.firebase.jobdispatcher.IRemoteJobService");
                    Bundle jobArguments = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    IBinder binder = data.readStrongBinder();
                    IJobCallback callback = null;
                    if (binder != null) {
                        // A binder from this process yields the callback object directly;
                        // otherwise calls go through IJobCallback.Stub.Proxy.
                        IInterface local = binder.queryLocalInterface("com.firebase.jobdispatcher.IJobCallback");
                        callback = local != null && local instanceof IJobCallback
                                ? (IJobCallback) local
                                : new IJobCallback.Stub.Proxy(binder);
                    }
                    q(jobArguments, callback);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.firebase.jobdispatcher.IRemoteJobService");
                    Bundle jobArguments = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    boolean needToReschedule = data.readInt() != 0;
                    w(jobArguments, needToReschedule);
                    return true;
                }
                // Descriptor query: the answer is the descriptor string written into the reply.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.firebase.jobdispatcher.IRemoteJobService");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
