// Stand-in for the Audience Network SDK: load events of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
