/*
 * Marker type with no methods; FacebookNativeAdManager casts its instance to AdSource.Fallback.
 */
package app.ads.facebook;

public interface FallbackListener {
}
