/*
 * Shows a row of image thumbnails that Glide loads from ItemViewInfo paths, with at most one cell
 * marked as selected. The owner calls updateItems to swap in a list and a selected index, which
 * rebinds every row. Taps go to a PositionClickListener built with this adapter and the bound
 * position. The owner's ItemEventListener, held as listener, offers onItemSelected(position).
 */
package app.document.ui.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.melvarel.all.document.models.ItemViewInfo
import com.melvarel.ms.office.document.R

class ImageViewAdapter(

    private val radius: Float,
    @JvmField val listener: ItemEventListener

) : RecyclerView.Adapter<ImageViewAdapter.ImageViewHolder>() {

    lateinit var context: Context
    var items = arrayListOf<ItemViewInfo>()
    /**
     * No bound row has index -1, so nothing is highlighted until updateItems sets a real index.
     */
    var selectedPosition = -1

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image = itemView.findViewById<ImageView>(R.id.imgViewImage)
        val selectedView = itemView.findViewById<View>(R.id.viewSelected)
        val container = itemView.findViewById<RelativeLayout>(R.id.relativeLayout)

        init {
            // radius is used as both width and height in pixels, which makes each cell square. The
            // cast requires the container's parent in item_view_image to be a LinearLayout.
            val params = container.layoutParams as LinearLayout.LayoutParams
            params.width = radius.toInt()
            params.height = radius.toInt()

            container.layoutParams = params
        }

    }

    interface ItemEventListener {
        fun onItemSelected(position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = items[position]

        // INVISIBLE rather than GONE keeps the marker's space, so cells do not shift when the
        // selection moves.
        if (selectedPosition == holder.adapterPosition) {
            holder.selectedView.visibility = View.VISIBLE
        } else {
            holder.selectedView.visibility = View.INVISIBLE
        }

        // The rounded corners use a fixed 20-pixel radius, unrelated to the radius field. The
        // blank drawable shows while loading, for a null path and on error.
        Glide.with(context)
            .load(item.pathFile)
            .apply(
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .placeholder(R.drawable.mylibsutil_bg_null)
                    .fallback(R.drawable.mylibsutil_bg_null)
                    .error(R.drawable.mylibsutil_bg_null)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(20)))
            )
            .transition(GenericTransitionOptions<Drawable>().transition(R.anim.anim_fade_in))
            .into(holder.image)

        // The position is captured at bind time. updateItems rebinds all rows, which keeps it
        // current whenever the list changes through that method.
        holder.itemView.setOnClickListener(PositionClickListener(this@ImageViewAdapter, position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        context = parent.context
        return ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_view_image, parent, false))
    }

    fun updateItems(items: ArrayList<ItemViewInfo>, selectedPosition: Int) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // on the next bind.
        this.items = items
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

}
