/*
 * Tests ResultScanActivity by going through the scanner first. scanned() grants the camera, builds
 * QRScanActivity, hands it a decoded ZXing Result through handleResult, and starts the result
 * screen from the intent the scanner fired. The tests then read the binding's text views and the
 * intents that each tapped row starts; chosen() checks for a chooser and unwraps the intent inside
 * it.
 */
package com.melvarel.all.document.ui.activities.qr_code;

import static com.melvarel.all.document.ui.activities.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melvarel.ms.office.document.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The scan result screen: the content, the action of its kind, copy, share, continue. */
@RunWith(RobolectricTestRunner.class)
public class ResultScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The scanner screen given a decoded code (as its camera view hands one over), and the screen it opens. */
    private ResultScanActivity scanned(String text) {
        // Granted so that the scanner's setup does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRScanActivity scanner = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        // Only the text and the format are given; the raw bytes and the result points are null.
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // Building the result screen from the scanner's own intent keeps the real hand-off of the
        // scan.
        Intent next = shadowOf(scanner).getNextStartedActivity();
        return Robolectric.buildActivity(ResultScanActivity.class, next).setup().get();
    }

    private static Intent chosen(Intent chooser) {
        // Fails if the row started its action directly instead of through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aScannedLinkIsShownOpenedCopiedAndShared() {
        String url = "https://example.com/page?x=1";
        ResultScanActivity result = scanned(url);

        assertEquals(url, result.mBinding.tvResult.getText().toString());
        assertEquals(app.getString(R.string.type_url), result.mBinding.tvTitle.getText().toString());
        // A link gets the open-in-browser label on its action row.
        assertEquals(app.getString(R.string.open_browse), result.mBinding.tvOpenIntentCollapse.getText().toString());

        tap(result.mBinding.llOpenLink);
        // The chooser wraps an ACTION_VIEW whose data is the scanned link.
        Intent view = chosen(shadowOf(result).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());

        tap(result.mBinding.llCopyUrlCollapse);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the primary clip.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(result.mBinding.llShareUrlCollapse);
        Intent share = chosen(shadowOf(result).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        tap(result.mBinding.llContinueScanCollapse);
        // Continue finishes the result screen, which returns to the scanner below it.
        assertTrue(result.isFinishing());
    }

    @Test
    public void theKindIsTakenFromThePrefixWhateverItsCase() {
        // The upper-case TEL: prefix is still taken as a telephone number.
        ResultScanActivity phone = scanned("TEL:+4930123456");
        assertEquals(app.getString(R.string.type_telephone), phone.mBinding.tvTitle.getText().toString());
        tap(phone.mBinding.llOpenLink);
        // The dialer is started directly, with no chooser, so chosen() is not used here.
        Intent dial = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        // MATMSG content is taken as an email and opens an ACTION_SENDTO through a chooser.
        ResultScanActivity mail = scanned("MATMSG:TO:anna@example.com;SUB:Hi;BODY:See you;;");
        assertEquals(app.getString(R.string.type_email), mail.mBinding.tvTitle.getText().toString());
        tap(mail.mBinding.llOpenLink);
        Intent compose = chosen(shadowOf(mail).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());

        // Content with no known prefix falls back to the text kind.
        ResultScanActivity text = scanned("just some words");
        assertEquals(app.getString(R.string.type_text), text.mBinding.tvTitle.getText().toString());
    }
}
