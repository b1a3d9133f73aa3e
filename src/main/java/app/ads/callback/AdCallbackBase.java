/*
 * Base for ad display callbacks: shown and error must be implemented, while dismissal defaults to
 * doing nothing.
 */
package app.ads.callback;

public abstract class AdCallbackBase {

    public abstract void onAdShown();

    public abstract void onAdError();

    public void onAdDismissed() {
    }
}
