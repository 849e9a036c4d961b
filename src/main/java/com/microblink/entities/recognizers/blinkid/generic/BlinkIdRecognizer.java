/*
 * Wraps a native recognizer handle in a Java recognizer whose setters pass each option straight to
 * static native methods keyed by that handle. Listeners and the class filter live in small Java
 * wrapper objects that native code calls back into. The two public listener setters register a
 * wrapper with native code on the first call and afterwards only swap the listener inside it.
 * Parcelling writes three listeners and the filter before the base state and reads them back in
 * the same order, registering each rebuilt wrapper again. The nested Result owns its own native
 * handle and builds images and class info from native contexts.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import processingstatus.ProcessingStatusMapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.image.Image;
import com.microblink.image.ImageBuilder;

import dpioptions.DpiSetter;
import nativeloader.NativeLibraryLoader;
import validation.ClosableKt;

public final class BlinkIdRecognizer extends Recognizer<BlinkIdRecognizer.Result> implements recognizeroptions.BarcodeScanningStartedSetter, recognizeroptions.ScanTexts, DpiSetter, recognizeroptions.ReturnFullDocumentImageSetter, classifier.ScanTexts, BarcodeScanningStartedCallbackSetter {
    /**
     * Assigned in the static initializer right after the native library loads; each recognizer
     * read from a parcel gets a newly constructed native context.
     */
    public static final Parcelable.Creator<BlinkIdRecognizer> CREATOR;
    /**
     * Null until the first setBarcodeScanningStartedListener call or readFromParcel creates the
     * wrapper and registers it with native code.
     */
    public NativeBarcodeScanningStartedCallbackCallback barcodeScanningStartedCallback;
    /**
     * Rebuilt in readFromParcel from the parcelled ClassFilter; null when none was written, and
     * that null is what the native setter then receives.
     */
    public NativeClassFilter classFilter;
    public NativeClassifierCallback classifierCallback;
    /**
     * Rebuilt in readFromParcel from the parcelled DewarpedImageListener; null when the parcel
     * held no listener.
     */
    public NativeDewarpedImageCallback dewarpedImageCallback;

    @Override
    public void setFullDocumentImageDpi(int dpi) {
        // The dpi goes through ClosableKt.requireValidDpi before the native setter sees it.
        ClosableKt.requireValidDpi(dpi);
        this.fullDocumentImageDpiNativeSet(super.nativeHandle, dpi);
    }

    @Override
    public void setBarcodeScanningStartedListener(BarcodeScanningStartedListener listener) {
        // The first call creates the wrapper and registers it natively, and native code keeps
        // calling that same object. Later calls only replace its listener, so there is no second
        // native registration. Passing null leaves the wrapper registered but silent, because the
        // wrapper skips a null listener.
        NativeBarcodeScanningStartedCallbackCallback callback = this.barcodeScanningStartedCallback;
        if (callback == null) {
            callback = new NativeBarcodeScanningStartedCallbackCallback(listener);
            this.barcodeScanningStartedCallback = callback;
            this.barcodeScanningStartedCallbackNativeSet(super.nativeHandle, callback);
        } else {
            callback.listener = listener;
        }
    }

    @Override
    public void setClassifierListener(classifier.ClassifierListener listener) {
        // Same register-once pattern as the barcode listener: native code keeps this wrapper, and
        // a null listener makes onDocumentSupportStatus do nothing.
        NativeClassifierCallback callback = this.classifierCallback;
        if (callback == null) {
            callback = new NativeClassifierCallback(listener);
            this.classifierCallback = callback;
            this.classifierCallbackNativeSet(super.nativeHandle, callback);
        } else {
            callback.listener = listener;
        }
    }

    @Override
    public void setReturnFullDocumentImage(boolean returnImage) {
        this.returnFullDocumentImageNativeSet(super.nativeHandle, returnImage);
    }

    @Override
    public void setReturnFaceImage(boolean returnImage) {
        this.returnFaceImageNativeSet(super.nativeHandle, returnImage);
    }

    @Override
    public void setReturnSignatureImage(boolean returnImage) {
        this.returnSignatureImageNativeSet(super.nativeHandle, returnImage);
    }

    /**
     * Creates a new native recognizer and wraps it.
     */
    public BlinkIdRecognizer() {
        this(nativeConstruct());
    }

    public BlinkIdRecognizer(long nativeContext) {
        // The Result wraps the native result context looked up from nativeContext, not a
        // separately constructed one.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    public BlinkIdRecognizer(Parcel parcel, long nativeContext) {
        // Used by CREATOR with a newly constructed native context; the parcel goes to the base
        // constructor to fill the state.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * Gives CREATOR a fresh native recognizer before the parcel is read.
     */
    public static long constructNativeContext() {
        return nativeConstruct();
    }

    @Override
    public BlinkIdRecognizer clone() {
        // Clones by copying the native recognizer; the Java wrapper fields of the new object start
        // out null.
        return new BlinkIdRecognizer(nativeCopy(super.nativeHandle));
    }

    @Override
    public byte[] serialize() {
        return nativeSerialize(super.nativeHandle);
    }

    @Override
    public void deserialize(byte[] data) {
        nativeDeserialize(super.nativeHandle, data);
    }

    @Override
    public void destructNative(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    public void consumeResult(Entity entity) {
        // Consuming from itself is a no-op.
        if (this == entity) {
            return;
        }

        // Any other Entity type throws IllegalArgumentException. For a matching recognizer, its
        // body handle is passed to native code along with this recognizer's handle.
        if (!(entity instanceof BlinkIdRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be BlinkIdRecognizer");
        } else {
            BlinkIdRecognizer recognizer = (BlinkIdRecognizer)entity;
            nativeConsumeResult(super.nativeHandle, recognizer.body.nativeHandle);
        }
    }

    @Override
    public Entity cloneAsEntity() {
        return this.clone();
    }

    @Override
    public Recognizer cloneAsRecognizer() {
        return this.clone();
    }

    public void applyRecognitionModeFilter(RecognitionModeFilter filter) {
        // The six flags reach native code in a fixed order: MRZ ID, MRZ visa, MRZ passport, photo
        // ID, barcode ID, full document recognition. A null filter throws NullPointerException on
        // the first field access.
        recognitionModeFilterNativeSet(super.nativeHandle, filter.enableMrzId, filter.enableMrzVisa, filter.enableMrzPassport, filter.enablePhotoId, filter.enableBarcodeId, filter.enableFullDocumentRecognition);
    }

    // Listeners are written in the same order in which readFromParcel reads them.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A missing wrapper is written as a null parcelable, so every slot is present and
        // readFromParcel stays aligned slot by slot.
        NativeDewarpedImageCallback imageCallback = this.dewarpedImageCallback;
        if (imageCallback != null) {
            parcel.writeParcelable(imageCallback.listener, flags);
        } else {
            parcel.writeParcelable(null, flags);
        }

        NativeClassifierCallback supportCallback = this.classifierCallback;
        if (supportCallback != null) {
            parcel.writeParcelable(supportCallback.listener, flags);
        } else {
            parcel.writeParcelable(null, flags);
        }

        NativeBarcodeScanningStartedCallbackCallback barcodeCallback = this.barcodeScanningStartedCallback;
        if (barcodeCallback != null) {
            parcel.writeParcelable(barcodeCallback.listener, flags);
        } else {
            parcel.writeParcelable(null, flags);
        }

        // The filter slot comes fourth, after the barcode listener; readFromParcel reads it fourth
        // as well.
        NativeClassFilter filter = this.classFilter;
        if (filter != null) {
            parcel.writeParcelable(filter.filter, flags);
        } else {
            parcel.writeParcelable(null, flags);
        }

        // Base recognizer state follows the four slots and must also be read last.
        super.writeToParcel(parcel, flags);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Each slot is read with its own interface's class loader. A null entry leaves the field
        // null, and the native setter receives the current value either way, null included.
        DewarpedImageListener dewarpedListener = (DewarpedImageListener)parcel.readParcelable(DewarpedImageListener.class.getClassLoader());
        this.dewarpedImageCallback = null;
        if (dewarpedListener != null) {
            this.dewarpedImageCallback = new NativeDewarpedImageCallback(dewarpedListener);
        }

        // Registration happens right after each field is rebuilt, before the next slot is read.
        dewarpedImageCallbackNativeSet(super.nativeHandle, this.dewarpedImageCallback);
        classifier.ClassifierListener classifierListener = (classifier.ClassifierListener)parcel.readParcelable(classifier.ClassifierListener.class.getClassLoader());
        this.classifierCallback = null;
        if (classifierListener != null) {
            this.classifierCallback = new NativeClassifierCallback(classifierListener);
        }

        this.classifierCallbackNativeSet(super.nativeHandle, this.classifierCallback);
        BarcodeScanningStartedListener barcodeListener = (BarcodeScanningStartedListener)parcel.readParcelable(BarcodeScanningStartedListener.class.getClassLoader());
        this.barcodeScanningStartedCallback = null;
        if (barcodeListener != null) {
            this.barcodeScanningStartedCallback = new NativeBarcodeScanningStartedCallbackCallback(barcodeListener);
        }

        this.barcodeScanningStartedCallbackNativeSet(super.nativeHandle, this.barcodeScanningStartedCallback);
        ClassFilter filter = (ClassFilter)parcel.readParcelable(ClassFilter.class.getClassLoader());

        this.classFilter = null;
        if (filter != null) {
            this.classFilter = new NativeClassFilter(filter);
        }

        this.classFilterNativeSet(super.nativeHandle, this.classFilter);
        // Runs only after all four slots are consumed, matching the write order.
        super.readFromParcel(parcel);
    }

    private static native void barcodeScanningStartedCallbackNativeSet(long nativeContext, NativeBarcodeScanningStartedCallbackCallback callback);

    private static native void classFilterNativeSet(long nativeContext, NativeClassFilter filter);

    private static native void classifierCallbackNativeSet(long nativeContext, NativeClassifierCallback callback);

    private static native void dewarpedImageCallbackNativeSet(long nativeContext, NativeDewarpedImageCallback callback);

    private static native void fullDocumentImageDpiNativeSet(long nativeContext, int dpi);

    private static native long nativeConstruct();

    private static native void nativeConsumeResult(long nativeContext, long resultContext);

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] data);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void recognitionModeFilterNativeSet(long nativeContext, boolean enableMrzId, boolean enableMrzVisa, boolean enableMrzPassport, boolean enablePhotoId, boolean enableBarcodeId, boolean enableFullDocumentRecognition);

    private static native void returnFaceImageNativeSet(long nativeContext, boolean returnImage);

    private static native void returnFullDocumentImageNativeSet(long nativeContext, boolean returnImage);

    private static native void returnSignatureImageNativeSet(long nativeContext, boolean returnImage);

    static {
        // Loads the native library when the class initializes, before any of its native methods
        // can run.
        NativeLibraryLoader.loadLibrary();
        CREATOR = new Creator() {
            public BlinkIdRecognizer createFromParcel(Parcel parcel) {
                // A new native context is constructed for every recognizer read from a parcel; the
                // parcel constructor then fills it.
                return new BlinkIdRecognizer(parcel, constructNativeContext());
            }

            public BlinkIdRecognizer[] newArray(int size) {
                return new BlinkIdRecognizer[size];
            }
        };
    }

    /**
     * Image getters and getClassInfo pass this result as owner to the objects they build, while
     * clone and copy both return a Result over a native copy.
     */
    public static final class Result extends Recognizer.Result implements resultproviders.FullDocumentImageProvider, resultproviders.SignatureImageProvider, resultproviders.ClassInfoProvider, classinfoowner.ClassInfoOwner, resultserialization.ResultSerializer {
        public static final Parcelable.Creator<Result> CREATOR = new Creator() {
            public Result createFromParcel(Parcel parcel) {
                // The Result is created on a fresh native context and then filled by
                // readFromParcel.
                BlinkIdRecognizer.Result result = new BlinkIdRecognizer.Result(constructNativeContext());
                result.readFromParcel(parcel);
                return result;
            }

            public BlinkIdRecognizer.Result[] newArray(int size) {
                return new BlinkIdRecognizer.Result[size];
            }
        };

        public Result(long nativeContext) {
            super(nativeContext);
        }

        public static long constructNativeContext() {
            return nativeConstruct();
        }

        @Override
        public int getProcessingStatus() {
            // The native status is an index into ProcessingStatusMapper.codes(), so a native value
            // of 2 returns codes()[2]. An index outside that array throws
            // ArrayIndexOutOfBoundsException.
            return ProcessingStatusMapper.codes()[processingStatusNativeGet(this.nativeHandle)];
        }

        @Override
        public Image getFullDocumentImage() {
            long imageContext = fullDocumentImageNativeGet(this.nativeHandle);
            // A zero native context means no image and yields null; otherwise the builder is given
            // the context, true and this result.
            return imageContext != 0L ? ImageBuilder.buildImageFromNativeContext(imageContext, true, this) : null;
        }

        @Override
        public Image getFaceImage() {
            long imageContext = faceImageNativeGet(this.nativeHandle);
            // The same rule applies: a zero context returns null.
            return imageContext != 0L ? ImageBuilder.buildImageFromNativeContext(imageContext, true, this) : null;
        }

        @Override
        public Image getSignatureImage() {
            long imageContext = signatureImageNativeGet(this.nativeHandle);
            // The same zero-means-null rule as the other image getters.
            return imageContext != 0L ? ImageBuilder.buildImageFromNativeContext(imageContext, true, this) : null;
        }

        @Override
        public Object clone() {
            // Wraps a native copy rather than this handle, so the clone has its own native state.
            return new Result(nativeCopy(this.nativeHandle));
        }

        public String toString() {
            return "Blink Id Recognizer";
        }

        @Override
        public ClassInfo getClassInfo() {
            long classInfoContext = classInfoNativeGet(this.nativeHandle);
            // Unlike the image getters, a zero context counts as an error and throws
            // RuntimeException instead of returning null.
            if (classInfoContext != 0L) {
                return new ClassInfo(classInfoContext, this);
            } else {
                throw new RuntimeException("Invalid native context for classInfo");
            }
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize(this.nativeHandle);
        }

        @Override
        public void deserialize(byte[] data) {
            nativeDeserialize(this.nativeHandle, data);
        }

        @Override
        public void destructNative(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        public com.microblink.entities.recognizers.Recognizer.Result copy() {
            // The same native copy as clone, typed as Recognizer.Result.
            return new Result(nativeCopy(this.nativeHandle));
        }

        private static native long classInfoNativeGet(long nativeContext);

        private static native long faceImageNativeGet(long nativeContext);

        private static native long fullDocumentImageNativeGet(long nativeContext);

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native int processingStatusNativeGet(long nativeContext);

        private static native long signatureImageNativeGet(long nativeContext);
    }
}
