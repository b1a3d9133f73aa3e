/*
 * Base view model in which one root Job backs both a main-thread scope and an IO scope, with a
 * DocumentDao taken from the Room database at construction.
 */
package app.ui.actions

import android.util.Log
import androidx.lifecycle.ViewModel
import app.data.store.DocumentDao
import com.melvarel.all.document.app.DocumentRoomDatabase
import com.melvarel.all.document.base.GlobalApp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

open class DocumentViewModel : ViewModel() {
    var rootJob = Job()
    var mainDispatcher = Dispatchers.Main
    var ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * The scopes capture the dispatchers once here, so reassigning mainDispatcher or ioDispatcher
     * later leaves them unchanged.
     */
    var uiScope = CoroutineScope(this.mainDispatcher + this.rootJob)
    var backgroundScope = CoroutineScope(ioDispatcher + this.rootJob)
    var documentDao: DocumentDao = DocumentRoomDatabase.getDatabase(GlobalApp.getContext()).documentDao()

    override fun onCleared() {
        Log.i("haudau", "onCleared: ")
        rootJob.cancel()
        uiScope.coroutineContext.cancel()
        backgroundScope.coroutineContext.cancel()
    }
}
