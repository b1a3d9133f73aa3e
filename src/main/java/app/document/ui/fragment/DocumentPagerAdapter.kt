package app.document.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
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
        // Every live fragment is kept so the host can release its ads; those the pager has
        // destroyed are dropped, so a page built again does not add to them.
        pagerFragments.removeAll { it.lifecycle.currentState == Lifecycle.State.DESTROYED }
        pagerFragments.add(fragment)
        return fragment
    }
}
