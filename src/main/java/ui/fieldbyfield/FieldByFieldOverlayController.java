/*
 * Drives a field-by-field scan in which each element of the field set gets its own parser,
 * recognizer bundle and scan region. The user accepts or skips each scanned value in turn. bind
 * must run first because it picks scanRegion and clears skips. setupCamera then inflates the
 * overlay, builds the recognizer for the current element and wires the buttons through setupViews.
 * onScanResult holds a pending value. Accept and skip move currentIndex, and the page change
 * rebuilds scanning through updateScanning. Once every element is accepted or skipped,
 * advanceToNextElement writes the results into the parsers and reports success. saveState and
 * restoreState carry the index and the accepted flags through a Bundle.
 */
package ui.fieldbyfield;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.lIllIIlIIl_2;
import androidx.viewpager.widget.ViewPager;

import com.microblink.blinkidapp.R;
import com.microblink.entities.parsers.Parser;
import com.microblink.entities.processors.parserGroup.ParserGroupProcessor;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkinput.BlinkInputRecognizer;
import com.microblink.entities.recognizers.framegrabber.FrameGrabberRecognizer;
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.image.Image;
import com.microblink.ocr.RoiOverlayView;
import com.microblink.ocr.SlidingTabLayout;
import com.microblink.recognition.NativeRecognizerWrapper;

import java.util.HashSet;
import java.util.Set;

import fields.FieldSet;
import parser.result.ParserOptions;
import overlay.BaseOverlayController;
import overlayfactory.OverlayHelperFactory;
import overlayhelper.OverlayHelper;
import scanfragment.ScanFragment;
import scanoverlay.ScanningOverlay;
import scanresult.ScanResultType;

import lllIIIIllI.llIIlIIlll_2;

/**
 * A controller for the field-by-field scanning overlay.
 * Sets up and manages the overlay view for this scan mode.
 */
public final class FieldByFieldOverlayController extends BaseOverlayController implements llIIlIIlll_2 {


    /**
     * Each rectangle is written as left, top, left plus width, top plus height, so portrait has
     * width 0.9 and height 0.15, starting at 0.05 and 0.34.
     */
    public static final RectF portraitScanRegion = new RectF(0.05f, 0.34f, 0.9f + 0.05f, 0.15f + 0.34f);
    /**
     * Landscape uses width 0.765 and height 0.2, starting at 0.1925 and 0.3, so its right edge is
     * 0.9575 and its bottom 0.5.
     */
    public static final RectF landscapeScanRegion = new RectF(0.1925f, 0.3f, 0.765f + 0.1925f, 0.2f + 0.3f);

    public View resultLayout;
    public EditText resultText;
    public View skipLayout;
    public SlidingTabLayout tabLayout;
    public ImageButton helpButton;
    public TextView messageText;
    public FrameLayout overlayContainer;
    public RoiOverlayView roiOverlayView;
    /**
     * Rebuilt by createRecognizer each time the current element changes, so it always belongs to
     * the element at currentIndex.
     */
    public BlinkInputRecognizer blinkInputRecognizer;
    public ParserGroupProcessor parserGroupProcessor;
    /**
     * Non-null only while an image listener is set, because createRecognizer creates it in that
     * case and otherwise resets it to null.
     */
    public SuccessFrameGrabberRecognizer successFrameGrabber;
    public lIIlIlIIII.llIIlIlIIl_2 metadataCallbacks = new lIIlIlIIII.llIIlIlIIl_2();

    public FieldByFieldOverlaySettings settings;
    public FieldSet fieldSet;
    public ParserOptions[] elements;
    /**
     * One slot per element; null means the element has no accepted value yet, and
     * advanceToNextElement treats null slots as still to be scanned.
     */
    public Parser.Result[] results;
    /**
     * Indices the user skipped; advanceToNextElement passes over them, and only bind clears the
     * set.
     */
    public Set<Integer> skippedElements = new HashSet<Integer>();
    /**
     * Value shown to the user after a good scan, waiting for Accept; the Accept handler stores it
     * only if its class matches the current parser's result, then clears it.
     */
    public Parser.Result pendingResult;
    /**
     * Must be set by bind or by an orientation change before computeScanRegion, startScanning or
     * setupCamera use it.
     */
    public RectF scanRegion;

    /**
     * Index that keeps track of current element.
     */
    public int currentIndex = 0;

