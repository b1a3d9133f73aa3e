package app.document.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.store.ItemActionListener;

/**
 * Each click reads h() on the holder at that moment, not when the row was bound, and passes it to
 * onItemLongClick (open). Clicks are ignored while the adapter has no listener.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final DocumentAdapter adapter;
    public final DocumentAdapter.DocumentViewHolder holder;

    public ItemClickListener(DocumentAdapter documentAdapter, DocumentAdapter.DocumentViewHolder documentViewHolder) {
        this.adapter = documentAdapter;
        this.holder = documentViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        ItemActionListener itemActionListener = adapter.listener;
        if (itemActionListener != null) {
            // The listener is read from the adapter on every click, so one set after binding still
            // takes effect.
            itemActionListener.onItemLongClick(viewHolder.getAdapterPosition());
        }
    }
}
