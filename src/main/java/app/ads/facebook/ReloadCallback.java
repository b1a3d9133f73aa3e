/*
 * Result of a native ad request: success, or failure carrying the SDK error message.
 */
package app.ads.facebook;

public interface ReloadCallback {
    void onSuccess();

    void onFailure(String errorMessage);
}