    public Intent helpIntent;
    public lIIIlIlIII.IllIIIllII_2 imageListener;
    public lIIIlIlIII.llIIlIlIIl_2 frameGrabberSettings;
    /**
     * Specifies if elements should be scanned sequentially regardless of their value,
     * or if field-by-field emulation should be used.
     */
    public boolean sequentialNavigation;

    public OverlayHelper overlayHelper;

    public FieldByFieldOverlayController(FieldByFieldOverlaySettings settingsObject,
                                         ScanningOverlay scanningOverlay) {
        super(scanningOverlay);
        this.settings = settingsObject;
        fieldSet = settingsObject.fieldSet;
        elements = fieldSet.elements;
        // Sized to the element count with every slot null, so a fresh controller starts with
        // nothing accepted.
        results = new Parser.Result[elements.length];
        helpIntent = settingsObject.helpIntent;
        // The metadata listener is copied only when present, leaving the callbacks object
        // untouched otherwise.
        if (settingsObject.metadataListener != null) {
            metadataCallbacks.llIIIlllll = settingsObject.metadataListener;
        }
        this.imageListener = settingsObject.imageListener;
        this.frameGrabberSettings = settingsObject.frameGrabberCallback;
        overlayHelper = OverlayHelperFactory.create(settingsObject.overlayHelperConfig);
        sequentialNavigation = settingsObject.sequentialNavigation;
    }

    /**
     * Calculates scanning region based on high and low threshold properties.
     *
     * @param high           fraction of scanning region width that we want to cover
     * @param low            fraction of scanning region height that we want to cover
     * @return scanning region
     */
    public final IIlIIIlIll.llIIIlllll_2 computeScanRegion(float high, float low) {
        // Shrinks scanRegion around its centre. With the portrait region, high 0.5 and low 1:
        // subWidth 0.45, subHeight 0.15, deltaX 0.225, deltaY 0, giving left 0.275, top 0.34,
        // width 0.45, height 0.15.
        float subWidth = scanRegion.width() * high;
        float subHeight = scanRegion.height() * low;
        float deltaX = (scanRegion.width() - subWidth) / 2;
        float deltaY = (scanRegion.height() - subHeight) / 2;
        // The four arguments are the new left, the new top, the width and the height, not right
        // and bottom as in RectF.
        return new IIlIIIlIll.llIIIlllll_2(scanRegion.left + deltaX,
                scanRegion.top + deltaY, subWidth, subHeight);
    }

    @Override
    public void startScanning() {
        lllIIIIllI.IllIIIllII_2 cameraView = recognizerView;
        // Hands the camera view a one-element array holding the current scanRegion, so
        // startScanning depends on bind or an orientation change having set it.
        cameraView.IIIlllIlII = new RectF[]{scanRegion};
        cameraView.IlIlIIllll = true;
        cameraView.lllllIlIll();
    }

    @Override
    public void dispose() {
        // Releases the field set's resources; nothing else is freed here.
        fieldSet.release();
    }

