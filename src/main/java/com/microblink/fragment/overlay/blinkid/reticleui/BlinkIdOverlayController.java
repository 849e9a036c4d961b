/*
 * Drives the camera scanning overlay: it inflates the overlay layout, wires the reticle, pulse,
 * flash, progress, instruction, button and snackbar views, and then moves through ScanTexts states
 * as scan events arrive. Scan callbacks go through requestState, which decides whether the current
 * state may be replaced, and setState then applies the change on the main thread. Instruction
 * texts come from OverlayMessages, built from localized strings when none is given.
 * createOverlayView must run before the other callbacks, since they use the views, drawables and
 * messages it sets up. Pending UI work and the timed card-flip steps share a single main-looper
 * handler, which stopAnimations clears.
 */
package com.microblink.fragment.overlay.blinkid.reticleui;

import snackbar.SnackbarHideRunnable;
import snackbar.TimedSnackbarController;

import app.ui.card.CardDetectionController;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.microblink.blinkidapp.R;
import com.microblink.fragment.overlay.components.feedback.view.SuccessFlashView;
import com.microblink.recognition.Right;
import com.microblink.recognition.RightsManager;
import com.microblink.view.recognition.RecognizerRunnerView;

import java.util.Map;

import listener.OverlayEventListener;

import localization.LocalizedStrings;

import vibration.ScanVibrator;

import instructions.InstructionTextAnimator;

import status.OverlayListener;

import app.reticle.anim.BackClickListener;
import app.reticle.anim.CardFaces;
import app.reticle.anim.OverlayMessages;
import app.reticle.anim.OverlayMessages.Texts;
import app.reticle.anim.SecondaryTextStyler;
import app.reticle.anim.StateChangeRunnable;
import app.reticle.anim.TextStyler;
import app.reticle.anim.ViewAnimation;

/**
 * Default overlay view implementation.
 */
public class BlinkIdOverlayController implements OverlayEventListener {

	public boolean showButtons;
	public boolean showSnackbar;
	public OverlayMessages messages;
	public int overlayStyle;

	public CardFaces overlayDrawables;

	public ReticleView reticleView;
	public PulseView pulseView;
	public SuccessFlashView successFlashView;
	public ImageView cardImageView;
	public ImageView torchButton;
	public ProgressBar progressBar;

	public InstructionTextAnimator instructionsAnimator;

	public TimedSnackbarController snackbarController;

	/**
	 * Bound to the main looper so every posted view update runs on the UI thread, whichever thread
	 * the scan callbacks arrive on.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Read and written by requestState and setState, and read when each posted runnable runs, so
	 * it can already hold a later state by then.
	 */
	public ScanTexts currentState = ScanTexts.SENSING;

	/**
	 * Starts at 0, so the first dwell check sees an elapsed time of the whole clock value and
	 * never holds back a request.
	 */
	public long stateChangedAt = 0;

	/**
	 * Chooses the back-side texts in onScanStatus and lets status ordinals 1 and 3 request
	 * PROCESSING; resetToSensing clears it.
	 */
	public boolean cardFlipped = false;
	public boolean documentInFrame = false;
	public boolean backSideActive = false;

	/**
	 * Cancelled at the start of each applied state change before the new state's animation
	 * replaces it.
	 */
	public ViewAnimation activeAnimation = ViewAnimation.NO_ANIMATION;

	public BlinkIdOverlayController(boolean showButtons, boolean showSnackbar, OverlayMessages messages, int overlayStyle) {
		this.showButtons = showButtons;
		this.showSnackbar = showSnackbar;
		this.messages = messages;
		this.overlayStyle = overlayStyle;
	}

