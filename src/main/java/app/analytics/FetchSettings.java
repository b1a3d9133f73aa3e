/*
 * Shared cache expiry in seconds, overwritten by AppAnalytics.setConfigDefaults.
 */
package app.analytics;

public class FetchSettings {
    public static int CACHE_EXPIRATION_SECONDS = 3600;
}
