/*
 * Result of a native ad stack load: either loaded or failed.
 */
package app.ads.facebook;

public interface StackLoadCallback {

    void onLoaded();

    void onFailed();
}
