package app.ads.facebook;

/**
 * Optional extra listener of FacebookNativeAdManager.loadNativeAd; the manager never calls it,
 * and its callers pass null.
 */
public interface NativeAdCallback {
}
