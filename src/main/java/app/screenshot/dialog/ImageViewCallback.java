package app.screenshot.dialog;

import com.melvarel.all.document.ui.activities.screenshot.ViewImageActivity;

import ui.r;

import i.l.b.j_2;

/**
 * Callback that scrolls the thumbnails of the held ViewImageActivity.
 */
public final class ImageViewCallback implements r.d_2 {
    public final ViewImageActivity activity;

    public ImageViewCallback(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        ViewImageActivity activity = this.activity;
        j_2.d(activity, "this$0");
        // The call goes through the static helper, passing the activity held in this callback.
        ViewImageActivity.scrollThumbnails(activity);
    }
}
