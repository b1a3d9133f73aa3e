/*
 * Checks that remote config set up through AppAnalytics keeps the app's defaults when no fetch
 * succeeds. The tested keys are an int read back through getDouble, an empty string, and a byte
 * array read back as the same text.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppAnalyticsTest {

    /** With no server, the splash reads back the defaults it set. */
    @Test
    public void remoteConfigKeepsTheAppsDefaultsWhenTheFetchFails() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("DOCUMENT_TIMER_SHOW_FULL", 45000);
        defaults.put("DOCUMENT_AD_HOUSE", "");
        defaults.put("DOCUMENT_REQUEST_NAVIGATE_AD", "{\"ad_mob\":true}".getBytes());

        FirebaseRemoteConfig remoteConfig = AppAnalytics.getInstance(RuntimeEnvironment.getApplication()).setConfigDefaults(false, defaults);

        // With no server, the fetch task is not successful, so the reads below come only from the
        // defaults. The cache expiration is also pinned at 3600 seconds.
        assertFalse(remoteConfig.fetch(FetchSettings.CACHE_EXPIRATION_SECONDS).isSuccessful());
        assertEquals(3600, FetchSettings.CACHE_EXPIRATION_SECONDS);
        assertEquals(45000, (int) remoteConfig.getDouble("DOCUMENT_TIMER_SHOW_FULL"));
        assertEquals("", remoteConfig.getString("DOCUMENT_AD_HOUSE"));
        assertEquals("{\"ad_mob\":true}", remoteConfig.getString("DOCUMENT_REQUEST_NAVIGATE_AD"));
    }
}
