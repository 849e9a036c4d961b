/*
 * Overlays the card-scanning camera view with a layout inflated from a resource, and keeps direct
 * references to its child views. setIsForVerticalCard sets the isVerticalCard flag and the card
 * container's aspect ratio, then requests a new layout. During a layout pass the framework calls
 * onSizeChanged before onLayout. In landscape, onSizeChanged measures the manual entry text, and
 * onLayout then uses that height to size the bottom padding view. In portrait, a vertical card
 * gets side padding views whose width is proportional to the overlay's width.
 */
package app.cardscan.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.microblink.blinkidapp.R;
import com.microblink.view.layout.AspectRatioFrameLayout;
import com.microblink.view.viewfinder.ScanLineViewfinder;
import util.ColorHelper;

public class CardOverlayLayout extends RelativeLayout {

    /**
     * Read by onLayout to choose the side padding; set it through setIsForVerticalCard so that the
     * aspect ratio and the layout stay in step with it.
     */
    public boolean isVerticalCard = false;

    public final View scanFramePaddingLeft;
    public final View scanFramePaddingRight;
    public final View scanFramePaddingBottom;
    public final ScanLineViewfinder viewfinder;
    public final ImageView microblinkAdImage;
    public final TextView manualEntryText;
    public final FrameLayout topButtonsContainer;
    public final AspectRatioFrameLayout cardContainer;

    public CardOverlayLayout(Context context) {
        super(context, null, 0);
        // Inflates the resource with this view as parent, so each findViewById below must find its
        // id among the inflated children; a missing id leaves that field null.
        inflate(context, R.layout.mb_overlay_blink_card, this);

        viewfinder = (ScanLineViewfinder) findViewById(R.id.scan_frame_layout);
        topButtonsContainer = (FrameLayout)findViewById(R.id.top_buttons_container);
        manualEntryText = (TextView)findViewById(R.id.manual_entry);
        microblinkAdImage = (ImageView)findViewById(R.id.mbAdImg);
        scanFramePaddingBottom  = findViewById(R.id.scanFramePaddingBottom);
        scanFramePaddingLeft    = findViewById(R.id.scanFramePaddingLeft);
        scanFramePaddingRight   = findViewById(R.id.scanFramePaddingRight);
        cardContainer = (AspectRatioFrameLayout) findViewById(R.id.scan_frame_layout_container);

        int flipCardBackground = ColorHelper.getColor(getContext(), R.color.mb_background_flip_card);
        ((FrameLayout) findViewById(R.id.flipCardView)).setBackgroundColor(flipCardBackground);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // An exact width and an unspecified height give the text its natural wrapped height at
            // the full overlay width; onLayout later reads that measured height.
            manualEntryText.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.UNSPECIFIED));
            View topButtonsContainerView = topButtonsContainer.getChildAt(0);
            topButtonsContainerView.setPadding(topButtonsContainerView.getPaddingLeft(), 0, topButtonsContainerView.getPaddingRight(), topButtonsContainerView.getPaddingBottom());
            // Aligns the buttons container with the viewfinder's current top edge.
            topButtonsContainer.setY(viewfinder.getTop());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The adjustments run only when this view's size or position changed. The layout-param
        // updates below request a new layout, and on that follow-up pass they are skipped if the
        // bounds stayed the same.
        if (!changed) {
            return;
        }

        int orientation = getContext().getResources().getConfiguration().orientation;

        // In landscape, the bottom padding view takes the height of the manual entry text
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topButtonsContainer.setPadding(topButtonsContainer.getPaddingLeft(), 0, topButtonsContainer.getPaddingRight(), topButtonsContainer.getPaddingBottom());

            ViewGroup.LayoutParams paddingLayoutParams = scanFramePaddingBottom.getLayoutParams();
            // Uses the height measured the last time onSizeChanged ran; if only the position
            // changed, that measurement can be stale.
            paddingLayoutParams.height = manualEntryText.getMeasuredHeight();
            scanFramePaddingBottom.setLayoutParams(paddingLayoutParams);
        }

        if (isVerticalCard && orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Each side gets 15% of this view's width; for example, 1080 px wide gives (int) 162.0
            // = 162 px on the left and 162 px on the right.
            int horizontalPadding = (int) ((r - l) * 0.15f);
            ViewGroup.LayoutParams paddingLeftLayoutParams = scanFramePaddingLeft.getLayoutParams();
            ViewGroup.LayoutParams paddingRightLayoutParams = scanFramePaddingRight.getLayoutParams();
            paddingLeftLayoutParams.width = horizontalPadding;
            paddingRightLayoutParams.width = horizontalPadding;
            scanFramePaddingLeft.setLayoutParams(paddingLeftLayoutParams);
            scanFramePaddingRight.setLayoutParams(paddingRightLayoutParams);
        }
    }

    public void setIsForVerticalCard(boolean isVerticalCard) {
        this.isVerticalCard = isVerticalCard;
        if (isVerticalCard) {
            TypedValue typedValue = new TypedValue();
            Context context = getContext();
            context.getResources().getValue(R.dimen.mb_aspect_ratio_card_vertical, typedValue, true);
            // The ratio is a float dimension resource read through TypedValue; the else branch
            // differs only in which resource it reads.
            cardContainer.setAspectRatio(typedValue.getFloat());
        } else {
            TypedValue typedValue = new TypedValue();
            Context context = getContext();
            context.getResources().getValue(R.dimen.mb_aspect_ratio_card_id1, typedValue, true);
            cardContainer.setAspectRatio(typedValue.getFloat());
        }
        // Redraws and relayouts so the new ratio takes effect and onLayout re-evaluates the side
        // padding for the new flag.
        cardContainer.invalidate();
        requestLayout();
        invalidate();
    }

    public void setMicroblinkAdVisibility(int visibility) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        microblinkAdImage.setVisibility(visibility);
    }
}
