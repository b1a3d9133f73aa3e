// Stand-in for the AdMob SDK: the media (image or video) of a native ad.
package com.google.android.gms.ads.nativead;

public interface MediaContent {
}
