package lib.ads.timer;

/**
 * The interval cap between two interstitials: the gate in app.ads.interstitial.AdManager shows
 * one only when minInterval has passed since lastShowTime.
 */
public class FbAdTimer {

    /**
     * Public and not final, so it can be set to null for a new timer.
     */
    public static FbAdTimer instance;

    /**
     * When the last interstitial was shown, in ms since the epoch; 0 means none has been shown.
     */
    public long lastShowTime = 0;

    /**
     * The least time between two interstitials, in ms.
     */
    public long minInterval = 30000;

    /**
     * Created lazily on first call.
     */
    public static FbAdTimer getInstance() {
        if (instance == null) {
            instance = new FbAdTimer();
        }
        return instance;
    }

    // BaseBindingFragment's name (SessionManager.reset): an interstitial was just shown, so the
    // interval starts again from now.
    public void reset() {
        // Wall-clock time. Example: shown at t, the next interstitial is allowed from t plus
        // minInterval, 30 s by default.
        lastShowTime = System.currentTimeMillis();
    }
}
