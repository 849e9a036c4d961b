// Stand-in for the vendor recognition SDK (not served): keeps the frame on which its slave recognizer
// succeeded.
package com.microblink.entities.recognizers.successframe;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.image.Image;

import org.json.JSONObject;

import java.io.File;

public class SuccessFrameGrabberRecognizer extends Recognizer<SuccessFrameGrabberRecognizer.Result> {
    private final Recognizer<?> slave;

    public SuccessFrameGrabberRecognizer(Recognizer<?> slave) {
        super(new Result());
        this.slave = slave;
    }

    @Override
    public Recognizer<?> unwrap() {
        return slave;
    }

    /** The slave is run by the view; this only keeps the frame once the slave has a result. */
    @Override
    public void recognizeSide(ClassInfo classInfo, int side, int sideCount, JSONObject input, File dir, Image frame) {
        if (slave.getResult().getResultState() != Result.State.Empty) {
            body.successFrame = frame;
            body.state = slave.getResult().getResultState();
        }
    }

    public static class Result extends Recognizer.Result {
        Image successFrame;

        public Image getSuccessFrame() {
            return successFrame;
        }

        @Override
        public void reset() {
            successFrame = null;
            state = State.Empty;
        }

        @Override
        public JSONObject toJson() {
            return new JSONObject();
        }
    }
}
