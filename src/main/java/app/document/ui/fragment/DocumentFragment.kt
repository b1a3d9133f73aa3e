/*
 * Lists documents of one type from a DocumentViewModel and reacts to taps on each row. bindViews
 * reads the type and the all-screen flag from the arguments and sets the toolbar. It then wires a
 * DocumentAdapter whose listener edits the view model's documents LiveData, and finally loads data
 * and observes documents and loading. Row actions and sorts end by setting a new list on that
 * LiveData, which is what the observers pick up. Native ads tied to the adapter's session key are
 * released when the view is destroyed.
 */
package app.document.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdManager
import app.ads.facebook.AppUtils
import app.document.fetch.DocumentViewModel
import app.document.fetch.NameComparator
import app.data.store.ItemActionListener
import app.ui.actions.BaseBindingFragment
import app.document.ui.list.DocumentAdapter
import app.ui.databinding.DocumentListBinding
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.DocumentFavorite
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.models.MessageEvent
import com.melvarel.all.document.ui.activities.MainActivity
import com.melvarel.ms.office.document.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.ShareHelper
import java.text.Collator
import java.util.Locale

class DocumentFragment : BaseBindingFragment<DocumentListBinding>()  {
    companion object Factory {
        /**
         * Keys are read from the new instance's fields, so they match what bindViews reads back.
         * Passing true for isAllScreen gives the generic all-files toolbar title.
         */
        fun newInstance(typeDocument: ETypeDocument, isAllScreen: Boolean): DocumentFragment {
            val fragment = DocumentFragment()
            val args = Bundle()
            args.putSerializable(fragment.typeKey, typeDocument)
            args.putBoolean(fragment.allScreenKey, isAllScreen)
            fragment.arguments = args
            return fragment
        }
    }

