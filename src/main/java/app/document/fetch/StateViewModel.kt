/*
 * Declares only a private theme flag, initially true, with no public accessor.
 */
package app.document.fetch

import androidx.lifecycle.MutableLiveData
import app.ui.actions.DocumentViewModel

class StateViewModel: DocumentViewModel() {
    private val _isTheme = MutableLiveData(true)
}
