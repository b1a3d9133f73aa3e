// Stand-in for the Audience Network SDK: a native banner ad.
package com.facebook.ads;

public class NativeBannerAd extends NativeAdBase {
}
