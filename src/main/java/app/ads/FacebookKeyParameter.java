/*
 * Serializable holder for the Facebook placement ids, each defaulting to an empty string;
 * facebookFull feeds interstitial loads and facebookAdvanced feeds native loads.
 */
package app.ads;

import java.io.Serializable;

public class FacebookKeyParameter implements Serializable {
    public String facebookBanner = ""; // id banner ads
    public String facebookAdvanced = ""; // id native ads
    public String facebookFull = ""; // id ads full
    public String facebookBannerNative = ""; // ads native banner

    @Override
    public String toString() {
        // Prints one id per line, with the native banner id before the full-screen id.
        return "KEY_FACEBOOK_BANNER = " + facebookBanner + "\n" +
                "KEY_FACEBOOK_ADVANCED = " + facebookAdvanced + "\n" +
                "KEY_FACEBOOK_BANNER_NATIVE = " + facebookBannerNative + "\n" +
                "KEY_FACEBOOK_FULL = " + facebookFull + "\n";
    }
}
