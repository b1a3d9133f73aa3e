/*
 * After a consent check, resets the home session when granted, then always opens an
 * AllDocumentFragment seeded with the view model's current document types and logs the all-filter
 * event.
 */
package app.document.home

import android.os.Bundle
import app.data.store.ConsentListener
import app.document.ui.fragment.AllDocumentFragment
import com.melvarel.all.document.models.LogEvents
import com.melvarel.all.document.models.TypeDocument

class FilterAllListener(private val home: HomeFragment) : ConsentListener {
    override fun onResult(granted: Boolean) {
        if (granted) {
            home.resetSession()
        }
        val filter = HomeFragment.DEFAULT_FILTER
        val fragment = AllDocumentFragment().apply {
            arguments = Bundle().apply {
                // The cast needs documentTypes to already hold a non-null ArrayList; otherwise it
                // throws before navigating.
                putSerializable(
                    listTypeKey,
                    home.viewModel.documentTypes.value as ArrayList<TypeDocument>
                )
            }
        }
        home.navigateTo(fragment)
        home.logEvent(LogEvents.MAIN_FILTER_ALL)
    }
}
