/*
 * Binds a list of ViewDocument items into item_document rows. Each row gets an icon, a name, a
 * date, a readable size, its favourite state and three click listeners, and the first row can also
 * host a native ad. The adapter keeps one shared adsLayout: it is created on the first bind of row
 * 0 and filled by a NativeAdLoadTask posted through ActionRunner. An AdsDisplayCallback attaches
 * it when the load is confirmed, and later binds of row 0 move the same layout into the new
 * holder. documentType is fixed at construction and decides whether the open time or the file date
 * is shown and whether sizes are hidden.
 */
package app.document.ui.list

import ui.ActionRunner
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.data.store.ItemActionListener
import file.util.TimeUnits.Utils
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.models.ViewDocument
import com.melvarel.ms.office.document.R
import app.ads.facebook.AppUtils

class DocumentAdapter(
    @JvmField var activity: Activity,
    private var showAds: Boolean = true,
    private var documentType: ETypeDocument = ETypeDocument.ALL): RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, which RecyclerView runs for a holder before
     * binding it, so binds can rely on it.
     */
    lateinit var context: Context
    @JvmField var listener: ItemActionListener? = null
    /**
     * Rows are read straight from this list by position, so callers that change it must notify the
     * adapter themselves.
     */
    @JvmField val documents = arrayListOf<ViewDocument>()
    /**
     * One view shared by whichever holder currently shows row 0; it stays null until that row is
     * first bound with ads enabled.
     */
    var adsLayout: LinearLayout? = null
    /**
     * Generated once per adapter and handed to the NativeAdLoadTask together with the empty ad
     * layout.
     */
    val sessionKey = Utils.generateFileName()

    inner class DocumentViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The three icons are sized once per holder here, not on every bind.
            Utils.resizeView(binding.root.findViewById<ImageView>(R.id.imgIcon), 100, 0)
            Utils.resizeView(binding.root.findViewById<ImageView>(R.id.imgFavorite), 64, 0)
            Utils.resizeView(binding.root.findViewById<ImageView>(R.id.imgMore), 64, 0)
        }
    }

    override fun getItemCount(): Int {
        return documents.size
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val item = documents[position]
        holder.binding.c()

        // Screenshots use the file itself as the icon and hide the favourite button.
        if (item.type == ETypeDocument.SCREEN_SHOOT) {
            AppUtils.loadImageWithPlaceholder(
                context,
                holder.binding.root.findViewById<ImageView>(R.id.imgIcon),
                item.filePath,
                R.drawable.mylibsutil_bg_null,
                R.drawable.mylibsutil_bg_null
            )
            holder.binding.root.findViewById<ImageView>(R.id.imgFavorite).visibility = View.GONE
        } else {
            // Icon chosen by the position of the type in ETypeDocument
            val icon = when (item.type.ordinal) {
                // Ordinal 5 and any ordinal above 8 fall through to the text icon, so reordering
                // ETypeDocument changes which icon each type gets.
                0 -> R.drawable.ic_all_file
                1 -> R.drawable.ic_word
                2 -> R.drawable.ic_pdf
                3 -> R.drawable.ic_excel
                4 -> R.drawable.ic_power_point
                6 -> R.drawable.ic_screen_shot
                7 -> R.drawable.ic_recent_download
                8 -> R.drawable.ic_qr_code
                else -> R.drawable.ic_text
            }

            holder.binding.root.findViewById<ImageView>(R.id.imgIcon).setImageDrawable(AppUtils.getDrawableCompat(context, icon))
            // Shown again here because a recycled holder may have been hidden by an earlier
            // screenshot row.
            holder.binding.root.findViewById<ImageView>(R.id.imgFavorite).visibility = View.VISIBLE
        }

        // The recent list swaps the more icon for a remove icon and shows the last open time
        // instead of the file date.
        if (documentType == ETypeDocument.RECENT_FILE) {
            holder.binding.root.findViewById<ImageView>(R.id.imgMore).setImageDrawable(AppUtils.getDrawableCompat(context, R.drawable.ic_remove_recent))
            holder.binding.root.findViewById<TextView>(R.id.txtTime).text = Utils.formatDate(item.timeOpen)
        } else {
            holder.binding.root.findViewById<TextView>(R.id.txtTime).text = Utils.formatDate(item.dateTime)
        }

        holder.binding.root.findViewById<ImageView>(R.id.imgFavorite).setImageResource(if (item.isFavorite) R.drawable.ic_favorite_selected else R.drawable.ic_favorite_unselected)
        holder.binding.root.findViewById<TextView>(R.id.txtName).isSelected = true
        holder.binding.root.findViewById<TextView>(R.id.txtName).text = item.name

        // Human-readable size in decimal units
        val sizeFile = item.sizeFile
        // Each step divides by 1000, while the range bounds come from Utils.MB, GB and TB. For
        // example, 500 prints "500 Bytes", and 1,500 gives kiloBytes 1.5, printed as "1.5 KB" when
        // it is below Utils.MB. String.format uses the default locale, so the decimal mark can be
        // a comma.
        val unit = 1000.0
        val kiloBytes = sizeFile / unit
        val megaBytes = kiloBytes / unit
        val gigaBytes = megaBytes / unit
        val teraBytes = gigaBytes / unit
        holder.binding.root.findViewById<TextView>(R.id.txtSize).text = when {
            sizeFile < 1000L -> "$sizeFile Bytes"
            sizeFile in 1000L until Utils.MB -> String.format("%.1f KB", kiloBytes)
            sizeFile in Utils.MB until Utils.GB -> String.format("%.1f MB", megaBytes)
            sizeFile in Utils.GB until Utils.TB -> String.format("%.1f GB", gigaBytes)
            sizeFile >= Utils.TB -> String.format("%.1f TB", teraBytes)
            else -> ""
        }

        // Favourite and recent lists hide the size line.
        if (documentType == ETypeDocument.FAVORITE || documentType == ETypeDocument.RECENT_FILE) {
            holder.binding.root.findViewById<TextView>(R.id.txtSize).visibility = View.GONE
        }

        // New listener objects are made on every bind, each given this adapter and the holder.
        holder.binding.root.findViewById<RelativeLayout>(R.id.rlRoot).setOnClickListener(ItemClickListener(this@DocumentAdapter, holder))
        holder.binding.root.findViewById<ImageView>(R.id.imgMore).setOnClickListener(MoreButtonClickListener(this@DocumentAdapter, holder))
        holder.binding.root.findViewById<ImageView>(R.id.imgFavorite).setOnClickListener(ItemSecondaryClickListener(this@DocumentAdapter, holder))

        // Ads are shown only when the constructor flag is on and the REMOVE_ADS preference is off.
        if (showAds && !AppUtils.getBoolean("REMOVE_ADS", false)) {
            // The ad layout is shown in the first row only
            if (holder.adapterPosition == 0) {
                // First bind of row 0: the empty layout is created and the load is posted. The
                // AdsDisplayCallback attaches the layout later, and only if this holder still
                // shows row 0 then.
                if (adsLayout == null) {
                    adsLayout = LinearLayout(context)

                    ActionRunner.getInstance().postNow(
                        NativeAdLoadTask(
                            this@DocumentAdapter,
                            adsLayout!!,
                            sessionKey,
                            AdsDisplayCallback(this@DocumentAdapter, holder)
                        )
                    )
                } else {
                    // A view can have only one parent, so adsLayout is detached from the holder
                    // that showed row 0 before; otherwise addView throws IllegalStateException.
                    adsLayout?.parent?.let {
                        (it as ViewGroup).removeView(adsLayout)
                    }
                    holder.binding.root.findViewById<LinearLayout>(R.id.lnAds).addView(adsLayout)
                    holder.binding.root.findViewById<LinearLayout>(R.id.lnAds).visibility = View.VISIBLE
                }
            } else {
                // A recycled holder may still carry the ad from row 0, so every other row clears
                // and hides its ad slot.
                holder.binding.root.findViewById<LinearLayout>(R.id.lnAds).removeAllViews()
                holder.binding.root.findViewById<LinearLayout>(R.id.lnAds).visibility = View.GONE
            }
        } else {
            // With ads off, every row hides the slot.
            holder.binding.root.findViewById<LinearLayout>(R.id.lnAds).visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        context = parent.context
        return DocumentViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_document,
                parent,
                false
            )
        )
    }
}
