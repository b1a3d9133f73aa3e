package main.ads.manager;

import app.ads.AdManager;
import app.ads.facebook.FallbackListener;

/**
 * Where a Facebook native ad request comes from.
 */
public class AdSource {

    /**
     * The fallback listener that an AdManager gives the Facebook native manager, so that its
     * timeout check can read the manager's advertisement.
     */
    public static class Fallback implements FallbackListener {
        /**
         * Final: the listener reads this manager's advertisement for as long as it lives.
         */
        public final AdManager owner;

        public Fallback(AdManager owner) {
            this.owner = owner;
        }
    }
}
