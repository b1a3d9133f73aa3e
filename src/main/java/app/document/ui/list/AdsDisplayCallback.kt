package app.document.ui.list

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.data.store.DialogCallback
import com.melvarel.ms.office.document.R

class AdsDisplayCallback(
    private val adapter: DocumentAdapter,
    private val holder: DocumentAdapter.DocumentViewHolder
) : DialogCallback {
    override fun onDismiss() {
        holder.binding.root.findViewById<LinearLayout>(R.id.lnAds).visibility = View.GONE
    }

    /**
     * Moves the one shared ad layout into this row. A view that has a parent cannot be added
     * elsewhere, so it is detached first.
     */
    override fun onConfirm() {
        // The holder may show another row by now; the first row takes the ad when it is bound
        if (holder.adapterPosition != 0) return
        adapter.adsLayout?.parent?.let {
            (it as ViewGroup).removeView(adapter.adsLayout)
        }
        holder.binding.root.findViewById<LinearLayout>(R.id.lnAds).addView(adapter.adsLayout)
        holder.binding.root.findViewById<LinearLayout>(R.id.lnAds).visibility = View.VISIBLE
    }
}
