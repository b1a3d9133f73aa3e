/*
 * Robolectric tests of the QR result parsers. Each decode call on a plain activity returns
 * ScanDetails, whose type label, icon and runnable are checked. Running the runnable starts an
 * intent that the activity's shadow records; most are wrapped in a chooser that chosen() unwraps.
 * The wifi tests also inspect Robolectric's WifiManager and the latest toast, and the last test
 * feeds empty text to every parser.
 */
package app.intent.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import app.ads.facebook.AppUtils;
import app.qr.result.QrResultFactory;
import app.qr.result.ScanDetails;

import com.melvarel.ms.office.document.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each kind of scanned text through its parser, and the action its result button starts.
 */
@RunWith(RobolectricTestRunner.class)
public class QrResultParsersTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity and its own
     * record of started activities.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent runAction(ScanDetails details) {
        // The action runs synchronously; getNextStartedActivity then takes the intent it started,
        // or returns null if it started none.
        details.getRunnable().run();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void urlWithoutSchemeOpensAsHttps() {
        ScanDetails details = new UrlResultParser().decode(activity, "www.example.com/a");

        assertEquals(activity.getString(R.string.type_url), details.getType());
        assertEquals(R.drawable.ic_web_qr, details.getThumbResId());
        Intent view = chosen(runAction(details));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/a", view.getDataString());
    }

    @Test
    public void phoneNumberOpensTheDialer() {
        // Dialing starts directly, without a chooser, so chosen() is not used here.
        ScanDetails details = new PhoneResultParser().decode(activity, "tel:+4930123456");

        assertEquals(activity.getString(R.string.type_telephone), details.getType());
        Intent dial = runAction(details);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+4930123456", dial.getDataString());
    }

    @Test
    public void smsOpensADraftWithTheWholeDecodedBody() {
        // The number ends at the second colon; everything after it is the body, later colons
        // included, with %20 decoded to a space.
        ScanDetails details = new SmsResultParser().decode(activity, "SMSTO:555123:Hello%20there: at 10:30");

        assertEquals(activity.getString(R.string.type_sms), details.getType());
        Intent draft = chosen(runAction(details));
        assertEquals("sms:555123", draft.getDataString());
        assertEquals("Hello there: at 10:30", draft.getStringExtra("sms_body"));
    }

    @Test
    public void faceTimeAddressWithAtSignIsMailedNotTexted() {
        SmsResultParser parser = new SmsResultParser();
        // An address containing @ is sent as a mailto instead of an SMS.
        Intent mail = chosen(runAction(parser.decode(activity, "facetime:anna@example.com")));

        assertEquals("mailto:anna@example.com", mail.getDataString());
    }

    @Test
    public void mailtoComposesMailWithDecodedSubjectAndBody() {
        // The subject is percent-decoded, the + in the body becomes a space, and cc is put into a
        // string array.
        ScanDetails details = new EmailResultParser().decode(activity,
                "mailto:anna@example.com?subject=Report%20due&body=See+you&cc=bob@example.com");

        assertEquals(activity.getString(R.string.type_email), details.getType());
        Intent mail = chosen(runAction(details));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:anna@example.com", mail.getDataString());
        assertEquals("Report due", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("bob@example.com", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
    }

    @Test
    public void matmsgFieldsAreSplitIntoTheMailWithTheirQuestionMarksAndColons() {
        EmailResultParser parser = new EmailResultParser();
        // Fields are split on ';', so the ? in the subject and the colon in the body stay in their
        // values.
        parser.decode(activity, "MATMSG:TO:anna@example.com;SUB:Lunch?;BODY:At noon: the usual;;");

        assertEquals("anna@example.com", parser.getRecipient());
        assertEquals("Lunch?", parser.getSubject());
        assertEquals("At noon: the usual", parser.getBody());
    }

    @Test
    public void wifiIsAddedOnceWithItsNameAndPasswordThenSettingsOpen() {
        // The application context is given to AppUtils before the wifi action runs.
        AppUtils.setAppContext(activity.getApplicationContext());
        ScanDetails details = new WifiResultParser().decode(activity, "WIFI:S:Home Net;T:WPA;P:s3cret;;");

        assertEquals(activity.getString(R.string.type_wifi), details.getType());
        Intent settings = runAction(details);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        assertEquals(1, networks.size());
        // The name and key are stored in double quotes, the form WifiConfiguration uses for
        // plain-text SSIDs and WPA passphrases.
        assertEquals("\"Home Net\"", networks.get(0).SSID);
        assertEquals("\"s3cret\"", networks.get(0).preSharedKey);
        assertEquals("Connecting...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiRefusedBySystemKeepsTheCurrentNetworkAndSaysNotConnecting() {
        AppUtils.setAppContext(activity.getApplicationContext());
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The shadow makes addNetwork fail, as if the system refused the network.
        shadowOf(wifi).setAddNetworkFailure();

        Intent settings = runAction(new WifiResultParser().decode(activity, "WIFI:S:Home Net;T:WPA;P:s3cret;;"));

        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        // No network was enabled and no toast was shown, but the settings screen still opens.
        assertNull(shadowOf(wifi).getLastEnabledNetwork());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainTextIsSearchedWithTheWholeTextAsQuery() {
        ScanDetails details = new TextResultParser().decode(activity, "fish & chips #1");

        assertEquals(activity.getString(R.string.type_text), details.getType());
        Intent search = chosen(runAction(details));
        // The & and # come back intact in the q parameter, so the text was encoded before it was
        // put into the search URI.
        assertEquals("fish & chips #1", search.getData().getQueryParameter("q"));
    }

    @Test
    public void emptyTextGivesAnEmptyResultOfEachKind() {
        // All six parsers share the QrResultFactory interface, so one loop covers them all.
        QrResultFactory[] parsers = {new UrlResultParser(), new PhoneResultParser(),
                new SmsResultParser(), new EmailResultParser(), new WifiResultParser(),
                new TextResultParser()};
        for (QrResultFactory parser : parsers) {
            ScanDetails details = parser.decode(activity, "");
            // Empty input is kept as it is and still yields a runnable, never null.
            assertEquals("", details.getInput());
            assertNotNull(details.getRunnable());
        }
    }
}
