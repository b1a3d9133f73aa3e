package ads;

/**
 * onStop has an empty default, so only the other three callbacks must be overridden.
 */
public abstract class AdListener2 {

    public abstract void onSelect(AdNetwork network);

    public abstract void onStart();

    public abstract void onFinish();

    /**
     * Empty by default, so a subclass that ignores onStop leaves onAdOpened doing nothing.
     */
    public void onStop() {}

    /**
     * app.ads.AdManager's name for onStart: the interstitial was closed, or none was shown.
     */
    public final void onAdClosed() {
        onStart();
    }

    /**
     * app.ads.AdManager's name for onStop: the interstitial is on screen.
     */
    public final void onAdOpened() {
        onStop();
    }


}
