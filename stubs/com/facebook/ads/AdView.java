// Stand-in for the Audience Network SDK: a banner view that stays empty; each load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdLoadConfig.Builder buildLoadAdConfig() {
        return new AdLoadConfig.Builder();
    }

    public void loadAd(AdLoadConfig config) {
        config.answerNoFill(this);
    }

    public void destroy() {
    }
}
