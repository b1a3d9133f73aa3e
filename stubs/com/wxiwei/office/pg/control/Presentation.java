// Stand-in for the office reader library's presentation view: draws nothing.
package com.wxiwei.office.pg.control;

import android.content.Context;
import android.view.View;

public class Presentation extends View {
    public Presentation(Context context) {
        super(context);
    }
}
