/*
 * Callback for one native ad request: onAdReady once the ad is placed, onAdError with a failure
 * message.
 */
package ads.admob;

public interface AdResultListener {

    void onAdReady();

    void onAdError(String message);

}
