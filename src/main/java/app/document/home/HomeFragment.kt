/*
 * Runs the home screen: a three-column grid of document-type tiles, a storage-access check, an ad
 * panel and a rate button. Each tile tap first checks storage access and, only if it is held,
 * hands a ConsentListener to runIfAllowed; that listener resets the session on consent, navigates
 * and logs. Binding also asks for storage access and starts the data load once access is held.
 * EventBus delivery is tied to onStart and onStop.
 */
package app.document.home

import android.Manifest
import android.os.Build
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.document.ui.list.TypeDocumentAdapter
import app.ui.actions.AdLoadTask
import app.ui.actions.BaseBindingFragment
import app.data.store.DialogCallback
import app.ui.databinding.HomeFragmentBinding
import app.listener.ExitDialogClickListener
import app.listener.ManageStorageClickListener
import app.document.fetch.DocumentTypeViewModel
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.models.MessageEvent
import com.melvarel.ms.office.document.R
import ads.ClickListener
import ui.ActionRunner
import ui.Permissions
import kotlinx.coroutines.Job
import app.ads.facebook.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseBindingFragment<HomeFragmentBinding>(), ClickListener {


    /**
     * Request code sent with the legacy write-permission request, so the result can be matched to
     * it.
     */
    private val permissionRequestCode = 100

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this);
     * FilterAllListener reads documentTypes from it.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(DocumentTypeViewModel::class.java)
    }

    lateinit var adapter: TypeDocumentAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun bindViews(view: View) {
        binding.setListener(viewModel)
        binding.lifecycleOwner = DocumentsLifecycleOwner(this)

        // The first lambda serves the all-documents tile, and the second receives the tapped
        // ETypeDocument. In both, a null activity or missing storage access makes the tap do
        // nothing.
        adapter = TypeDocumentAdapter(
            {
                activity?.let {
                    // From API 30 (VERSION_CODES.R) the check is all-files access; older versions
                    // check WRITE_EXTERNAL_STORAGE instead. The same split repeats in every branch
                    // below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            runIfAllowed(2, FilterAllListener(this))
                        }
                    } else {
                        if (Permissions.hasPermission(
                                it,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            runIfAllowed(2, FilterAllListener(this))
                        }
                    }
                }
            },
            { document ->
                when (document) {
                    ETypeDocument.QR_CODE -> {
                        activity?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    runIfAllowed(2, QrScanListener(this))
                                }
                            } else {
                                if (Permissions.hasPermission(
                                        it,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                ) {
                                    runIfAllowed(2, QrScanListener(this))
                                }
                            }
                        }
                    }

                    // SCREEN_SHOOT gets its own listener, so it logs the screenshot event rather
                    // than a per-type filter event.
                    ETypeDocument.SCREEN_SHOOT -> {
                        activity?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    runIfAllowed(2, ScreenshotFilterListener(this, document))
                                }
                            } else {
                                if (Permissions.hasPermission(
                                        it,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                ) {
                                    runIfAllowed(2, ScreenshotFilterListener(this, document))
                                }
                            }
                        }
                    }

                    else -> {
                        // Every remaining type, such as WORD, PDF or DOWNLOAD, goes through
                        // DocumentTypeListener.
                        activity?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    runIfAllowed(2, DocumentTypeListener(this, document))
                                }
                            } else {
                                if (Permissions.hasPermission(
                                        it,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                ) {
                                    runIfAllowed(2, DocumentTypeListener(this, document))
                                }
                            }
                        }
                    }
                }
            })

        // Three columns. setHasFixedSize tells RecyclerView that item changes do not resize the
        // list itself.
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
        binding.documentList.apply {
            adapter = this@HomeFragment.adapter
            this.layoutManager = layoutManager
            setHasFixedSize(true)
        }

        viewModel.documentTypes.observe(this, DocumentsObserver(this))

        // Triggers the first data load when storage access is already held; otherwise it prompts
        // instead of loading.
        requestStoragePermission()

        // Shows the "sponsored" label only while a native ad is displayed
        val callback = object : DialogCallback {
            override fun onConfirm() {
                binding.txtSponsored.showView()
            }

            override fun onDismiss() {
                binding.txtSponsored.hideView()
            }
        }

        // The task is posted to the shared ActionRunner instead of being run here, and it receives
        // lnAds as its container along with the callback above.
        AdLoadTask(this, binding.lnAds, instanceTag, callback).apply {
            ActionRunner.getInstance().post(this)
        }

        AppUtils.setPressFeedback(binding.btnImgRate, this)

        scaleView(binding.btnImgRate, 1018, 214)
        scaleView(binding.imgLoading,64)
        scaleView(binding.progressBar,64)

        binding.imgLoading.setOnClickListener(DocumentsClickListener(this))

    }

    /**
     * Acts only when the stored REMOVE_ADS flag is true, defaulting to false. It then hides the ad
     * container and the sponsored label. onMessageEvent calls it.
     */
    fun hideAdsIfRemoved() {
        if (AppUtils.getBoolean("REMOVE_ADS", false)) {
            binding.lnAds.hideView()
            trackIfAdsEnabled(instanceTag)
            binding.txtSponsored.hideView()
        }
    }
    /**
     * Calls viewModel.initData only when access is already held; otherwise it asks for access and
     * returns without loading.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                viewModel.initData()
            } else {
                // Without all-files access, a permission dialog is shown with
                // ManageStorageClickListener and ExitDialogClickListener as its actions; a null
                // mainActivity skips it.
                mainActivity?.let { activity ->
                    Permissions.showPermissionDeniedRemember(
                        activity,
                        ManageStorageClickListener(activity),
                        ExitDialogClickListener(activity),
                        false
                    )
                }

            }
        } else {
            if (Permissions.hasPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                viewModel.initData()
            } else {
                // This branch only requests the permission and does not call initData.
                Permissions.requestPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    permissionRequestCode
                )
            }
        }
    }

    /**
     * Only the rate button reacts; any other view, or a null view, is ignored.
     */
    override fun onClick(view: View?, event: MotionEvent?) {
        if (view?.id == R.id.btn_img_rate){
            AppUtils.openMarketPage(context, activity?.packageName)
        }
    }

    var job: Job? = null

    /**
     * Registered in onStart and removed in onStop, so the bus does not hold the fragment while it
     * is stopped.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Delivered on the main thread, which lets the handler touch views. Only message code 3 leads
     * to hideAdsIfRemoved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.messageCode == 3)
            hideAdsIfRemoved()
    }
    // ScanDataSuspend ends the loading state through this
    fun showLoading(): Unit = showLoading(this)

    companion object {
        const val DEFAULT_FILTER = 0
        // Reloads data through initData, then hides txtLoading and progressBar and shows
        // imgLoading. The binding must still exist when this is called.
        fun showLoading(d: HomeFragment) = with(d) {
            d.viewModel.initData()
            d.binding.txtLoading.hideView()
            d.binding.progressBar.hideView()
            d.binding.imgLoading.showView()
        }
    }
}
