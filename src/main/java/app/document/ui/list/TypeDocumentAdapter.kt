/*
 * Lists document categories as tiles, each with an icon and a label that can include a file count,
 * and can replace one tile with a cached house ad. The ad data is read once, when the adapter is
 * built, as JSON from the CACHE_AD_HOUSE preference. If it is present, the QR_CODE entry at
 * position 8 shows the ad's icon, its name and an ad label instead of the category. Every tile, ad
 * or not, gets a DocumentClickListener built from its TypeDocument and this adapter, which holds
 * the two click callbacks.
 */
package app.document.ui.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import file.util.TimeUnits.Utils
import com.melvarel.all.document.models.AdHouse
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.models.TypeDocument
import com.melvarel.ms.office.document.R
import com.google.gson.Gson
import app.ads.facebook.AppUtils

class TypeDocumentAdapter(
    var onClickAllDocument: () -> Unit,
    var onClickDocument: (ETypeDocument) -> Unit,
) : RecyclerView.Adapter<TypeDocumentAdapter.TypeDocumentViewHolder>() {

    /**
     * Set in onCreateViewHolder. While it is null, icons are skipped and a counted label comes out
     * null.
     */
    var context: Context? = null
    var typeDocuments = listOf<TypeDocument>()
    /**
     * An empty stored string gives null, which turns the ad tile off for the whole life of this
     * adapter.
     */
    @JvmField val adHouse: AdHouse? =
        AppUtils.getString("CACHE_AD_HOUSE", "").let {
            if (it.isEmpty()) null else Gson().fromJson(it, AdHouse::class.java)
        }

    inner class TypeDocumentViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            Utils.resizeView(binding.root.findViewById<ImageView>(R.id.imgIconDocument), 100, 0)
            Utils.resizeView(binding.root.findViewById<RelativeLayout>(R.id.rlImage), 100, 0)
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        fun bindDocument(document: TypeDocument) {
            binding.c()

            context?.let {
                // Icon chosen by the position of the type in ETypeDocument
                val icon = when (document.type.ordinal) {
                    // Same ordinal mapping as in DocumentAdapter: ordinal 5 and any ordinal above
                    // 8 show the text icon.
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

                AppUtils.loadImage(it, binding.root.findViewById<ImageView>(R.id.imgIconDocument), icon)
            }

            // A totalFile of -1 means no count, so the label is the bare name. Any other value,
            // such as 3, is formatted together with the name through txt_adapter_name.
            val text = if (document.totalFile != -1) context?.getString(R.string.txt_adapter_name, document.name, document.totalFile) else document.name
            binding.root.findViewById<TextView>(R.id.txtFolderName).text = text
            // Hidden on every category bind, since the holder may have shown the ad tile before.
            binding.root.findViewById<TextView>(R.id.txtAds).visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return typeDocuments.size
    }

    override fun onBindViewHolder(holder: TypeDocumentViewHolder, position: Int) {
        // Reads by adapterPosition, which equals position during a normal bind.
        val document = typeDocuments[holder.adapterPosition]

        if (document.type == ETypeDocument.QR_CODE && adHouse != null) {
            // The QR_CODE type and index 8 must both hold; otherwise the category binds as usual.
            if (holder.adapterPosition == 8) {
                adHouse.run {
                    holder.binding.c()

                    context?.let {
                        AppUtils.loadImageWithPlaceholder(
                            it,
                            holder.binding.root.findViewById<ImageView>(R.id.imgIconDocument),
                            appIconUrl,
                            R.drawable.mylibsutil_bg_null,
                            R.drawable.mylibsutil_bg_null
                        )
                    }

                    holder.binding.root.findViewById<TextView>(R.id.txtFolderName).text = appName
                    holder.binding.root.findViewById<TextView>(R.id.txtAds).visibility = View.VISIBLE
                }
            } else {
                holder.bindDocument(document)
            }
        } else {
            holder.bindDocument(document)
        }

        // Set on every path, so tapping the ad tile also passes the QR_CODE document.
        holder.itemView.setOnClickListener(DocumentClickListener(document, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeDocumentViewHolder {
        context = parent.context
        return TypeDocumentViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_type_document,
                parent,
                false
            )
        )
    }
}
