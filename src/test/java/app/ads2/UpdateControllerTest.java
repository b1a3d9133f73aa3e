package app.ads2;

import com.melvarel.all.document.ui.activities.MainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.melvarel.all.document.base.ShellScreens;
import com.melvarel.all.document.ui.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.UpdateDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** The main screen asks the update server when the remote update counter has changed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {

    /**
     * Each test gets its own server on a free port; it is stopped in stopServer.
     */
    private HttpServer server;
    /**
     * The handler adds from the server's thread while the test reads on its own, so the list must
     * tolerate both.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Set by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile int status;
    private volatile String answer;

    @Before
    public void startServer() throws IOException {
        ShellScreens.freshStart();
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/check-update", exchange -> {
            // The query string is kept so startMain can check that the app sent its package name.
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The body length goes out as the content length, so the reply must be fully written
            // before the exchange closes.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points update requests at this server; cleared after each test so no later test reaches
        // a stopped port.
        System.setProperty("networklibs.base_url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("networklibs.base_url");
        // Remote values put by startMain would otherwise carry into the next test.
        FirebaseRemoteConfig.clearTestServer();
    }

    /**
     * forceUpdate is a string, not a boolean; the tests use "YES" and "no". updateEn carries HTML
     * that the dialog shows as plain text: "<b>Faster</b> reading" is read back as "Faster
     * reading".
     */
    private static String update(int versionCode, String force, String urlSwitch) {
        return "{\"appInfo\":{\"versionCode\":" + versionCode + ",\"forceUpdate\":\"" + force
                + "\",\"updateVi\":\"Ban moi\",\"updateEn\":\"<b>Faster</b> reading\",\"urlSwitch\":\"" + urlSwitch + "\"}}";
    }

    /** Starts the main screen with the remote counter at the given value and waits for the server's answer to be handled. */
    private MainActivity startMain(int remoteCounter) throws InterruptedException {
        // A request is made only when this counter differs from the last one seen, so consecutive
        // starts in one test need different values.
        FirebaseRemoteConfig.putTestServerValue("DOCUMENT_REQUEST_CHECK_UPDATE_APP", String.valueOf(remoteCounter));
        int before = asked.size();
        Dialog dialogBefore = ShadowDialog.getLatestDialog();
        MainActivity main = ShellScreens.startMain().get();
        // The reply comes on a network thread; give it time to reach the main thread.
        for (int i = 0; i < 100 && (asked.size() == before || i < 20) && ShadowDialog.getLatestDialog() == dialogBefore; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one request per start; a second request or none fails here.
        assertEquals(before + 1, asked.size());
        assertTrue(asked.get(before).contains("package=" + main.getPackageName()));
        return main;
    }

    /** A newer version: the update dialog shows the server's text, and Update opens the store page. */
    @Test
    public void newerVersionShowsTheUpdateDialogWhichOpensTheStore() throws InterruptedException {
        status = 200;
        answer = update(20, "no", "");
        MainActivity main = startMain(2);

        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster reading", dialog.mBinding.txtContent.getText().toString());
        assertEquals(View.VISIBLE, dialog.mBinding.txtLater.getVisibility());
        // As wide as the other dialogs (300dp), though inflated without a parent
        assertEquals(300 * main.getResources().getDisplayMetrics().density, dialog.mBinding.getRoot().getWidth(), 1);
        MainScreen.tap(dialog.mBinding.lnUpdate);
        assertFalse(dialog.isShowing());
        // With an empty urlSwitch, Update falls back to the store page for this package.
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** A forced update cannot be passed: no Later, Back does not close it, Update opens the server's link and it stays. */
    @Test
    public void forcedUpdateStaysAndOpensTheServersLink() throws InterruptedException {
        status = 200;
        // urlSwitch is the link Update opens when forceUpdate is "YES".
        answer = update(20, "YES", "https://example.org/new");
        MainActivity main = startMain(2);

        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.mBinding.txtLater.getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        MainScreen.tap(dialog.mBinding.lnUpdate);
        assertTrue(dialog.isShowing());
        assertEquals("https://example.org/new", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** No dialog when the server fails, nor when its version is not newer. */
    @Test
    public void noDialogWhenTheServerFailsOrHasNoNewerVersion() throws InterruptedException {
        status = 500;
        answer = "{}";
        startMain(2);
        assertNull(ShadowDialog.getLatestDialog());

        status = 200;
        // 14 must stay at or below the app's own version code, and 20 above it, for these tests to
        // tell the two cases apart.
        answer = update(14, "no", "");
        // Counter 3 differs from the 2 used above, so a second request is made.
        startMain(3);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
