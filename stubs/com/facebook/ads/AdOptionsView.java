// Stand-in for the Audience Network SDK: the ad-choices icon of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        // The ad is ignored, so this view stays empty, unlike the SDK's, which shows the
        // ad-choices icon.
        super(context);
    }

    public void setSingleIcon(boolean singleIcon) {
    }

    public void setIconColor(int color) {
    }
}
