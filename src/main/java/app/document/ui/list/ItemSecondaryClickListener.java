package app.document.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.store.ItemActionListener;

/**
 * This works like ItemClickListener, but reports to onItemClick (favourite), read at click time,
 * and nothing happens while the adapter's listener is null.
 */
public final class ItemSecondaryClickListener implements View.OnClickListener {
    public final DocumentAdapter adapter;
    public final DocumentAdapter.DocumentViewHolder holder;

    public ItemSecondaryClickListener(DocumentAdapter documentAdapter, DocumentAdapter.DocumentViewHolder documentViewHolder) {
        this.adapter = documentAdapter;
        this.holder = documentViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        // The listener is looked up on each click rather than stored, so replacing it on the
        // adapter is picked up.
        ItemActionListener itemActionListener = adapter.listener;
        if (itemActionListener != null) {
            itemActionListener.onItemClick(viewHolder.getAdapterPosition());
        }
    }
}
