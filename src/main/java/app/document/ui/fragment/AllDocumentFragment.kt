/*
 * Shows one pager page per document type passed in its arguments, each with its own tab. bindViews
 * reads the type list, trims it and hands it to a DocumentPagerAdapter, then attaches a
 * TabLayoutMediator that builds each tab from that adapter's list. onDestroyView later walks the
 * adapter's kept fragments to release their ads, so it relies on bindViews having set pageAdapter
 * first.
 */
package app.document.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.facebook.AppUtils
import app.ui.actions.BaseBindingFragment
import app.ui.databinding.TabPagerBinding
import com.melvarel.all.document.models.TypeDocument
import com.melvarel.ms.office.document.R
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import file.util.TimeUnits.Utils

class AllDocumentFragment : BaseBindingFragment<TabPagerBinding>() {
    val listTypeKey = "LIST_TYPE_DOCUMENT"
    private var typeDocuments: MutableList<TypeDocument> = mutableListOf()
    private lateinit var pageAdapter: DocumentPagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_document
    }

    override fun bindViews(view: View) {
        binding.lifecycleOwner = ListLifecycleOwner(this)
        mainActivity?.updateToolbar(true, getString(R.string.txt_all_file), true)
        arguments?.let {
            // The argument must be an ArrayList of TypeDocument stored under listTypeKey, or the
            // cast throws.
            typeDocuments = it.getSerializable(listTypeKey) as ArrayList<TypeDocument>
            // Drops the last three types, so a list of ten gives seven pages. subList needs at
            // least three entries and returns a view over the argument list, not a copy.
            typeDocuments = typeDocuments.subList(0, typeDocuments.size - 3)
        }
        pageAdapter = DocumentPagerAdapter(requireActivity(), typeDocuments)
        binding.pager.adapter = pageAdapter

        val tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.pager,
            TabConfigurationStrategy { tab, position ->
                val tabView = LayoutInflater.from(pageAdapter.activity)
                    .inflate(R.layout.layout_tab_bar, null)
                val tabIcon = tabView.findViewById<ImageView>(R.id.imgIcon)
                val txtTab = tabView.findViewById<TextView>(R.id.txtName)
                Utils.resizeView(tabIcon, 100, 0)
                // Icon and name come from the adapter's list at the page's own position, so each
                // tab matches its page.
                tabIcon.setImageDrawable(
                    AppUtils.getDrawableCompat(pageAdapter.activity, pageAdapter.documents[position].icon)
                )
                txtTab.text = pageAdapter.documents[position].name
                tab.customView = tabView
            })
        tabLayoutMediator.attach()
    }

    override fun onDestroyView() {
        // Each fragment the adapter still holds releases its native ad before this view is
        // destroyed.
        if (pageAdapter.pagerFragments.isNotEmpty()) {
            pageAdapter.pagerFragments.forEach {
                it.releaseAds()
            }
        }
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }
}
