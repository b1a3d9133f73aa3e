/*
 * Click handler for a document row's more button. It passes the row's current adapter position and
 * its imgMore view to the adapter listener's onItemView, and does nothing while the listener is
 * null.
 */
package app.document.ui.list;

import android.view.View;
import android.widget.ImageView;

import app.data.store.ItemActionListener;

import com.melvarel.ms.office.document.R;

public final class MoreButtonClickListener implements View.OnClickListener {
    public final DocumentAdapter adapter;
    public final DocumentAdapter.DocumentViewHolder holder;

    public MoreButtonClickListener(DocumentAdapter documentAdapter, DocumentAdapter.DocumentViewHolder documentViewHolder) {
        this.adapter = documentAdapter;
        this.holder = documentViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DocumentAdapter.DocumentViewHolder documentViewHolder = this.holder;
        ItemActionListener itemActionListener = adapter.listener;
        if (itemActionListener != null) {
            // Read at click time, so a moved row reports its current index. While a row is being
            // removed this can be RecyclerView.NO_POSITION (-1), which is passed on as it is.
            int position = documentViewHolder.getAdapterPosition();
            ImageView imageView = (ImageView) documentViewHolder.getBinding().getRoot().findViewById(R.id.imgMore);
            itemActionListener.onItemView(position, imageView);
        }
    }
}
