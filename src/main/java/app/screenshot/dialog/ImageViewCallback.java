/*
 * ActionRunner action that, when run, passes the image-viewer activity it holds to the static
 * scrollThumbnails method.
 */
package app.screenshot.dialog;

import com.melvarel.all.document.ui.activities.screenshot.ViewImageActivity;

import ui.ActionRunner;

public final class ImageViewCallback implements ActionRunner.Action {
    public final ViewImageActivity activity;

    public ImageViewCallback(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ViewImageActivity activity = this.activity;
        ViewImageActivity.scrollThumbnails(activity);
    }
}
