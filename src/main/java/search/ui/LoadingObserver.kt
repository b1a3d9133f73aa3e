package search.ui

import androidx.lifecycle.Observer

/**
 * When a search has finished, shows the empty view if it found nothing and hides it otherwise.
 */
class LoadingObserver(private val fragment: SearchFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // true means a search is still running, so the empty view stays as it is until it ends.
        if (value) return
        val emptyView = fragment.binding.layoutEmpty
        // A null list counts as no results.
        if (fragment.viewModel.documents.value.isNullOrEmpty()) {
            emptyView.visibility = android.view.View.VISIBLE
        } else {
            emptyView.visibility = android.view.View.GONE
        }
    }
}
