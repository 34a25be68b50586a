/*
 * Parcelable creator for ResultReceiver: rebuilds one from a parcel through its parcel
 * constructor, and makes typed arrays of a given size.
 */
package com.ft.sdk.msdk.module.easypermissions.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

class ResultReceiverCreator implements Parcelable.Creator<ResultReceiver> {

    @Override
    public ResultReceiver createFromParcel(Parcel in) {
        return new ResultReceiver(in);
    }

    @Override
    public ResultReceiver[] newArray(int size) {
        return new ResultReceiver[size];
    }
}
