/*
 * Routes a view click to one of six behaviours chosen by an integer action code fixed at
 * construction. onClick casts the stored owner to the type that code expects, so an owner that
 * doesn't match its code fails with ClassCastException only when the view is clicked. The
 * behaviours toggle a filter, forward a list item click, open a favourites popup, page onboarding
 * forward, advance a guided flow, or cancel a dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupMenu;

import androidx.viewpager2.widget.ViewPager2;

import com.microblink.blinkidapp.R;
import com.microblink.blinkidapp.general.eventlogging.Event;
import com.microblink.blinkidapp.history.ui.ScansListActivity;
import com.microblink.blinkidapp.infoscreens.onboarding.OnboardingActivity;
import com.microblink.blinkidapp.liveness.HandyUiManager;

import allscans.ScanViewHolder;
import binding.OnboardingBinding;
import app.favourites.FavouriteMenuSelectAction;
import app.favourites.FavouriteViewHolder;
import app.favourites.MenuItemListener;
import kotlin.jvm.internal.Intrinsics;
import ui.listeners.FilterSwitch;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener
{
    // selects which click behaviour is applied to the owner
    public final int action;

    /**
     * Receiver of the click; its required runtime type depends on action, and a null owner throws
     * once clicked.
     */
    public final Object owner;

    public ClickHandler(final Object owner, final int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v)
    {
        // Any action outside 1 to 5 falls to the default branch, which treats the owner as a
        // dialog.
        switch (this.action) {
            case 1: {
                final ScansListActivity scansListActivity = (ScansListActivity)this.owner;
                Intrinsics.checkNotNullParameter(scansListActivity, "this$0");
                final FilterSwitch filterSwitch = scansListActivity.filterSwitch();
                // Inverts the current state, so each click flips the filter between on and off.
                filterSwitch.setChecked(!filterSwitch.checked);
                break;
            }
            case 2: {
                final ScanViewHolder scanViewHolder = (ScanViewHolder)this.owner;
                Intrinsics.checkNotNullParameter(scanViewHolder, "this$0");
                // Reports the holder's position as of this click to the listener the holder
                // exposes.
                scanViewHolder.getListener().onItemClick(scanViewHolder.getAdapterPosition());
                break;
            }
            case 3: {
                final FavouriteViewHolder favouriteViewHolder = (FavouriteViewHolder)this.owner;
                Intrinsics.checkNotNullParameter(favouriteViewHolder, "this$0");
                // The clicked view anchors the popup and supplies its context, so it must be
                // non-null.
                Intrinsics.checkNotNullExpressionValue(v, "it");
                final FavouriteMenuSelectAction favouriteMenuSelectAction = new FavouriteMenuSelectAction(favouriteViewHolder);
                final PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                popupMenu.inflate(R.menu.menu_favourites_item);
                // Menu item selections are forwarded to an action tied to this favourite's holder.
                popupMenu.setOnMenuItemClickListener(new MenuItemListener(favouriteMenuSelectAction));
                popupMenu.show();
                break;
            }
            case 4: {
                final OnboardingActivity onboardingActivity = (OnboardingActivity)this.owner;
                Intrinsics.checkNotNullParameter(onboardingActivity, "this$0");
                final OnboardingBinding binding = onboardingActivity.binding;
                if (binding != null) {
                    final ViewPager2 pager = binding.pagerView;
                    // For example, from item 3 this gives 4, and 4 % 4 sends the pager back to
                    // item 0.
                    final int nextItem = pager.getCurrentItem() + 1;
                    // The adapter is fetched only to assert that it is non-null; the value is
                    // otherwise unused.
                    Objects.requireNonNull(onboardingActivity.pagesAdapter());
                    // advance to the next page, wrapping around after the fourth
                    pager.setCurrentItem(nextItem % 4, true);
                    break;
                }
                // Reached only when binding is null; the helper throws, naming the uninitialised
                // binding property.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 5: {
                final HandyUiManager handyUiManager = (HandyUiManager)this.owner;
                Intrinsics.checkNotNullParameter(handyUiManager, "this$0");
                // The completion event is logged only in state 2, and before proceed runs.
                if (handyUiManager.state == 2) {
                    handyUiManager.eventLogger.logEvent(new Event.DocVerificationOnboardComplete());
                }
                handyUiManager.proceed();
                break;
            }
            default: {
                // The owner must be an AlertDialog; cancel, unlike dismiss, also fires any cancel
                // listener set on it.
                final Dialog dialog = (androidx.appcompat.app.AlertDialog)this.owner;
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                dialog.cancel();
                break;
            }
        }
    }
}
