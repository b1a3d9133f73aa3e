/*
 * Document search screen. It binds a list to SearchViewModel.documents, waits for typing to pause
 * before searching through a Timer and SearchTimerTask, and hands item actions to
 * DocumentItemListener. EventBus registration lasts from onStart to onStop; while registered,
 * message code 4 reruns the search, and onPause posts code 1. The view model is created lazily and
 * scoped to the fragment, so its state outlives a recreated view.
 */
package search.ui

import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.facebook.AppUtils
import app.ads2.hideKeyboard
import app.document.fetch.SearchViewModel
import app.document.ui.list.DocumentAdapter
import app.ui.actions.BaseBindingFragment
import app.ui.databinding.BaseDocumentListBinding
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.MessageEvent
import com.melvarel.ms.office.document.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.ActionRunnable
import ui.ActionRunner
import java.util.Timer

class SearchFragment : BaseBindingFragment<BaseDocumentListBinding>() {

    val viewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java)
    }
    lateinit var adapter: DocumentAdapter
    /**
     * DocumentItemListener sets this when a document is shared.
     */
    var selectedDocument: Document? = null

    override fun getLayoutId(): Int = R.layout.fragment_search

    override fun bindViews(view: View) {
        val txtEmpty = binding.layoutEmpty.findViewById<TextView>(R.id.txtEmpty)
        txtEmpty.text = getString(R.string.txt_empty_search)

        adapter = DocumentAdapter(
                requireActivity(),
                false
        )
        adapter.listener = DocumentItemListener(this)
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rcvDocument.let {
            it.adapter = adapter
            it.layoutManager = linearLayoutManager
            // Fixed size tells RecyclerView that adapter changes never resize the list itself, and
            // up to 20 off-screen item views are kept for reuse.
            it.setHasFixedSize(true)
            it.setItemViewCacheSize(20)
        }

        binding.edtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search key only hides the keyboard and consumes the event, because searching
                // is driven by text changes. Other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requireActivity().hideKeyboard()
                    return true
                }
                return false
            }
        })

        binding.imgBack.resizeView(64, 0)
        binding.imgSearch.resizeView(64, 0)

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            // This field always holds the timer for the latest edit, so a cancel stops only the
            // task still pending.
            private var timer = Timer()

            init {
                // The last timer's thread is ended with the view
                viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) timer.cancel()
                })
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // restart the delay so the search runs only once typing pauses
                timer.cancel()
                // Example: typing "abc" quickly cancels the tasks for "a" and "ab", so only "abc"
                // is searched.
                timer = Timer()
                // The task runs on the Timer's own thread 500 ms after the last edit, so it must
                // not touch views directly.
                // It gets a copy of the text, which the user may be editing meanwhile.
                timer.schedule(SearchTimerTask(editable?.let { SpannableStringBuilder(it) }, this@SearchFragment), 500)
            }
        })

        val imgEmpty: ImageView = binding.layoutEmpty.findViewById(R.id.imgEmpty)
        imgEmpty.resizeView(350, 0)

        // The view is the lifecycle owner, so updates are delivered only while it is at least
        // started.
        // A new view does not add to the old one's observers.
        viewModel.documents.observe(viewLifecycleOwner, DocumentsObserver(this))
        viewModel.isLoading.observe(viewLifecycleOwner, LoadingObserver(this))

        AppUtils.setPressFeedback(binding.imgBack, BackClickListener(this))
        // Handler() binds to the current thread's looper, here the main one, and runs the focus
        // action 200 ms after binding.
        Handler().postDelayed(ActionRunnable(ActionRunner.getInstance(), FocusSearchAction(this)), 200)
    }

    override fun onPause() {
        super.onPause()
        getActivity()?.hideKeyboard()
        // The fragment is still registered during onPause, so it receives its own code 1 too,
        // which onMessageEvent ignores.
        EventBus.getDefault().post(MessageEvent(1))
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so registering here must stay
        // paired with unregistering in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events are delivered on the main thread, and every code other than 4 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.messageCode) {
            4 -> viewModel.searchDocument()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
