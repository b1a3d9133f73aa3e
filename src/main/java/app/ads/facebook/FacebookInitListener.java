/*
 * Records in a static flag whether Audience Network SDK initialization succeeded; a null result
 * leaves the flag unchanged, false by default.
 */
package app.ads.facebook;

import com.facebook.ads.AudienceNetworkAds;

import ui.Logger;

public class FacebookInitListener implements AudienceNetworkAds.InitListener {

    public static boolean initialized;

    @Override
    public void onInitialized(final AudienceNetworkAds.InitResult initResult) {
        if (initResult != null) {
            initialized = initResult.isSuccess();
            Logger.debug("FacebookAdConfig", "onInitialized: " + initialized);
        }
    }
}