	@Override
	public ViewGroup createOverlayView(Activity activity, RecognizerRunnerView recognizerRunnerView) {
		// The fallback messages must exist before the snackbar controller below, which reads
		// messages.snackbarText.
		if (messages == null) {
			LocalizedStrings texts = new Texts(activity);
			messages = new OverlayMessages((String) ((Map) texts.values).get(Texts.Key.NOT_MATCHING_SIDES_TITLE),
					(String) ((Map) texts.values).get(Texts.Key.NOT_MATCHING_SIDES_MESSAGE),
					(String) ((Map) texts.values).get(Texts.Key.DATA_MISMATCH_TITLE),
					(String) ((Map) texts.values).get(Texts.Key.DATA_MISMATCH_MESSAGE),
					(String) ((Map) texts.values).get(Texts.Key.UNSUPPORTED_DOC_TITLE),
					(String) ((Map) texts.values).get(Texts.Key.UNSUPPORTED_DOC_MESSAGE),
					(String) ((Map) texts.values).get(Texts.Key.RECOGNITION_TIMEOUT_TITLE),
					(String) ((Map) texts.values).get(Texts.Key.RECOGNITION_TIMEOUT_MESSAGE),
					(String) ((Map) texts.values).get(Texts.Key.RETRY_BUTTON),
					(String) ((Map) texts.values).get(Texts.Key.FIRST_SIDE_INSTRUCTIONS),
					(String) ((Map) texts.values).get(Texts.Key.FLIP_INSTRUCTIONS),
					(String) ((Map) texts.values).get(Texts.Key.BACK_SIDE_INSTRUCTIONS),
					(String) ((Map) texts.values).get(Texts.Key.BACK_SIDE_BARCODE_INSTRUCTIONS),
					(String) ((Map) texts.values).get(Texts.Key.ERROR_MOVE_CLOSER),
					(String) ((Map) texts.values).get(Texts.Key.ERROR_MOVE_FARTHER),
					(String) ((Map) texts.values).get(Texts.Key.ERROR_DOCUMENT_TOO_CLOSE_TO_EDGE),
					(String) ((Map) texts.values).get(Texts.Key.ERROR_DOCUMENT_NOT_FULLY_VISIBLE),
					(String) ((Map) texts.values).get(Texts.Key.FLASHLIGHT_WARNING_MESSAGE),
					null);
		}

		// Built before any view is found, because the reticle, progress, pulse, flash, button and
		// snackbar setup all take their drawables or colours from it.
		overlayDrawables = new CardFaces(activity, overlayStyle);

		LayoutInflater layoutInflater = activity.getLayoutInflater();
		ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.mb_overlay_blink_id, recognizerRunnerView, false);

		reticleView = view.findViewById(R.id.reticleView);
		Drawable defaultDrawable = overlayDrawables.defaultDrawable;
		reticleView.defaultDrawable = defaultDrawable;
		reticleView.successDrawable = overlayDrawables.successDrawable;
		reticleView.errorDrawable = overlayDrawables.errorDrawable;
		reticleView.setImageDrawable(defaultDrawable);

		progressBar = view.findViewById(R.id.progressBar);
		progressBar.setIndeterminateDrawable(overlayDrawables.progressDrawable);

		cardImageView = view.findViewById(R.id.cardAnimationView);

		pulseView = view.findViewById(R.id.pulseView);
		pulseView.setup(overlayDrawables.pulseColor);

		successFlashView = view.findViewById(R.id.successFlashView);
		successFlashView.setup(overlayDrawables.flashColor);

		ImageView poweredByMicroblink = view.findViewById(R.id.poweredByMicroblinkView);
		// The attribution image is shown unless the license is valid and also grants the right to
		// remove the production overlay.
		if(!(RightsManager.isLicensed() && RightsManager.isAllowed(Right.ALLOW_REMOVE_PRODUCTION_OVERLAY))) {
			poweredByMicroblink.setVisibility(View.VISIBLE);
		}

		TextSwitcher instructions = view.findViewById(R.id.instructionsView);
		instructions.setBackground(overlayDrawables.instructionsBackground);
		TextStyler instructionTextStyler = new TextStyler(this);
		instructionsAnimator = new InstructionTextAnimator(instructions, instructionTextStyler,
				R.anim.mb_hide_text, R.anim.mb_show_text);
		// Instruction text animation stays off until it is enabled elsewhere.
		instructionsAnimator.setEnabled(false);

