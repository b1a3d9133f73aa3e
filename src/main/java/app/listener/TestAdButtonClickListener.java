/*
 * Click handler for a TestAdActivity button; each click calls that activity's loadNativeAd again.
 */
package app.listener;

import android.view.View;

import com.melvarel.all.document.ui.activities.TestAdActivity;

public final class TestAdButtonClickListener implements View.OnClickListener {
    public final TestAdActivity activity;

    public TestAdButtonClickListener(TestAdActivity testAdActivity) {
        this.activity = testAdActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadNativeAd();
    }
}
