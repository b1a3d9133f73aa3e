package app.document.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvarel.all.document.models.TypeDocument

/**
 * One page per TypeDocument, and every page is built in all-screen mode.
 */
class DocumentPagerAdapter(
    var activity: FragmentActivity,
    var documents: MutableList<TypeDocument>
) : FragmentStateAdapter(
    activity
) {
    var pagerFragments: MutableList<DocumentFragment> = mutableListOf()

    override fun getItemCount(): Int {
        return documents.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = DocumentFragment.newInstance(documents[position].type, true)
        // Every created fragment is kept so the host can release its ads. A page built again adds
        // a second entry.
        pagerFragments.add(fragment)
        return fragment
    }
}
