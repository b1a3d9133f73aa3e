// Stand-in for the office reader library's sheet tab bar: draws no tabs.
package com.wxiwei.office.ss.sheetbar;

import android.content.Context;
import android.view.View;

public class SheetBar extends View {
    public SheetBar(Context context) {
        super(context);
    }

    /** There are no tabs, so none to focus. */
    public void setFocusSheetButton(int index) {
    }

    public int getSheetbarHeight() {
        return getHeight();
    }
}
