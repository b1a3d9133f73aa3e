package search.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import ui.ActionRunner

/**
 * Run shortly after the search screen opens: puts the cursor in the search box and opens the
 * keyboard.
 */
class FocusSearchAction(private val fragment: SearchFragment) : ActionRunner.Action {
    override fun run() {
        // If the fragment is detached by the time this runs, nothing is done.
        val context = fragment.context ?: return
        val edtSearch = fragment.binding.edtSearch
        // Focus comes first, because showSoftInput acts on the view that has focus.
        edtSearch.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT)
    }
}
