/*
 * Failure listener for the one-off native banner request in NativeAdManager's 100dp path: it logs
 * the error code and passes the built message to the caller's AdResultListener when one is given.
 */
package ads.admob;

import ui.Logger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeAdFailListener100dp extends AdListener {

    public final AdResultListener listener;

    public NativeAdFailListener100dp(NativeAdManager manager, AdResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        String messageError = "requestAdAppInstall300dp \t Failed to load native ad: "
                + loadAdError.getCode();
        Logger.errorWithTag("AdMobAdvanced", "messageError = " + messageError);
        if (listener != null) {
            listener.onAdError(messageError);
        }

    }
}
