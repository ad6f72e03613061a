/*
 * Wraps one value so it can cross a process boundary in a Parcel: writeToParcel stores it with
 * Parcel.writeValue, which records its type, and CREATOR rebuilds it through the Parcel
 * constructor with readValue.
 */
package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One value carried across the player service: a number, flag, text, text array, rectangle or
 * any Parcelable or Serializable value.
 */
public class RemoteParameter implements Parcelable {
    private final Object value;

    public RemoteParameter(Object value) {
        this.value = value;
    }

    protected RemoteParameter(Parcel in) {
        // Passes this class's loader so that readValue can rebuild Parcelable values of app
        // classes.
        value = in.readValue(RemoteParameter.class.getClassLoader());
    }

    public static final Creator<RemoteParameter> CREATOR = new Creator<RemoteParameter>() {
        @Override
        public RemoteParameter createFromParcel(Parcel in) {
            return new RemoteParameter(in);
        }

        @Override
        public RemoteParameter[] newArray(int size) {
            return new RemoteParameter[size];
        }
    };

    public Object getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay symmetric with readValue in the Parcel constructor; writeValue throws at
        // runtime for a value type it cannot write.
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RemoteParameter{" + value + "}";
    }
}
