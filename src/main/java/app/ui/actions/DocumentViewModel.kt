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

/**
 * Both scopes share rootJob, so cancelling it stops all work started here.
 */
open class DocumentViewModel : ViewModel() {
    var rootJob = Job()
    var mainJob = Dispatchers.Main
    var ioScope: CoroutineDispatcher = Dispatchers.IO
    var uiScope = CoroutineScope(this.mainJob + this.rootJob)
    var backgroundScope = CoroutineScope(ioScope + this.rootJob)
    var documentDao: DocumentDao = DocumentRoomDatabase.getDatabase(GlobalApp.getContext()).documentDao()

    /**
     * Runs when the ViewModel is cleared; later launches in these scopes do not run.
     */
    override fun onCleared() {
        Log.i("haudau", "onCleared: ")
        rootJob.cancel()
        uiScope.coroutineContext.cancel()
        backgroundScope.coroutineContext.cancel()
    }
}
