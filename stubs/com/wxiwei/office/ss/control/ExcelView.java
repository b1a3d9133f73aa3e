// Stand-in for the office reader library's spreadsheet view: draws nothing.
package com.wxiwei.office.ss.control;

import android.content.Context;
import android.view.View;

public class ExcelView extends View {
    public ExcelView(Context context) {
        super(context);
    }
}
