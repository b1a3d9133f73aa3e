// Stand-in for the AdMob SDK: its native ad class under the short name the test screen casts to; c is the ad's icon.
package b.g.b.d.h.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class d90 extends NativeAd {
    public Icon c;

    /**
     * A native ad's icon; b_4 is its picture.
     */
    public abstract static class Icon extends NativeAd.Image {
        public Drawable b_4;
    }
}
