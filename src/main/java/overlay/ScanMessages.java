/*
 * Carries the four user-facing scan texts (front side, card flip, glare, manual entry) and lets
 * Android pass them between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must keep the same field order, because the strings are read back by position. The
 * nested LocalizedInstructions fills its inherited string map with default texts from resources,
 * keyed by MessageKey.
 */
package overlay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.blinkidapp.R;

import java.util.Map;

public class ScanMessages implements Parcelable {
    public final String frontSideText;
    public final String flipCardText;
    public final String glareText;
    public final String manualEntryText;

    public ScanMessages(String frontSideText, String flipCardText, String glareText, String manualEntryText) {
        this.frontSideText = frontSideText;
        this.flipCardText = flipCardText;
        this.glareText = glareText;
        this.manualEntryText = manualEntryText;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, int flags) {
        // The order here must match the reads in the Parcel constructor; swapping two lines would
        // swap those texts on the receiving side.
        out.writeString(frontSideText);
        out.writeString(flipCardText);
        out.writeString(glareText);
        out.writeString(manualEntryText);
    }


    private ScanMessages(@NonNull Parcel in) {
        frontSideText = in.readString();
        flipCardText = in.readString();
        glareText = in.readString();
        manualEntryText = in.readString();
    }

    /**
     * Android uses this static field, found by the name CREATOR, to rebuild instances and arrays
     * from a parcel.
     */
    public static final Creator<ScanMessages> CREATOR = new Creator<ScanMessages>() {

        @Override
        public ScanMessages createFromParcel(@NonNull Parcel parcel) {
            return new ScanMessages(parcel);
        }

        @NonNull
        @Override
        public ScanMessages[] newArray(int i) {
            return new ScanMessages[i];
        }

    };


    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static class LocalizedInstructions extends localization.BaseOverlayView {
        /**
         * Identifies each text in the inherited strings map, one key for each ScanMessages field.
         */
        public enum MessageKey {
            FRONT_SIDE_INSTRUCTIONS,
            FLIP_CARD_INSTRUCTIONS,
            GLARE_MESSAGE,
            MANUAL_ENTRY_MESSAGE,
        }

        /**
         * Loads the default text for each message key from the string resources; keys whose text
         * cannot be resolved are left out.
         */
        public LocalizedInstructions(Context c) {
            super(c);
            // The raw Map cast lets enum keys go into the inherited strings field whatever its
            // declared generic type.
            MessageKey key = MessageKey.FRONT_SIDE_INSTRUCTIONS;
            String text = this.resolveString(R.string.mb_instructions_scan_front_side);
            if (text != null) {
                ((Map) this.strings).put(key, text);
            }
            key = MessageKey.FLIP_CARD_INSTRUCTIONS;
            text = this.resolveString(R.string.mb_instructions_flip_card);
            if (text != null) {
                ((Map) this.strings).put(key, text);
            }
            key = MessageKey.GLARE_MESSAGE;
            text = this.resolveString(R.string.mb_blink_card_glare);
            if (text != null) {
                ((Map) this.strings).put(key, text);
            }
            key = MessageKey.MANUAL_ENTRY_MESSAGE;
            text = this.resolveString(R.string.mb_manual_entry);
            if (text != null) {
                ((Map) this.strings).put(key, text);
            }

        }
    }
}
