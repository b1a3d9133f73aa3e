package app.ads.callback;

/**
 * Three events of an app open ad load: started, succeeded and failed.
 */
public interface AdCallback {

    void onAdLoadFailed();

    void onAdLoadStart();

    void onAdLoaded();
}
