/*
 * Runs one debounced search on the Timer's thread. Empty text clears the results through
 * postValue, which can be called from any thread; otherwise the keyword is stored before
 * searchDocument reads it.
 */
package search.ui

import android.text.Editable
import java.util.TimerTask

class SearchTimerTask(val editable: Editable?, val fragment: SearchFragment) : TimerTask() {
    override fun run() {
        when (editable!!.isEmpty()) {
            true -> {
                fragment.viewModel.documents.postValue(emptyList())
            }
            else -> {
                fragment.viewModel.keyword = editable.toString()
                fragment.viewModel.searchDocument()
            }
        }
    }
}
