/*
 * Holds one licensed vehicle class: issue and expiry DateResults plus code and restriction
 * strings, created from native code, from arguments or from a parcel. The parcel is written and
 * read in the same order: issue date, expiry date, code, restriction.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.microblink.results.date.DateResult;

public final class VehicleClassInfo implements Parcelable {
    public static final Parcelable.Creator<VehicleClassInfo> CREATOR = new Creator() {
        public VehicleClassInfo createFromParcel(Parcel parcel) {
            return new VehicleClassInfo(parcel);
        }

        public VehicleClassInfo[] newArray(int size) {
            return new VehicleClassInfo[size];
        }
    };
    public DateResult expiryDate;
    public DateResult issueDate;
    public String vehicleCode;
    public String vehicleRestriction;

    public VehicleClassInfo(DateResult issueDate, DateResult expiryDate, String vehicleCode, String vehicleRestriction) {
        this.issueDate = issueDate;
        this.expiryDate = expiryDate;
        this.vehicleCode = vehicleCode;
        this.vehicleRestriction = vehicleRestriction;
    }

    @Keep
    public static VehicleClassInfo createFromNative(DateResult issueDate, DateResult expiryDate, String vehicleCode, String vehicleRestriction) {
        return new VehicleClassInfo(issueDate, expiryDate, vehicleCode, vehicleRestriction);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.issueDate, flags);
        parcel.writeParcelable(this.expiryDate, flags);
        parcel.writeString(this.vehicleCode);
        parcel.writeString(this.vehicleRestriction);
    }

    public VehicleClassInfo(Parcel parcel) {
        // Each date is read with DateResult's class loader and comes back null when null was
        // written.
        this.issueDate = (DateResult)parcel.readParcelable(DateResult.class.getClassLoader());
        this.expiryDate = (DateResult)parcel.readParcelable(DateResult.class.getClassLoader());
        this.vehicleCode = parcel.readString();
        this.vehicleRestriction = parcel.readString();
    }
}
