/*
 * Holds driver-license detail strings plus an array of vehicle-class entries, built from native
 * code, from constructor arguments or from a parcel. writeToParcel and the parcel constructor must
 * keep one field order: restrictions, endorsements, conditions, vehicle classes, additional info.
 * The native factory takes the vehicle classes last and reorders them for the constructor.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public final class DriverLicenseDetailedInfo implements Parcelable {
    public static final Parcelable.Creator<DriverLicenseDetailedInfo> CREATOR = new Creator() {
        public DriverLicenseDetailedInfo createFromParcel(Parcel parcel) {
            return new DriverLicenseDetailedInfo(parcel);
        }

        public DriverLicenseDetailedInfo[] newArray(int size) {
            return new DriverLicenseDetailedInfo[size];
        }
    };
    public String additionalInfo;
    public String conditions;
    public String endorsements;
    public String restrictions;
    public VehicleClassInfo[] vehicleClasses;

    public DriverLicenseDetailedInfo(String restrictions, String endorsements, String conditions, VehicleClassInfo[] vehicleClasses, String additionalInfo) {
        this.restrictions = restrictions;
        this.endorsements = endorsements;
        this.conditions = conditions;
        this.vehicleClasses = vehicleClasses;
        this.additionalInfo = additionalInfo;
    }

    // Called from native code; the vehicle classes come last here but fourth in the constructor.
    @Keep
    public static DriverLicenseDetailedInfo createFromNative(String restrictions, String endorsements, String conditions, String additionalInfo, VehicleClassInfo[] vehicleClasses) {
        return new DriverLicenseDetailedInfo(restrictions, endorsements, conditions, vehicleClasses, additionalInfo);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.restrictions);
        parcel.writeString(this.endorsements);
        parcel.writeString(this.conditions);
        // The array is written as Parcelables; the parcel constructor copies it back element by
        // element into a typed array.
        parcel.writeParcelableArray(this.vehicleClasses, flags);
        parcel.writeString(this.additionalInfo);
    }

    public DriverLicenseDetailedInfo(Parcel parcel) {
        this.restrictions = parcel.readString();
        this.endorsements = parcel.readString();
        this.conditions = parcel.readString();
        // readParcelableArray returns a Parcelable[], which cannot be cast to VehicleClassInfo[]
        // as a whole, so each element is cast into a new array of the same length.
        Parcelable[] parcelables = parcel.readParcelableArray(VehicleClassInfo.class.getClassLoader());
        this.vehicleClasses = new VehicleClassInfo[parcelables.length];
        int index = 0;

        // Copies until index reaches the array length, then reads the last string and returns.
        // With an empty array it goes straight to additionalInfo, so the read order still matches
        // writeToParcel.
        while(true) {
            VehicleClassInfo[] classes = this.vehicleClasses;
            if (index < classes.length) {
                classes[index] = (VehicleClassInfo)parcelables[index];
                ++index;
            } else {
                this.additionalInfo = parcel.readString();
                return;
            }
        }
    }
}
