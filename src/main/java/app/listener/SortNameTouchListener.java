/*
 * Touch handler for the sort-by-name entry of a sort popup. It records NAME as MainActivity's sort
 * order and checks only the name box, so the three boxes act as a single choice. It then closes
 * the popup and asks the current fragment to sort if that fragment is a DocumentFragment.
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

public final class SortNameTouchListener implements ClickListener {
    public final CheckBox sortNameCheckBox;
    public final MainActivity activity;
    public final CheckBox sortTimeAddCheckBox;
    public final CheckBox sortTimeCheckBox;
    public final PopupWindow popupWindow;

    public SortNameTouchListener(MainActivity mainActivity, CheckBox sortNameCheckBox, CheckBox sortTimeCheckBox, CheckBox sortTimeAddCheckBox, PopupWindow popupWindow) {
        this.activity = mainActivity;
        this.sortNameCheckBox = sortNameCheckBox;
        this.sortTimeCheckBox = sortTimeCheckBox;
        this.sortTimeAddCheckBox = sortTimeAddCheckBox;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view, MotionEvent motionEvent) {
        MainActivity activity = this.activity;
        activity.setSortOrder(MainActivity.SortOrder.NAME);
        this.sortNameCheckBox.setChecked(true);
        this.sortTimeCheckBox.setChecked(false);
        this.sortTimeAddCheckBox.setChecked(false);
        // The dismiss is skipped when the activity is finishing or the popup has already closed.
        if (!activity.isFinishing() && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        // Re-sort the list shown by the current document fragment
        Fragment fragment = activity.getCurrentFragment();
        // Any other fragment type is left untouched. The order is read back from the activity, and
        // the second argument is false here, while both time-based listeners pass true.
        if (fragment instanceof DocumentFragment) {
            ((DocumentFragment) fragment).sortDocuments(activity.getSortOrder(), false);
        }
    }
}
