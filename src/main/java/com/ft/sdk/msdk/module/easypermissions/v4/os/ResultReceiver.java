/*
 * Lets a result callback cross processes as a Parcelable. Writing it to a parcel publishes a
 * binder stub, and the stub hands each incoming result to onReceiveResult. It runs on mHandler's
 * thread when a handler is set, otherwise directly on the thread that delivered the call. An
 * instance rebuilt from a parcel holds the interface read back from that binder.
 */
package com.ft.sdk.msdk.module.easypermissions.v4.os;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    class ReceiverStub extends IResultReceiver.Stub {

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (mHandler != null) {
                // Posting defers the subclass callback to the handler's thread; the runnable
                // carries the code and bundle captured here.
                mHandler.post(new ResultRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    class ResultRunnable implements Runnable {

        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            onReceiveResult(resultCode, resultData);
        }

    }
    final boolean mLocal;
    final Handler mHandler;
    IResultReceiver mReceiver;

    /**
     * Does nothing by default, so results are dropped unless a subclass overrides this.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock makes concurrent writes share one lazily created stub instead of each building
        // its own.
        synchronized (this) {
            if (mReceiver == null) {
                mReceiver = new ReceiverStub();
            }
            out.writeStrongBinder(mReceiver.asBinder());
        }
    }

    public static final Parcelable.Creator<ResultReceiver> CREATOR = new ResultReceiverCreator();

    /**
     * A parcel-built instance has no handler and is not local; mReceiver wraps the binder that
     * writeToParcel wrote.
     */
    ResultReceiver(Parcel in) {
        mLocal = false;
        mHandler = null;
        mReceiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

}
