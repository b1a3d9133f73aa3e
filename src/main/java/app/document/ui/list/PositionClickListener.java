/*
 * Click handler that reports the position fixed when it was created to ImageViewAdapter's
 * listener, then marks that position as selected.
 */
package app.document.ui.list;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final ImageViewAdapter adapter;
    public final int position;

    public PositionClickListener(ImageViewAdapter imageViewAdapter, int i) {
        this.adapter = imageViewAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageViewAdapter imageViewAdapter = this.adapter;
        int i = this.position;
        // The listener hears of the click before the selection changes. A null listener throws a
        // NullPointerException here.
        imageViewAdapter.listener.onItemSelected(i);
        imageViewAdapter.setSelectedPosition(i);
    }
}
