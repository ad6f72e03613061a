/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance carries no data across the binder.
 */
package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parameters of a service-quality command; none are defined yet.
 */
public class SQMExecuteParameter implements Parcelable {
    public SQMExecuteParameter() {
    }

    protected SQMExecuteParameter(Parcel in) {
    }

    public static final Creator<SQMExecuteParameter> CREATOR = new Creator<SQMExecuteParameter>() {
        @Override
        public SQMExecuteParameter createFromParcel(Parcel in) {
            return new SQMExecuteParameter(in);
        }

        @Override
        public SQMExecuteParameter[] newArray(int size) {
            return new SQMExecuteParameter[size];
        }
    };

    /**
     * Any field added later must be written here and read in the same order in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