    private val typeKey = "TYPE_DOCUMENT"
    private val allScreenKey = "TYPE_IS_ALL_SCREEN"
    private var isAllScreen = false
    @JvmField var documentAdapter: DocumentAdapter? = null
    private var selectedDocument: Document? = null
    val viewModel: DocumentViewModel by lazy {
        ViewModelProvider(this).get(DocumentViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_document
    }

    override fun bindViews(view: View) {
        arguments?.let {
            viewModel.documentType = it.getSerializable(typeKey) as ETypeDocument?
            isAllScreen = it.getBoolean(allScreenKey)
        }

        if (isAllScreen) {
            mainActivity?.updateToolbar(true, getString(R.string.txt_all_file), true)
        } else {
            // documentType must have been set from the arguments, or the !! throws. Any type
            // without a case here falls back to the QR code label.
            val topbarLabel = when (viewModel.documentType!!) {
                ETypeDocument.WORD -> requireContext().getString(R.string.txt_word)
                ETypeDocument.EXCEL -> requireContext().getString(R.string.txt_excel)
                ETypeDocument.PDF -> requireContext().getString(R.string.txt_pdf)
                ETypeDocument.POWER_POINT -> requireContext().getString(R.string.txt_power_point)
                ETypeDocument.SCREEN_SHOOT -> requireContext().getString(R.string.txt_screen_shot)
                ETypeDocument.TXT -> requireContext().getString(R.string.txt_text_file)
                ETypeDocument.QR_CODE -> requireContext().getString(R.string.txt_qr_code)
                ETypeDocument.DOWNLOAD -> requireContext().getString(R.string.txt_recent_download)
                ETypeDocument.RECENT_FILE -> requireContext().getString(R.string.txt_title_recent_file)
                ETypeDocument.FAVORITE -> requireContext().getString(R.string.txt_title_favorite_file)
                else -> requireContext().getString(R.string.txt_qr_code)
            }
            // The third updateToolbar argument is false for recent and favorite lists and true for
            // every other type.
            val isFilterAccessible =
                viewModel.documentType!! != ETypeDocument.RECENT_FILE && viewModel.documentType != ETypeDocument.FAVORITE
            mainActivity?.updateToolbar(false, topbarLabel, isFilterAccessible)

            // The search icon in the activity's toolbar is hidden only for screenshots and is
            // explicitly shown otherwise, so the shared toolbar does not keep the state a
            // screenshot list left. The cast throws if the host is not a MainActivity.
            if (viewModel.documentType == ETypeDocument.SCREEN_SHOOT) {
                val imgSearch = (activity as MainActivity).findViewById<View>(R.id.layout_toolbar)
                    .findViewById<ImageView>(R.id.imgSearch)
                hideView(imgSearch)
            } else {
                val imgSearch = (activity as MainActivity).findViewById<View>(R.id.layout_toolbar)
                    .findViewById<ImageView>(R.id.imgSearch)
                showView(imgSearch)
            }
        }

        binding.lifecycleOwner = ListFragmentLifecycleOwner(this)

        documentAdapter =
            DocumentAdapter(requireActivity(), false, viewModel.documentType!!).apply {
                listener = object : ItemActionListener {
                    override fun onItemClick(position: Int) {
                        // Toggles the favorite: the repository row is deleted by path, or inserted
                        // with the document's details, using an empty name when it has none.
                        val document = viewModel.documents.value!![position]
                        if (document.isFavorite) {
                            viewModel.repository.deleteFavorite(DocumentFavorite(document.filePath))
                        } else {
                            viewModel.repository.insertFavorite(
                                DocumentFavorite(
                                    document.filePath,
                                    document.name ?: "",
                                    document.type,
                                    document.icon,
                                    document.dateTime
                                )
                            )
                        }
                        // ArrayList copies only the list, so flipping isFavorite changes the same
                        // Document object the old list holds. Setting the copy is what makes
                        // LiveData notify its observers.
                        val clone = ArrayList(viewModel.documents.value!!)
                        clone[position].isFavorite = !document.isFavorite
                        // In the favorites list an unfavorited row leaves at once: tapping
                        // position 2 of five entries publishes four, and loading is forced off.
                        if (viewModel.documentType == ETypeDocument.FAVORITE) {
                            clone.removeAt(position)
                            viewModel.documents.value = clone
                            viewModel.loading.value = false
                        } else {
                            viewModel.documents.value = clone
                        }
                    }

                    override fun onItemView(position: Int, view: View) {
                        val document = viewModel.documents.value!![position]
                        selectedDocument = document
                        // In recent files this action removes the entry instead of sharing it. The
                        // view model deletes it and a copy without it is published.
                        if (viewModel.documentType == ETypeDocument.RECENT_FILE) {
                            viewModel.deleteDocument(document)
                            val clone = ArrayList(viewModel.documents.value!!)
                            clone.remove(document)
                            // An empty list is published before the copy, so observers receive two
                            // updates in turn.
                            viewModel.documents.value = emptyList()
                            viewModel.documents.value = clone
                            viewModel.loading.value = false
                        } else {
                            // Screenshots are shared as an image by the URI's path; every other
                            // type is shared as a file URI with a wildcard MIME type.
                            val uri = Uri.parse(selectedDocument!!.filePath)
                            if (selectedDocument!!.type == ETypeDocument.SCREEN_SHOOT) {
                                ShareHelper.getInstance().shareImage(requireContext(), uri.path)
                            } else {
                                ShareHelper.getInstance().shareFile(requireContext(), uri, "*/*")
                            }
                        }
                    }

                    override fun onItemLongClick(position: Int) {
                        val document = viewModel.documents.value!![position]
                        val uri = Uri.parse(document.filePath)
                        // Opening goes through showConsentForm, whose callback launches the viewer
                        // for the type: the PDF reader, the image viewer or the general document
                        // reader.
                        when (document.type) {
                            ETypeDocument.PDF -> {
                                showConsentForm(OpenPdfCallback(this@DocumentFragment, uri, position))
                            }
                            ETypeDocument.SCREEN_SHOOT -> {
                                showConsentForm(OpenImageCallback(this@DocumentFragment, document))
                            }
                            else -> {
                                showConsentForm(OpenDocumentCallback(this@DocumentFragment, uri, position))
                            }
                        }

                        // History is updated here for every type but screenshots, apart from the
                        // callback and without waiting for its result.
                        if (document.type != ETypeDocument.SCREEN_SHOOT) {
                            viewModel.updateHistory(document)
                        }
                    }
                }
            }

        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.documentList.apply {
            adapter = documentAdapter
            layoutManager = linearLayoutManager
            // A fixed size lets RecyclerView skip relayout when only item contents change. Up to
            // 20 off-screen rows are kept cached.
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }

        // Loading starts before the observers attach; LiveData still delivers its latest value
        // once observe is called.
        viewModel.initData()
        applyImageSize(binding.emptyView.findViewById<ImageView>(R.id.imgEmpty), 350)
        viewModel.documents.observe(this, ListDocumentsObserver(this))
        viewModel.loading.observe(this, LoadingObserver(this))
        if (viewModel.documentType == ETypeDocument.FAVORITE) {
            binding.emptyView.findViewById<TextView>(R.id.txtEmpty)
                .text = getString(R.string.text_empty_favorite)
        }
    }

    override fun onDestroyView() {
        releaseAds()
        super.onDestroyView()
    }

    fun removeAds() {
        // Runs only when the REMOVE_ADS preference is true, and then rebinds every row of the
        // adapter.
        if (AppUtils.getBoolean("REMOVE_ADS", false)) {
            if (documentAdapter != null) {
                documentAdapter!!.notifyDataSetChanged()
                if (!AppUtils.getBoolean("REMOVE_ADS", false)) {
                    AdManager.getInstance().destroyNativeAd(documentAdapter!!.sessionKey)
                }
            }
        }
    }

    fun releaseAds() {
        // Does nothing before bindViews has built the adapter. Otherwise it destroys the native ad
        // under the adapter's session key, unless ads have been removed. AllDocumentFragment also
        // calls this for each of its pages.
        if (documentAdapter != null) {
            if (!AppUtils.getBoolean("REMOVE_ADS", false)) {
                AdManager.getInstance().destroyNativeAd(documentAdapter!!.sessionKey)
            }
        }
    }

    /**
     * Throws if the documents LiveData has no value yet, so sorting needs loaded data.
     */
    private val listDocuments: List<Document>
        get() = viewModel.documents.value!!

    /**
     * Each sort publishes a new sorted list. The old list is left unsorted.
     * Descending puts the newest first, or names from Z to A.
     */
    fun sortDocuments(typeSort: MainActivity.SortOrder, descending: Boolean) {
        // Time sorts use DocumentComparator as given when descending is true and reversed
        // otherwise. The name sort is the other way round: NameComparator is used as given when
        // descending is false.
        when (typeSort) {
            MainActivity.SortOrder.TIME -> {
                viewModel.documents.value =
                    listDocuments.sortedWith(if (descending) DocumentComparator(0) else DocumentComparator(0).reversed())
            }

            MainActivity.SortOrder.TIME_ADD -> {
                viewModel.documents.value =
                    listDocuments.sortedWith(if (descending) DocumentComparator(1) else DocumentComparator(1).reversed())
            }

            MainActivity.SortOrder.NAME -> {
                // Collator compares names by the rules of the device's default locale rather than
                // by raw character codes.
                val sortValue = Collator.getInstance(Locale.getDefault())
                viewModel.documents.value = listDocuments.sortedWith(if (descending) NameComparator(sortValue).reversed() else NameComparator(sortValue))
            }
        }
    }

    public override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop keeps the pair balanced, so events
        // arrive only while the fragment is started. EventBus rejects a second registration of the
        // same subscriber.
        EventBus.getDefault().register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Code 1 reloads data, 3 applies ad removal and 4 does both; other codes are ignored.
        // Delivery is on the main thread, so views can be touched directly.
        when (event.messageCode) {
            1 -> {
                viewModel.initData()
            }

            3 -> {
                Log.i("appdebug", "onMessageEvent: REMOVE_ADS documentFragment")
                removeAds()
            }

            4 -> {
                viewModel.initData()
                removeAds()
            }
        }
    }
}