    @Override
    public void onScanResult(ScanResultType result) {
        // Unsuccessful frames leave the pending value and the views untouched.
        if (result == ScanResultType.UNSUCCESSFUL) {
            return;
        }

        // Reads the result from the parser of the current element only, so a frame is always
        // matched against the element shown to the user.
        final Parser.Result parserResult = (Parser.Result) elements[currentIndex].parser.lIllIIlIIl;

        // Only when lIlllIlIlI() returns 3 is the value offered; any other value ignores the
        // frame.
        if (parserResult.lIlllIlIlI() == 3) {
            // The text is taken before the post, so the UI shows this frame's value even if the
            // parser changes before the runnable runs.
            final String text = parserResult.toString();

            // set pending
            pendingResult = parserResult.clone();

            // display results and give user opportunity to accept it
            // switch to UI thread
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    resultText.setText(text.trim());
                    updateResultViews(FieldByFieldOverlayController.this, true);
                    resultLayout.requestFocus();
                }
            });

            // notify image listener
            if (imageListener != null && successFrameGrabber != null) {
                Image image = ((SuccessFrameGrabberRecognizer.Result) successFrameGrabber.lIllIIlIIl).IlIlIlIIlI();
                if (image != null) {
                    imageListener.lllIIIllII(image);
                }
            }
        }
    }

    @Override
    public void setupCamera(ScanFragment params) {
        super.setupCamera(params);

        recognizerView.setOnActivityFlipListener(this);
        // On a shake, the native wrapper gets lllIIlIIlI(true) if one exists; the second callback
        // does nothing.
        recognizerView.setShakeListener(new llllIlIlIl.IllIIIllII_2() {
            @Override
            public void llIIlIlIIl() {
                NativeRecognizerWrapper recognizerWrapper = recognizerView.lIIIllIIlI;
                if (recognizerWrapper != null) {
                    recognizerWrapper.lllIIlIIlI(true);
                }
            }

            @Override
            public void IlIllIlIIl() {}
        });

        settings.cameraSettings.applyTo(recognizerView);
        recognizerView.setOptimizeCameraForNearScan(true);

        // create the GUI in the resources
        View overlayView = params.IllIIlIIII().getLayoutInflater().inflate(
                R.layout.mb_overlay_segment_scan, recognizerView, false);

        // These lookups must happen before setupViews, which finds every button inside
        // overlayContainer.
        roiOverlayView = (RoiOverlayView) overlayView.findViewById(R.id.roi_overlay);
        messageText = (TextView) roiOverlayView.findViewById(R.id.txtMessage);
        overlayContainer = (FrameLayout) overlayView.findViewById(R.id.overlayContainer);

        setupViews();

        // The help button is made visible only when a help intent was supplied.
        if (helpIntent != null) {
            // Show help button.
            helpButton.setVisibility(View.VISIBLE);
        }

        // The first recognizer is built for whatever currentIndex holds, which restoreState may
        // already have set.
        ParserOptions options = elements[currentIndex];
        parserGroupProcessor = new ParserGroupProcessor(options.parser);

        com.microblink.entities.recognizers.llIIlIlIIl_2 bundle = createRecognizer(parserGroupProcessor);
        recognizerView.setRecognizerBundle(bundle);

        // The camera gets a region from the high and low thresholds, while the drawn region uses
        // maxValue and minValue when set. For example, a null maxValue with highThreshold 0.8
        // gives both regions a width of 0.8 of scanRegion.
        IIlIIIlIll.llIIIlllll_2 scanningRegion = computeScanRegion(options.highThreshold, options.lowThreshold);
        IIlIIIlIll.llIIIlllll_2 region = computeScanRegion(options.maxValue == null ? options.highThreshold : options.maxValue,
                options.minValue == null ? options.lowThreshold : options.minValue);
        recognizerView.lllIIIllII(scanningRegion, true);
        roiOverlayView.setScanningRegion(region);

        // create an overlay plugin view, if any
        View pluginOverlay = overlayHelper.createOverlay(recognizerView, metadataCallbacks);

        // if plugin has an overlay, add it to the view
        if (pluginOverlay != null) {
            recognizerView.IIIllIIlIl.addView(pluginOverlay);
        }

        // Applies the same regions without animation and posts the element's label and
        // result-panel state to the UI thread.
        updateScanning(false, false);

        // set overlay to scanning recognizer view
        recognizerView.IIIllIIlIl.addView(overlayView);
        recognizerView.setMetadataCallbacks(metadataCallbacks);
    }

    /**
     * Create recognizers
     *
     * @param parserGroupProcessor processor that holds the parser of the current element
     */
    public final com.microblink.entities.recognizers.llIIlIlIIl_2 createRecognizer(ParserGroupProcessor parserGroupProcessor) {

        // The recognizer chain is built inside out: BlinkInput first, optionally wrapped by the
        // success frame grabber, then optionally paired with a frame grabber in the bundle.
        Recognizer blinkInputRecognizer = new BlinkInputRecognizer(parserGroupProcessor);
        // keep the reference or blink input recognizer for future use
        this.blinkInputRecognizer = (BlinkInputRecognizer) blinkInputRecognizer;

        // With an image listener, the bundle carries the wrapping SuccessFrameGrabberRecognizer
        // instead of the bare BlinkInput one, so onScanResult can read the success frame from it.
        if (imageListener != null) {
            // add blink input recognizer to success frame recognizer
            successFrameGrabber = new SuccessFrameGrabberRecognizer(this.blinkInputRecognizer);
            // and use it in bundle instead
            blinkInputRecognizer = successFrameGrabber;
        } else {
            // Clearing the old grabber keeps onScanResult from reading an image from a recognizer
            // that is no longer in the bundle.
            this.successFrameGrabber = null;
        }

        // Four bundles are possible: with or without the success wrapper, each with or without an
        // extra FrameGrabberRecognizer.
        if (frameGrabberSettings != null) {
            // attach frame grabber recognizer to other recognizer in bundle
            FrameGrabberRecognizer frameGrabber = new FrameGrabberRecognizer(frameGrabberSettings);
            com.microblink.entities.recognizers.llIIlIlIIl_2 bundle =
                    new com.microblink.entities.recognizers.llIIlIlIIl_2(blinkInputRecognizer, frameGrabber);
            return bundle;
        } else {
            com.microblink.entities.recognizers.llIIlIlIIl_2 bundle =
                    new com.microblink.entities.recognizers.llIIlIlIIl_2(blinkInputRecognizer);
            return bundle;
        }

    }

    @Override
    public void restoreState(Bundle inState) {
        if (inState != null) {
            // Keys match those written by saveState; the current index stays unchanged when the
            // key is missing.
            currentIndex = inState.getInt("FieldByFieldOverlayController.currentElement",
                    currentIndex);

            boolean[] accepted = inState.getBooleanArray("FieldByFieldOverlayController.acceptedResults");
            for (int i = 0; i < results.length; ++i) {
                // pick the recognizer results from parsers if they exist
                Parser.Result result = (Parser.Result) elements[i].parser.lIllIIlIIl;
                // A slot is restored only if it was flagged accepted and its parser's result
                // reports 3 from lIlllIlIlI(); the slot receives a clone of that result.
                if (accepted[i] && result.lIlllIlIlI() == 3) {
                    results[i] = result.clone();
                }
            }
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // Accepted results are pushed into their parsers and the others cleared, so the parsers
        // hold exactly the accepted values before fieldSet.prepareForSave runs.
        boolean[] accepted = new boolean[results.length];
        for (int i = 0; i < results.length; ++i) {
            if (results[i] != null) {
                accepted[i] = true;
                // store accepted result to its parser
                ((Parser) elements[i].parser).lllllIlIll(results[i].clone());
            } else {
                accepted[i] = false;
                // clear parser of elements without accepted result
                elements[i].parser.llIllIIlll();
            }
        }
        fieldSet.prepareForSave();
        // Only the index and the per-element accepted flags go into the Bundle; the values
        // themselves come back from the parsers in restoreState.
        outState.putInt("FieldByFieldOverlayController.currentElement", currentIndex);
        outState.putBooleanArray("FieldByFieldOverlayController.acceptedResults", accepted);
    }

    /**
     * Last orientation the overlay was built for; bind sets it, and IlIllIlllI compares against it
     * to skip rebuilding when nothing changed.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Called when the configuration changes. According to the new orientation, the scan
     * region is adjusted and the overlay GUI is rebuilt.
     */
    @Override
    public void IlIllIlllI(Configuration newConfig) {
        // Before setupCamera has given the controller a recognizer view there is nothing to
        // adjust.
        if (recognizerView == null) {
            // controller is still not setup properly
            return;
        }
        // The overlay helper is updated and cleared on every configuration change, even when the
        // orientation stays the same.
        overlayHelper.setOrientation(recognizerView.getHostScreenOrientation());
        overlayHelper.clear();
        if (orientation == newConfig.orientation) {
            return;
        }
        orientation = newConfig.orientation;

        // adjust scan region depending on current screen orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scanRegion = landscapeScanRegion;
        } else {
            scanRegion = portraitScanRegion;
        }

        // clear all views (from orientation change)
        overlayContainer.removeAllViews();

        // inflate the overlay GUI for selected orientation
        fragment.IllIIlIIII().getLayoutInflater().inflate(
                R.layout.mb_overlay_segment_scan_content, overlayContainer, true);

        setupViews();

        // Visibility is applied again because the freshly inflated help button starts with its
        // layout default.
        if (helpIntent != null) {
            // Show help button.
            helpButton.setVisibility(View.VISIBLE);
        }

        // Animates to the current element's regions without rebuilding the recognizer, since only
        // the layout changed.
        updateScanning(false, true);
    }

    /**
     * reconfigure rebuilds the parser group and recognizer bundle for the current element; animate
     * moves the regions with a 500 ms animation instead of setting them at once.
     */
    public final void updateScanning(boolean reconfigure, boolean animate) {
        final ParserOptions options = elements[currentIndex];
        IIlIIIlIll.llIIIlllll_2 scanningRegion = computeScanRegion(options.highThreshold, options.lowThreshold);
        IIlIIIlIll.llIIIlllll_2 region = computeScanRegion(options.maxValue == null ? options.highThreshold : options.maxValue,
                options.minValue == null ? options.lowThreshold : options.minValue);

        // if parser group has to be rebuilt, rebuild it before animation
        if (reconfigure) {
            // Runs before any animation so that the new element's parser is in place when scanning
            // resumes.
            parserGroupProcessor = new ParserGroupProcessor(options.parser);
            com.microblink.entities.recognizers.llIIlIlIIl_2 bundle = createRecognizer(parserGroupProcessor);
            recognizerView.llllIllllI(bundle);
        }

        // when animating, recognition is paused and the region change is animated
        if (animate) {
            if (recognizerView != null) {
                // Called before the animation starts; ScanTexts receives the camera region to
                // apply when the animation on the drawn region ends.
                recognizerView.IlIlIIllll();
            }
            if (roiOverlayView != null) {
                ScanTexts onAnimationEnd = new ScanTexts(this, scanningRegion);
                roiOverlayView.IIllllllll.post(new com.microblink.ocr.llIIlIlIIl_2(roiOverlayView, region, 500L, onAnimationEnd));
            } else {
                // Without an overlay view, nothing is animated: the camera region is set directly
                // and IIlIIlIllI(true) is called at once.
                if (recognizerView != null) {
                    recognizerView.lllIIIllII(scanningRegion, true);
                    recognizerView.IIlIIlIllI(true);
                }
            }
        } else {
            if (roiOverlayView != null) {
                roiOverlayView.setScanningRegion(region);
            }
            if (recognizerView != null) {
                recognizerView.lllIIIllII(scanningRegion, true);
            }
        }

        final Parser.Result result = results[currentIndex];
        final String text = result != null ? result.toString() : null;
        Context context = getContext();
        // The label is resolved from its resource id once and cached on the options, so later
        // calls reuse the string.
        if (options.label == null) {
            options.label = context.getString(options.labelResId);
        }
        final String hint = options.label;

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                messageText.setText(hint);

                // if result exists, just show it
                if (!sequentialNavigation && text != null && !text.isEmpty()) {
                    updateResultViews(FieldByFieldOverlayController.this, true);
                    resultText.setText(text);
                } else {
                    updateResultViews(FieldByFieldOverlayController.this, false);
                }
            }
        });
    }

    @Override
    public void updateOrientation() {
        if (recognizerView != null) {
            overlayHelper.setOrientation(recognizerView.getHostScreenOrientation());
        }
    }

    /**
     * Static, with the controller passed in, so the posted runnables can call it with the outer
     * instance.
     */
    public static void updateResultViews(FieldByFieldOverlayController controller, boolean show) {
        if (show) {
            controller.resultLayout.setVisibility(View.VISIBLE);
            controller.skipLayout.setVisibility(View.GONE);
            controller.skipLayout.requestLayout();
        } else {
            // INVISIBLE rather than GONE keeps the result panel's space in the layout while it is
            // hidden.
            controller.resultLayout.setVisibility(View.INVISIBLE);
            // The skip button shows only for optional elements, and it is hidden whenever a
            // result is shown.
            if (!controller.elements[controller.currentIndex].mandatory) {
                controller.skipLayout.setVisibility(View.VISIBLE);
            } else {
                controller.skipLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void setupViews() {
        // set up Button's underlying logic
        overlayContainer.findViewById(R.id.defaultBackButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Back simply forwards to onBackPressed on the object returned by the
                        // fragment's IllIIlIIII().
                        fragment.IllIIlIIII().onBackPressed();
                    }
                });
        final ImageButton torchButton = (ImageButton) overlayContainer.findViewById(R.id.defaultTorchButton);
        torchHelper.attach(torchButton, recognizerView);
        helpButton = (ImageButton) overlayContainer.findViewById(R.id.defaultHelpButton);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start help activity if someone set its intent
                Intent intent = helpIntent;
                if (intent != null) {
                    Fragment hostFragment = fragment;
                    lIllIIlIIl_2 host = hostFragment.lIlIIIlIll;
                    // The help activity is started only through an attached host; a detached
                    // fragment throws IllegalStateException instead of failing silently.
                    if (host == null) {
                        throw new IllegalStateException("Fragment " + hostFragment + " not attached to Activity");
                    }
                    Context hostContext = host.lllIIlIIlI;
                    lIlIllIIlI.llIIlIlIIl_2.llIIlIlIIl_3.IlIllIlIIl(hostContext, intent, null);
                }
            }
        });

        overlayContainer.findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // accept result by storing it to the temporary array
                if (((Parser.Result) elements[currentIndex].parser.lIllIIlIIl).getClass().isInstance(pendingResult)) {
                    results[currentIndex] = pendingResult;
                }
                pendingResult = null;

                if (sequentialNavigation) {
                    // Sequential mode wraps around regardless of results. For example, with 3
                    // elements, index 2 moves to 0.
                    currentIndex = (currentIndex + 1) % elements.length;
                } else {
                    // advance to next element
                    advanceToNextElement();
                }

                // Moves the pager to the new index; the page-change listener below rebuilds
                // scanning when the inherited state is 4 or 3.
                tabLayout.getViewPager().setCurrentItem(currentIndex);
            }
        });

        skipLayout = overlayContainer.findViewById(R.id.laySkip);
        skipLayout.findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping is allowed only when the element is optional, which matches
                // updateResultViews, since it shows the skip layout only for such elements.
                if (!elements[currentIndex].mandatory) {
                    skippedElements.add(currentIndex);

                    if (sequentialNavigation) {
                        currentIndex = (currentIndex + 1) % elements.length;
                    } else {
                        // just advance to next element
                        advanceToNextElement();
                    }

                    tabLayout.getViewPager().setCurrentItem(currentIndex);
                }
            }
        });

        resultLayout = overlayContainer.findViewById(R.id.layResult);
        resultText = (EditText) overlayContainer.findViewById(R.id.txtResult);
        // Removing the key listener keeps the result field from accepting typed input, so the
        // shown value is the scanned one.
        resultText.setKeyListener(null);

        ViewPager vp = (ViewPager) overlayContainer.findViewById(R.id.viewpager);
        // A new adapter is created on each call, so after an orientation change the pager reflects
        // the same elements and currentIndex.
        FieldPagerAdapter myAdapter = new FieldPagerAdapter(getContext(), elements);
        vp.setAdapter(myAdapter);

        tabLayout = (SlidingTabLayout) overlayContainer.findViewById(R.id.indicator);
        tabLayout.setViewPager(vp);

        vp.setCurrentItem(currentIndex);
        tabLayout.setOnPageChangeListener(new ViewPager.lIIIIIllll_2() {
            @Override
            public void llIIlIlIIl(int i, float v, int i1) {
            }

            @Override
            public void IllIIIllII(int i) {
                // The index and the recognizer change only while the inherited state is 4 or 3;
                // otherwise the page moves without affecting scanning.
                if (state == 4 || state == 3) {
                    currentIndex = i;
                    updateScanning(true, true);
                }
            }

            @Override
            public void IlIllIlIIl(int i) {
            }
        });
    }

    /**
     * Moves to the next element that is neither accepted nor skipped. When no such
     * element is left, stores the results to the parsers and finishes scanning.
     */
    public final void advanceToNextElement() {
        // Starts after the current element, wraps around and stops before reaching it again, so
        // the current element is never chosen. For example, with 4 elements at index 1, where 2 is
        // accepted, 3 is skipped and 0 is empty, it moves to 0. With a single element the loop
        // never runs.
        for (int i = (currentIndex + 1) % elements.length; i != currentIndex; i = (i + 1) % elements.length) {

            if (!skippedElements.contains(i) && results[i] == null) {
                currentIndex = i;
                return;
            }
        }

        // it seems that all results are there

        // stop scanning
        recognizerView.IlIlIIllll();
        // we have to store results to parsers so that results can be read
        for (int i = 0; i < elements.length; ++i) {
            // Each accepted value is moved into its parser and its slot cleared, while unaccepted
            // parsers are cleared, so readers see only accepted values.
            if (results[i] != null) {
                ((Parser) elements[i].parser).lllllIlIll(results[i]);
                results[i] = null;
            } else {
                elements[i].parser.llIllIIlll();
            }
        }

        // report successful scan
        scanResultListener.onScanningDone(ScanResultType.SUCCESSFUL);

        recognizerView.IIlIIlIllI(true);
    }

    @Override
    public boolean isFlashUiAllowed() {
        return true;
    }

    @Override
    public int getFlashButtonPosition() {
        return 0;
    }

    @Override
    public int getOverlayStyle() {
        return settings.overlayStyle;
    }

    @Override
    public void bind(ScanFragment fragment, Activity activity) {
        this.fragment = fragment;
        fragment.hostCallbacks = hostCallbacks;
        fragment.statusCallbacks = statusCallbacks;
        fragment.overlayStyle = settings.overlayStyle;

        // Matches the scan region and the recorded orientation to the activity's current
        // configuration, so later configuration changes compare against the correct starting
        // value.
        if (activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            scanRegion = landscapeScanRegion;
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            scanRegion = portraitScanRegion;
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }

        // Skips are cleared on each bind, so a new scan session offers every element again.
        skippedElements.clear();

    }
}
