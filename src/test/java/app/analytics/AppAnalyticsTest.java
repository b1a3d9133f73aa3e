package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import b.g.d.w.l_2;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppAnalyticsTest {

    /** With no server, the splash reads back the defaults it set (l_2: b = fetch, n = isSuccessful, d = getDouble, e = getString). */
    @Test
    public void remoteConfigKeepsTheAppsDefaultsWhenTheFetchFails() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("DOCUMENT_TIMER_SHOW_FULL", 45000);
        defaults.put("DOCUMENT_AD_HOUSE", "");
        defaults.put("DOCUMENT_REQUEST_NAVIGATE_AD", "{\"ad_mob\":true}".getBytes());

        l_2 remoteConfig = AppAnalytics.getInstance(RuntimeEnvironment.getApplication()).setConfigDefaults(false, defaults);

        assertFalse(remoteConfig.b(FetchSettings.CACHE_EXPIRATION_SECONDS).n());
        assertEquals(3600, FetchSettings.CACHE_EXPIRATION_SECONDS);
        assertEquals(45000, (int) remoteConfig.d("DOCUMENT_TIMER_SHOW_FULL"));
        assertEquals("", remoteConfig.e("DOCUMENT_AD_HOUSE"));
        assertEquals("{\"ad_mob\":true}", remoteConfig.e("DOCUMENT_REQUEST_NAVIGATE_AD"));
    }
}
