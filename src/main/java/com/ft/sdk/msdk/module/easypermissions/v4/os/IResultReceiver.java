/*
 * Binder interface with a single oneway call, onReceiveResult. Stub is the receiving side: it
 * registers itself under DESCRIPTOR and unpacks incoming transactions. Proxy is the sending side
 * and packs the same layout, and asInterface chooses between the two.
 */
package com.ft.sdk.msdk.module.easypermissions.v4.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ResultReceiver 跨进程回调的 Binder 接口
 */
public interface IResultReceiver extends IInterface {

    void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements IResultReceiver {
        static final String DESCRIPTOR = "com.ft.sdk.msdk.module.easypermissions.v4.os.IResultReceiver";
        static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching under DESCRIPTOR lets queryLocalInterface find this object inside its own
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process the object itself is returned and calls are direct; otherwise a
            // Proxy sends transactions.
            if (local instanceof IResultReceiver) {
                return (IResultReceiver) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_SEND) {
                // Checks the interface token written by Proxy, so a parcel meant for another
                // interface is rejected.
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                // The int flag says whether a Bundle follows: 0 means null, any other value means
                // one is read.
                Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onReceiveResult(resultCode, resultData);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IResultReceiver {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        // Layout must match onTransact: token, result code, then 1 followed by the
                        // Bundle, or 0.
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel is
                    // passed.
                    remote.transact(TRANSACTION_SEND, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even if transact throws.
                    data.recycle();
                }
            }
        }
    }
}
