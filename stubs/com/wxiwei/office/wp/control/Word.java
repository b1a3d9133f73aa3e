// Stand-in for the office reader library's Word document view: draws nothing.
package com.wxiwei.office.wp.control;

import android.content.Context;
import android.view.View;

public class Word extends View {
    public Word(Context context) {
        super(context);
    }
}
