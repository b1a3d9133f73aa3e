package app.ads.callback;

/**
 * Three events for a full-screen ad: load success, load failure, and dismissal after it was shown.
 */
public interface AdCallback {

    void onAdError();

    void onAdDismissed();

    void onAdLoaded();
}
