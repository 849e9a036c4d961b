/*
 * Carries a DocumentCaptureRecognizer through an Android Parcel together with a
 * ParcelableRecognizerResult. writeToParcel writes the base fields and then the result, and
 * readFromParcel reads them back in that same order, so the two methods must change together.
 * CREATOR builds instances through the Parcel constructor.
 */
package app.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.blinkinput.documentcapture.DocumentCaptureRecognizer;

import app.recognizers.RecognizerParcelBase;
import app.results.ParcelableRecognizerResult;

public class SydeVioRecognizerParcel extends RecognizerParcelBase<DocumentCaptureRecognizer> {

    public static final Creator<SydeVioRecognizerParcel> CREATOR = new Creator<SydeVioRecognizerParcel>() {
        @Override
        public SydeVioRecognizerParcel createFromParcel(Parcel parcel) {
            return new SydeVioRecognizerParcel(parcel);
        }

        @Override
        public SydeVioRecognizerParcel[] newArray(int i) {
            return new SydeVioRecognizerParcel[i];
        }
    };

    /**
     * Null after the no-argument constructor until it is read from a parcel or merged in.
     */
    public ParcelableRecognizerResult resultParcel;

    @Override
    public String getTransferableClassName() {
        return "com.microblink.intent.constants.SydeVioRecognizerTransferable";
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // The result is read after the base fields, matching the order writeToParcel uses.
        resultParcel = in.readParcelable(ParcelableRecognizerResult.class.getClassLoader());
    }

    @Override
    public Parcelable.Creator<? extends SydeVioRecognizerParcel> getCreator() {
        return CREATOR;
    }

    @Override
    public void mergeWith(RecognizerParcelBase<DocumentCaptureRecognizer> other) {
        // With no body of its own, this parcel takes other's body; otherwise other's body is
        // passed to this body's lllIIIlIlI.
        Entity body = this.body;
        if (body == null) {
            this.body = other.body;
        } else {
            body.lllIIIlIlI(other.body);
        }

        // The cast requires other to be a SydeVioRecognizerParcel, or it throws
        // ClassCastException. Other's result replaces this one even when it is null.
        resultParcel = ((SydeVioRecognizerParcel) other).resultParcel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Written with its class name, or the null marker, as readFromParcel's readParcelable
        // expects.
        dest.writeParcelable(this.resultParcel, flags);
    }

    public SydeVioRecognizerParcel() {
    }

    public SydeVioRecognizerParcel(Parcel in) {
        super(in);
    }
}
