// Stand-in for the Audience Network SDK: what native ads and native banners share (this stand-in never loads one).
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        /**
         * Marks the view as showing this part of the ad.
         */
        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null) view.setTag(tag);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {
    }

    public void destroy() {
    }
}
