/*
 * Robolectric tests of the press-scale touch listener, the permission retry dialog and the dialog
 * registry. Every check runs against a plain AppCompatActivity that is built again for each test.
 * The touch test feeds hand-made MotionEvents and counts clicks, while the dialog tests take the
 * latest dialog from ShadowDialog and press its buttons.
 */
package ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melvarel.ms.office.document.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TouchAndPermissionTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own activity.
     */
    private final AppCompatActivity activity =
            Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static MotionEvent event(int action, float x, float y) {
        // The coordinates are relative to the view, and both the down time and the event time are
        // zero.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void buttonClicksOnlyWhenReleasedInsideIt() {
        View button = new View(activity);
        // The button is 100 wide and 50 high, so in its own coordinates inside means x from 0 to
        // 100 and y from 0 to 50.
        button.layout(100, 300, 200, 350);
        int[] clicks = {0};
        TouchFeedbackListener touch = new TouchFeedbackListener(
                new ScaleTouchListener(button, (view, event) -> clicks[0]++));

        touch.onTouch(button, event(MotionEvent.ACTION_DOWN, 10, 10));
        // The button shrinks to 0.9 while pressed and returns to 1 on release, whether or not a
        // click fires.
        assertEquals(0.9f, button.getScaleX(), 0f);
        touch.onTouch(button, event(MotionEvent.ACTION_UP, 90, 40));
        assertEquals(1, clicks[0]);
        assertEquals(1f, button.getScaleX(), 0f);

        touch.onTouch(button, event(MotionEvent.ACTION_DOWN, 10, 10));
        // y 60 lies below the button's 50-pixel height, so the release there gives no second
        // click.
        touch.onTouch(button, event(MotionEvent.ACTION_MOVE, 10, 60));
        touch.onTouch(button, event(MotionEvent.ACTION_UP, 10, 60));
        assertEquals(1, clicks[0]);
        assertEquals(1f, button.getScaleX(), 0f);
    }

    private AlertDialog askAgain() {
        Permissions.requestPermissionAgain(activity, Manifest.permission.CAMERA, 3333, true);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void askingAgainShowsARetryDialogThatRequestsAgainOrCloses() {
        AlertDialog dialog = askAgain();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.message_permission_denied),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An AlertDialog button passes its click through a Handler, so the looper must be idled
        // before the listener's request can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3333, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        askAgain().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button finishes the activity instead of asking again.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDialogTheUserClosedLeavesTheRegistryWhenItsDismisserRuns() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Loading ad").create();
        // The shower and the dismisser are run directly here, not posted to a looper.
        new DialogShower(activity, dialog).run();
        assertTrue(DialogRegistry.dialogs.contains(dialog));

        // Cancelling closes the dialog as the user would; the dialog stays in the registry until
        // the dismisser runs.
        dialog.cancel();
        new DialogDismisser(dialog).run();
        assertFalse(DialogRegistry.dialogs.contains(dialog));
    }
}
