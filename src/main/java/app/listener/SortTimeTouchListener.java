/*
 * Touch handler for the sort-by-time entry of a sort popup. It records TIME as MainActivity's sort
 * order and checks only the time box, so exactly one of the three boxes ends up checked. It then
 * closes the popup and re-sorts the current fragment when that is a DocumentFragment.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import app.document.ui.fragment.DocumentFragment;

import com.melvarel.all.document.ui.activities.MainActivity;

import ads.ClickListener;

public final class SortTimeTouchListener implements ClickListener {
    public final CheckBox sortNameCheckBox;
    public final MainActivity activity;
    public final CheckBox sortTimeAddCheckBox;
    public final CheckBox sortTimeCheckBox;
    public final PopupWindow popupWindow;

    public SortTimeTouchListener(MainActivity mainActivity, CheckBox sortNameCheckBox, CheckBox sortTimeCheckBox, CheckBox sortTimeAddCheckBox, PopupWindow popupWindow) {
        this.activity = mainActivity;
        this.sortNameCheckBox = sortNameCheckBox;
        this.sortTimeCheckBox = sortTimeCheckBox;
        this.sortTimeAddCheckBox = sortTimeAddCheckBox;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view, MotionEvent motionEvent) {
        MainActivity activity = this.activity;
        activity.setSortOrder(MainActivity.SortOrder.TIME);
        this.sortNameCheckBox.setChecked(false);
        this.sortTimeCheckBox.setChecked(true);
        this.sortTimeAddCheckBox.setChecked(false);
        // Dismiss runs only when the activity is not finishing and the popup is still on screen.
        if (!activity.isFinishing() && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // Re-sort the list shown by the current document fragment
        Fragment fragment = activity.getCurrentFragment();
        // No other fragment type is sorted. The order is read back from the activity, with true as
        // the second argument, matching the time-added listener and unlike the name listener.
        if (fragment instanceof DocumentFragment) {
            ((DocumentFragment) fragment).sortDocuments(activity.getSortOrder(), true);
        }
    }
}
