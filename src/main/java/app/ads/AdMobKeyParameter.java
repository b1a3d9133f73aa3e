/*
 * Serializable holder for the AdMob unit ids by ad format; admobFull feeds interstitial loads and
 * admobAdvanced feeds native loads.
 */
package app.ads;

import java.io.Serializable;

public class AdMobKeyParameter implements Serializable {
    public String admobBanner;
    public String admobFull;
    public String admobAdvanced;
    public String admobReward;
    public String admobOpenAds; // id app open ads

    @Override
    public String toString() {
        // Unset fields are printed as "null".
        return "KeyAdMobParameter{" +
                "KEY_ADMOB_BANNER='" + admobBanner + '\'' +
                ", KEY_ADMOB_FULL='" + admobFull + '\'' +
                ", KEY_ADMOB_ADVANCED='" + admobAdvanced + '\'' +
                ", KEY_ADMOB_REWARD='" + admobReward + '\'' +
                ", KEY_ADMOB_OPEN_ADS='" + admobOpenAds + '\'' +
                '}';
    }
}