		ImageView backButton = view.findViewById(R.id.defaultBackButton);
		if (!showButtons) {
			backButton.setVisibility(View.GONE);
		} else {
			backButton.setImageDrawable(overlayDrawables.backButtonDrawable);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new BackClickListener(this, activity));
		}

		torchButton = view.findViewById(R.id.defaultTorchButton);
		if (!showButtons) {
			torchButton.setVisibility(View.GONE);
			// Nulled when buttons are hidden, so createCardDetector later passes null as the torch
			// view.
			torchButton = null;
		} else {
			torchButton.setVisibility(View.VISIBLE);
		}

		ViewSwitcher snackbar = view.findViewById(R.id.snackbarViewSwitcher);
		SecondaryTextStyler snackbarTextStyler = new SecondaryTextStyler(this);
		snackbarController = new TimedSnackbarController(snackbar, messages.snackbarText,
				overlayDrawables.snackbarBackground, snackbarTextStyler);

		// The inflate call above uses attachToRoot false, so the overlay is attached only here, to
		// the runner view's overlay container.
		recognizerRunnerView.overlayContainer.addView(view);
		return view;
	}

	@Override
	public void stopAnimations() {
		SuccessFlashView.FlashAnimation flashAnimation = successFlashView.flashAnimation;
		// Cancelling the animator alone does not reset the flash, so progress and alpha are also
		// zeroed so it cannot stay partly visible.
		flashAnimation.animator.cancel();
		flashAnimation.progress = 0.0F;
		flashAnimation.alpha = 0.0F;
		reticleView.clearAnimation();
		pulseView.setAnimationEnabled(false);
		// Removes every pending runnable, including state changes not yet applied and the delayed
		// flip steps posted by flipCard.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void flipCard() {
		// Set even when the early return below is taken, so later scan statuses use the back-side
		// texts.
		cardFlipped = true;

		// Without this check a repeated flip would post a second pair of delayed steps.
		if (currentState == ScanTexts.FLIP_CARD) {
			return;
		}

		// Time table:
		// 0.00 s - FLIP_CARD
		// 2.00 s - AFTER_CARD_FLIP with empty text
		// 2.35 s - AFTER_CARD_FLIP with back side text

		setState(ScanTexts.FLIP_CARD, messages.flipText);

		handler.postDelayed(new StateChangeRunnable(this, ScanTexts.AFTER_CARD_FLIP, ""), 2000);

		// The back-side text is chosen when the flip starts, so a later setBackSideActive call
		// does not change the text posted at 2.35 s.
		String text = backSideActive ? messages.backSideBarcodeText : messages.backSideText;
		handler.postDelayed(new StateChangeRunnable(this, ScanTexts.AFTER_CARD_FLIP, text), 2350);
	}

	@Override
	public void showBackSide() {
		backSideActive = true;
		// Goes straight to setState, skipping the rules in requestState, so it applies even during
		// SUCCESS or within a state's minimum time.
		setState(ScanTexts.SENSING, messages.backSideBarcodeText);
	}

	@Override
	public void setBackSideActive(boolean active) {
		backSideActive = active;
	}

	@Override
	public void showProcessing() {
		requestState(ScanTexts.PROCESSING, "");
	}

	@Override
	public long getSuccessDelay() {
		// The first call switches to SUCCESS and reports 750 ms for the flash; any later call
		// while still in SUCCESS returns 0.
		if (currentState == ScanTexts.SUCCESS) {
			return 0;
		}

		setState(ScanTexts.SUCCESS, "");
		return 750;
	}

	@Override
	public void showErrorDialog() {
		if (currentState != ScanTexts.ERROR_DIALOG) {
			setState(ScanTexts.ERROR_DIALOG, "");
		}
	}

	@Override
	public void setSnackbarShown(boolean shown) {
		// With showSnackbar false, show and hide requests are both ignored.
		if (showSnackbar) {
			if (shown) {
				snackbarController.show();
			} else {
				// Hiding first drops any pending timed hide, marks the snackbar hidden, then posts
				// a hide runnable so it runs on the snackbar handler's thread.
				snackbarController.handler.removeCallbacks(snackbarController.hideRunnable);
				snackbarController.shown = false;
				snackbarController.handler.post(new SnackbarHideRunnable(snackbarController));
			}
		}
	}

	@Override
	public void resetToSensing() {
		cardFlipped = false;
		// Clearing cardFlipped makes onScanStatus fall back to the front-side sensing text.
		setState(ScanTexts.SENSING, messages.sensingText);
	}

	@Override
	public spec.AnimationSpec getSensingConfig() {
		// The four config getters differ only in which animation and enabled flag they read from
		// messages.
		return new spec.AnimationSpec(
				messages.sensingAnimation,
				messages.sensingAnimationEnabled,
				messages.animationSpeed,
				6);
	}

	@Override
	public spec.AnimationSpec getFlipConfig() {
		return new spec.AnimationSpec(
				messages.flipAnimation,
				messages.flipAnimationEnabled,
				messages.animationSpeed,
				6);
	}

	@Override
	public spec.AnimationSpec getScanConfig() {
		return new spec.AnimationSpec(
				messages.scanAnimation,
				messages.scanAnimationEnabled,
				messages.animationSpeed,
				6);
	}

	@Override
	public spec.AnimationSpec getErrorConfig() {
		return new spec.AnimationSpec(
				messages.errorAnimation,
				messages.errorAnimationEnabled,
				messages.animationSpeed,
				6);
	}

	@Override
	public void onScanStatus(OverlayListener status) {
		ScanTexts newState = ScanTexts.SENSING;
		// Default when the status matches no case: SENSING with the sensing text, or with the
		// back-side text after a flip.
		String text = cardFlipped
				? (backSideActive ? messages.backSideBarcodeText : messages.backSideText)
				: messages.sensingText;

		// maps the status ordinal to the state and instruction text to request
		switch (status.ordinal()) {
			case 1:
			case 3:
				// For example, with the card not flipped and documentInFrame true, ordinals 1 and
				// 3 keep SENSING; with documentInFrame false they request PROCESSING.
				if (cardFlipped || !documentInFrame) {
					newState = ScanTexts.PROCESSING;
				}
				break;
			case 2:
				newState = ScanTexts.CAMERA_TOO_HIGH;
				text = messages.moveCloserText;
				break;
			case 4:
			case 6:
				newState = ScanTexts.CAMERA_TOO_CLOSE;
				text = messages.moveFartherText;
				break;
			case 7:
				newState = ScanTexts.DOCUMENT_TOO_CLOSE_TO_EDGE;
				text = messages.tooCloseToEdgeText;
				break;
			default:
				break;
		}

		Pair<ScanTexts, String> state = new Pair<>(newState, text);

		// Goes through requestState, so the mapped state may still be dropped by its priority and
		// dwell rules.
		requestState(state.first, state.second);
	}

	@Override
	public void onDocumentVisibility(OverlayEventListener.ScanEvent scanEvent) {
		// Only ordinal 0 requests a state; any other event leaves the overlay as it is.
		if (scanEvent.ordinal() == 0) {
			requestState(ScanTexts.DOCUMENT_NOT_FULLY_VISIBLE, messages.notFullyVisibleText);
		}
	}

	@Override
	public void setDocumentInFrame(boolean documentInFrame) {
		this.documentInFrame = documentInFrame;
	}

	@Override
	public void onFlashlightChanged(boolean on) {
		// nothing to do
	}

	@Override
	public void onCameraError(int error) {
		// nothing to do
	}

	public final void setInstructionText(int type, String text) {
		// 0 is not a valid instruction type
		if (type == 0) {
			// throw null raises a NullPointerException, so callers must map states to types 1 or
			// 2; any other nonzero type is ignored.
			throw null;
		}
		switch (type) {
			case 1:
				instructionsAnimator.setText(text, true);
				break;
			case 2:
				instructionsAnimator.setText(text, false);
				break;
			default:
		}
	}

	@Override
	public CardDetectionController createCardDetector(RecognizerRunnerView recognizerRunnerView) {
		CardDetectionController result = new CardDetectionController();
		result.setup(torchButton, recognizerRunnerView,
				overlayDrawables.detectionFrame, overlayDrawables.detectionOverlay);
		return result;
	}

	public void setState(final ScanTexts state, final String text) {
		// Set on every applied change and read by requestState to measure how long the current
		// state has been shown.
		stateChangedAt = System.currentTimeMillis();

		// The previous state is kept so the posted runnable can tell whether the state being left
		// was one that vibrates.
		final ScanTexts previous = this.currentState;
		this.currentState = state;

		handler.post(new Runnable() {
			@Override
			public void run() {
				activeAnimation.cancel();

				// Progress visibility, instruction type, card animation and pulse are read from
				// currentState at run time, while the reticle type and the SUCCESS check use the
				// state passed in.
				if (currentState.showProgress) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
				}

				reticleView.setType(state.reticleType);

				// When leaving a vibrating state the device vibrates with the new instruction
				// type, and type 2 is shown through the type 1 path.
				if (previous.vibrate) {
					int instructionType = currentState.instructionType;
					ScanVibrator.vibrate(instructionType);
					setInstructionText(instructionType == 2 ? 1 : instructionType, text);
				} else {
					setInstructionText(currentState.instructionType, text);
				}

				activeAnimation = currentState.animation;
				activeAnimation.showCard(cardImageView, overlayDrawables);

				pulseView.setAnimationEnabled(currentState.animationEnabled);

				if (state == ScanTexts.SUCCESS) {
					successFlashView.setVisibility(View.VISIBLE);
					SuccessFlashView.FlashAnimation flashAnimation = successFlashView.flashAnimation;
					// Checking isRunning keeps a repeated SUCCESS from restarting a flash already
					// in progress.
					if (!flashAnimation.animator.isRunning()) {
						flashAnimation.animator.start();
					}
				}
			}
		});
	}

	/**
	 * Decides whether the requested state may replace the current one, or is ignored.
	 */
	public void requestState(ScanTexts newState, String text) {
		// Repeating the same state changes nothing on screen but restarts its minimum-time window.
		if (currentState == newState) {
			// already in this state, just refresh the timestamp
			stateChangedAt = System.currentTimeMillis();
			return;
		}

		boolean ignoreRequest = false;

		// the error dialog is always shown
		if (newState == ScanTexts.ERROR_DIALOG) {
			ignoreRequest = false;
		}
		// nothing replaces success
		else if (currentState == ScanTexts.SUCCESS) {
			ignoreRequest = true;
		}
		// success is always shown
		else if (newState == ScanTexts.SUCCESS) {
			ignoreRequest = false;
		}
		// processing does not replace a vibrating state, except DOCUMENT_NOT_IN_HAND
		else if (currentState.vibrate && currentState != ScanTexts.DOCUMENT_NOT_IN_HAND
				&& newState == ScanTexts.PROCESSING) {
			ignoreRequest = true;
		}
		// processing may always switch to DOCUMENT_NOT_IN_HAND
		else if (currentState == ScanTexts.PROCESSING && newState == ScanTexts.DOCUMENT_NOT_IN_HAND) {
			ignoreRequest = false;
		}
		// states that interrupt processing may replace it
		else if (currentState == ScanTexts.PROCESSING && newState.interruptsProcessing) {
			ignoreRequest = false;
		}
		// otherwise the current state is kept until it was shown for its minimum time
		else {
			// For example, with a minDwellMillis of 1000 and a state set 400 ms ago, 400 < 1000 so
			// the request is dropped; at 1200 ms it is applied.
			ignoreRequest = System.currentTimeMillis() - stateChangedAt < currentState.minDwellMillis;
		}

		if (!ignoreRequest) {
			setState(newState, text);
		}
	}

}
