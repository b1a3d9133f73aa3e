/*
 * Hosts the app's main screen: a drawer, a bottom navigation bar and a custom toolbar around
 * content fragments, which are shown under the fixed tags HOME, RECENT and FAVORITE, with a search
 * fragment stacked on top. Clicks from the toolbar icons, the drawer and the bottom bar all come
 * back to this activity. It reshapes the toolbar through updateToolbar and keeps the current list
 * order in sortOrder for the sort popup. Storage access is rechecked in onRequestPermissionsResult
 * and onResume, and on success the HOME fragment reloads its data. An EventBus subscription, live
 * between onStart and onStop, hides the remove-ads entry points, and onDestroy tears down the
 * shared billing service.
 */
package com.melvarel.all.document.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.view.GravityCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingIapService
import app.billing.BillingStateListener
import app.ui.databinding.MainActivityBinding
import app.dialog.ExitDialog as AdDialog
import app.dialog.RateDialog
import app.dialog.RemoveAdsDialog
import app.document.home.HomeFragment
import app.document.ui.fragment.DocumentFragment as DocumentListFragment
import search.ui.SearchFragment
import app.listener.RateResultCallback as ActivityResultHandler
import app.listener.DestroyAdsAction as AdDialogListener
import app.listener.RemoveIapErrorListener
import app.listener.PurchaseUpdateListener
import app.listener.PermissionDeniedListener
import app.listener.PermissionRationaleListener
import app.listener.SortNameTouchListener as SortNameListener
import app.listener.SortTimeAddTouchListener as SortTimeAddListener
import app.listener.SortTimeTouchListener as SortTimeListener
import app.listener.ExitDialogClickListener as StorageDeniedListener
import app.listener.ManageStorageClickListener as StorageRationaleListener
import app.ads2.UpdateController as CheckUpdateController
import app.ads2.RemoteConfigListener as UpdateCompleteListener
import app.ads2.UpdateTimeoutTask as UpdateFailureListener
import app.analytics.FetchSettings
import bazooka.admob.AppOpenAdsUtils
import com.melvarel.all.document.base.BaseActivity
import com.melvarel.all.document.base.GlobalApp
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.models.LogEvents
import com.melvarel.all.document.models.MessageEvent
import com.melvarel.ms.office.document.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import app.ads.facebook.AppUtils as CommonUtils
import app.ads.AdManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ads.ClickListener as OnViewClickListener
import ui.Logger
import ui.TouchFeedbackListener as OnTouchEffectListener
import ui.Permissions as PermissionUtils
import ui.ScaleTouchListener

/**
 * Drawer and bottom bar share one onNavigationItemSelected, so item ids from both menus are
 * handled in the same when; the toolbar icons share onClick the same way.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, OnViewClickListener, BottomNavigationView.OnNavigationItemSelectedListener {
    private lateinit var binding: MainActivityBinding
    /**
     * Created in onCreate and shown by onBackPressed when one back-stack entry is left; rebuilt
     * with a new listener in onMessageEvent and dismissed in onDestroy if it is showing.
     */
    private var adDialog: AdDialog? = null
    private var removeAdsDialog: RemoveAdsDialog? = null
    @JvmField var rateDialog: RateDialog? = null
    val tag = "MainActivity1"

    /**
     * Every drawer open and close in this class uses the START edge, which is the left edge in
     * left-to-right layouts.
     */
    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Set to TIME_ADD when RECENT is chosen and to TIME when FAVORITE is chosen; the imgSort popup
     * reads it to pre-check one box. It stays null until a list tab is opened, and then no box is
     * checked.
     */
    var sortOrder: SortOrder? = null


    /**
     * Each value matches one checkbox in the sort popup.
     */
    enum class SortOrder {
        TIME, TIME_ADD, NAME
    }

    /**
     * Launches through the registered launcher so the result reaches ActivityResultHandler; null
     * means no launch options.
     */
    fun launchIntent(intent: Intent) {
        activityResultLauncher.launch(intent, null)
    }

    /**
     * Switches the toolbar between two layouts. Root (isRoot true) shows the banner, search and
     * menu icons, hides sort and title, and shows remove-ads only while ads are not removed;
     * non-root shows sort, search and title and hides banner and remove-ads. In both layouts
     * showBack swaps the back arrow in for the menu icon. Each view is looked up by id and skipped
     * when absent. The title text is set at the end in every case, so the default empty title
     * clears it: updateToolbar(true) leaves a hidden, empty title.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateToolbar(isRoot: Boolean = false, title: String = "", showBack: Boolean = false) {
        if (isRoot) {
            val imageSort = binding.layoutToolbar.findViewById<ImageView>(R.id.imgSort)

            if (imageSort != null) {
                hideView(imageSort)
            }
            val txtTitle = binding.layoutToolbar.findViewById<TextView>(R.id.txtTitleToolbar)

            if (txtTitle != null) {
                hideView(txtTitle)
            }
            // The ads state is read on each call, so the icon follows a purchase the next time the
            // root toolbar is drawn.
            if (isAdsRemoved()) {
                val imgRemoveAds = binding.layoutToolbar.findViewById<ImageView>(R.id.imgRemoveAds)

                if (imgRemoveAds != null) {
                    hideView(imgRemoveAds)
                }
            } else {
                val imgRemoveAds = binding.layoutToolbar.findViewById<ImageView>(R.id.imgRemoveAds)

                if (imgRemoveAds != null) {
                    showView(imgRemoveAds)
                }
            }

            val imgBanner = binding.layoutToolbar.findViewById<ImageView>(R.id.imgBannerToolbar)

            if (imgBanner != null) {
                showView(imgBanner)
            }
            val imgMenuLeft = binding.layoutToolbar.findViewById<ImageView>(R.id.imgMenuLeft)

            if (imgMenuLeft != null) {
                showView(imgMenuLeft)
            }
            val imgSearch = binding.layoutToolbar.findViewById<ImageView>(R.id.imgSearch)

            if (imgSearch != null) {
                showView(imgSearch)
            }
            // Hidden here first, then decided again by showBack just below.
            val imgBack = binding.layoutToolbar.findViewById<ImageView>(R.id.imgBackToolbar)

            if (imgBack != null) {
                hideView(imgBack)
            }
            if (showBack) {
                val imgBack = binding.layoutToolbar.findViewById<ImageView>(R.id.imgBackToolbar)

                if (imgBack != null) {
                    showView(imgBack)
                }

                val imgMenuLeft = binding.layoutToolbar.findViewById<ImageView>(R.id.imgMenuLeft)

                if (imgMenuLeft != null) {
                    hideView(imgMenuLeft)
                }
            } else {
                val imgBack = binding.layoutToolbar.findViewById<ImageView>(R.id.imgBackToolbar)

                if (imgBack != null) {
                    hideView(imgBack)
                }

                val imgMenuLeft = binding.layoutToolbar.findViewById<ImageView>(R.id.imgMenuLeft)

                if (imgMenuLeft != null) {
                    showView(imgMenuLeft)
                }
            }
        } else {
            // Non-root screens hide the remove-ads icon and the banner whatever the ads state.
            val imgSort = binding.layoutToolbar.findViewById<ImageView>(R.id.imgSort)

            if (imgSort != null) {
                showView(imgSort)
            }
            val imgSearch = binding.layoutToolbar.findViewById<ImageView>(R.id.imgSearch)

            if (imgSearch != null) {
                showView(imgSearch)
            }

            val txtTitle = binding.layoutToolbar.findViewById<TextView>(R.id.txtTitleToolbar)

            if (txtTitle != null) {
                showView(txtTitle)
            }

            val imgBanner = binding.layoutToolbar.findViewById<ImageView>(R.id.imgBannerToolbar)

            if (imgBanner != null) {
                hideView(imgBanner)
            }

            val imgRemoveAds = binding.layoutToolbar.findViewById<ImageView>(R.id.imgRemoveAds)

            if (imgRemoveAds != null) {
                hideView(imgRemoveAds)
            }
            if (showBack) {
                val imgBack = binding.layoutToolbar.findViewById<ImageView>(R.id.imgBackToolbar)

                if (imgBack != null) {
                    showView(imgBack)
                }

                val imgMenuLeft = binding.layoutToolbar.findViewById<ImageView>(R.id.imgMenuLeft)

                if (imgMenuLeft != null) {
                    hideView(imgMenuLeft)
                }
            } else {
                val imgBack = binding.layoutToolbar.findViewById<ImageView>(R.id.imgBackToolbar)

                if (imgBack != null) {
                    hideView(imgBack)
                }

                val imgMenuLeft = binding.layoutToolbar.findViewById<ImageView>(R.id.imgMenuLeft)

                if (imgMenuLeft != null) {
                    showView(imgMenuLeft)
                }
            }
        }
        // Runs after both branches, so the title text changes even while the title view is hidden.
        val txtTitle = binding.layoutToolbar.findViewById<TextView>(R.id.txtTitleToolbar)

        if (txtTitle != null) {
            txtTitle.text = title
        }
    }


    /**
     * Request code for the runtime WRITE_EXTERNAL_STORAGE prompt; onRequestPermissionsResult acts
     * on this code alone.
     */
    private val STORAGE_PERMISSION_REQUEST = 100
    @JvmField var openedSettings = false
    // Set by the storage dialogs' buttons when they open the system settings.
    private val waitingForStoragePermission get() = openedSettings

    /**
     * Stores the request code first, so onResume can replay this method later with the same code.
     * For the storage code, if the write permission is now held, the HOME fragment reloads through
     * initData. If it is not held and the system would show no rationale, as after the user chose
     * not to be asked again, the permission dialog is shown with rationale and denied listeners.
     * Otherwise the permission is requested again. Other codes only update permissionRequestCode.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionRequestCode = requestCode

        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // If no fragment carries the HOME tag, or it is not a HomeFragment, nothing
                // reloads.
                val fragment = supportFragmentManager.findFragmentByTag("HOME")

                if (fragment != null) {
                    if (fragment is HomeFragment) {
                        fragment.viewModel.initData()
                    }
                }
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.showPermissionDialog(this, PermissionRationaleListener(this, this), PermissionDeniedListener(this), false)
                } else {
                    PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_REQUEST, true)
                }
            }
        }
    }

    /**
     * Last request code received; it stays -1 until a permission result arrives, and a replay with
     * -1 does nothing because it does not match STORAGE_PERMISSION_REQUEST.
     */
    private var permissionRequestCode = -1

    /**
     * On Android 11 (R) and later, storage is checked with Environment.isExternalStorageManager,
     * the all-files access granted in system settings. On success HOME reloads; otherwise the
     * storage dialog shows again. On older versions the last permission result is replayed with
     * empty arrays, which works because onRequestPermissionsResult ignores them and checks the
     * permission itself. Both paths run only while openedSettings is true. Then, if ads are
     * removed but drawer item 0 is still visible, event 3 is posted so onMessageEvent hides the
     * remove-ads UI.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    override fun onResume() {
        super.onResume()
        // Check xem user đã cấp quyền hay chưa
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (waitingForStoragePermission) {
                if (Environment.isExternalStorageManager()) {
                    val fragment = supportFragmentManager.findFragmentByTag("HOME")

                    if (fragment != null) {
                        if (fragment is HomeFragment) {
                            fragment.viewModel.initData()
                        }
                    }
                } else {
                    PermissionUtils.showPermissionDialog(this, StorageRationaleListener(this), StorageDeniedListener(this), false)
                }
            }
        } else {
            if (waitingForStoragePermission) {
                // Gọi lại onRequestPermissionsResult
                val permissions = arrayOf<String>() // Mảng rỗng
                val grantResults = IntArray(0) // Mảng rỗng

                onRequestPermissionsResult(permissionRequestCode, permissions, grantResults)
            }
        }
        if (isAdsRemoved()) {
            val menu: MenuItem = binding.navigationView.menu.getItem(0)

            if (menu.isVisible) {   // Nếu đang hiển thị remove ads thì gửi event để hiển thị ẩn
                EventBus.getDefault().post(MessageEvent(3))
            }
        }
    }

    /**
     * Every path returns true, so the tapped item is marked selected, even for ids not listed. Tab
     * items replace the content through showFragment with a fixed tag that other methods look up
     * by; most drawer items close the drawer before acting.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_home -> {
                // HOME leaves sortOrder as it was, so the previous tab's order is kept.
                showFragment(HomeFragment(), "HOME")
                updateToolbar(true)
            }

            R.id.menu_recent -> {
                showFragment(DocumentListFragment.newInstance(ETypeDocument.RECENT_FILE, false), "RECENT")
                sortOrder = SortOrder.TIME_ADD
                logEvent(LogEvents.TAB_RECENT)
            }

            R.id.menu_favorite -> {
                showFragment(DocumentListFragment.newInstance(ETypeDocument.FAVORITE, false), "FAVORITE")
                sortOrder = SortOrder.TIME
                logEvent(LogEvents.TAB_FAVORITE)
            }

            R.id.btn_nav_rate -> {
                closeDrawer()
                // While IS_SUBMIT_RATE is false, the rate dialog opens after IS_FIRST_SHOW_RATE is
                // cleared; once it is true, the store page opens instead.
                if (!CommonUtils.getBoolean("IS_SUBMIT_RATE", false)) {
                    CommonUtils.putBoolean("IS_FIRST_SHOW_RATE", false)
                    rateDialog = RateDialog(this@MainActivity)
                    rateDialog?.show()
                } else {
                    CommonUtils.openStore(this, packageName)
                }
                logEvent(LogEvents.MENU_LEFT_RATE)
            }

            R.id.btn_nav_share -> {
                closeDrawer()
                // Built from packageName, so the shared text points at this app's own package.
                val link = "https://play.google.com/store/apps/details?id=$packageName"

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, link)
                startActivity(intent)
                logEvent(LogEvents.MENU_LEFT_SHARE)
            }

            R.id.btn_nav_feed_back -> {
                closeDrawer()
                // startActivity throws when no app can handle the view intent; the failure is only
                // printed, so the tap does nothing.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            R.id.btn_nav_support -> {
                closeDrawer()
                CommonUtils.openUrl(this@MainActivity, "https://studio.example/privacy-policy/")
            }

            R.id.btn_nav_remove -> {
                closeDrawer()
                showRemoveAdsDialog()
                logEvent(LogEvents.REMOVE_AD_IN_MENU_LEFT)
            }

            // A billing service is created lazily and wired to this activity. No purchase starts:
            // the connection only queries the purchases and consumes the remove-ad one.
            R.id.btn_nav_delete_ads -> {
                // Listeners are reassigned on each tap and replace any left by an earlier tap;
                // setActivity and the listeners are set before startConnection.
                if (BillingIapService.instance == null) {
                    BillingIapService.instance = BillingIapService()
                }
                val billingIapService = BillingIapService.instance as BillingIapService
                billingIapService.setActivity(this)
                billingIapService.errorListener = RemoveIapErrorListener(this)
                billingIapService.purchasesListener = PurchaseUpdateListener()
                billingIapService.stateListener = BillingStateListener(billingIapService)
                billingIapService.startConnection()
            }
        }
        return true
    }


    /**
     * Registered as a property initializer, during construction, because registerForActivityResult
     * must be called before the activity is started.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this))

    /**
     * Builds a new dialog on each call and keeps it in removeAdsDialog so onMessageEvent can
     * dismiss it; confirming calls initBilling on this activity.
     */
    fun showRemoveAdsDialog() {
        removeAdsDialog = RemoveAdsDialog(this).apply {
            listener = object : RemoveAdsDialog.RemoveAdsListener() {
                override fun onRemoveAds() {
                    this@MainActivity.initBilling()
                }
            }
            show()
        }
    }

    /**
     * Dispatches clicks from the toolbar icons wired in onCreate by view id; a null view throws at
     * !!, and other ids are ignored.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(view: View?, motionEvent: MotionEvent?) {
        when (view!!.id) {
            R.id.imgSort -> {
                val popupWindow = PopupWindow(this)
                val mInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val customView: View = mInflater.inflate(R.layout.custom_menu_sort, null)
                val btnSortName = customView.findViewById<LinearLayout>(R.id.btn_checkbox_sort_name)!!
                val btnSortTime = customView.findViewById<LinearLayout>(R.id.btn_checkbox_sort_time)!!
                val btnSortTimeAdd = customView.findViewById<LinearLayout>(R.id.btn_checkbox_sort_time_add)!!
                val checkBoxSortName = customView.findViewById<CheckBox>(R.id.checkbox_sort_name)!!
                val checkBoxSortTime = customView.findViewById<CheckBox>(R.id.checkbox_sort_time)!!
                val checkBoxSortTimeAdd = customView.findViewById<CheckBox>(R.id.checkbox_sort_time_add)!!

                // Pre-checks the box matching sortOrder so the popup opens on the current choice;
                // null leaves all three unchecked.
                when (sortOrder) {
                    SortOrder.TIME -> {
                        checkBoxSortName.isChecked = false
                        checkBoxSortTime.isChecked = true
                        checkBoxSortTimeAdd.isChecked = false
                    }

                    SortOrder.TIME_ADD -> {
                        checkBoxSortName.isChecked = false
                        checkBoxSortTime.isChecked = false
                        checkBoxSortTimeAdd.isChecked = true
                    }

                    SortOrder.NAME -> {
                        checkBoxSortName.isChecked = true
                        checkBoxSortTime.isChecked = false
                        checkBoxSortTimeAdd.isChecked = false
                    }

                    null -> {}
                }
                // All three sort listeners receive the same three boxes and the same popup. A
                // touch on a row goes to OnTouchEffectListener first, then to ScaleTouchListener,
                // then to that row's sort listener.
                val sortNameListener = SortNameListener(this, checkBoxSortName, checkBoxSortTime, checkBoxSortTimeAdd, popupWindow)
                val buttonSortNameListener = ScaleTouchListener(btnSortName, sortNameListener)

                btnSortName.setOnTouchListener(OnTouchEffectListener(buttonSortNameListener))

                val sortTimeListener = SortTimeListener(this, checkBoxSortName, checkBoxSortTime, checkBoxSortTimeAdd, popupWindow)
                val buttonSortTimeListener = ScaleTouchListener(btnSortTime, sortTimeListener)

                btnSortTime.setOnTouchListener(OnTouchEffectListener(buttonSortTimeListener))

                val sortTimeAddListener = SortTimeAddListener(this, checkBoxSortName, checkBoxSortTime, checkBoxSortTimeAdd, popupWindow)
                val buttonSortTimeAddListener = ScaleTouchListener(btnSortTimeAdd, sortTimeAddListener)

                btnSortTimeAdd.setOnTouchListener(OnTouchEffectListener(buttonSortTimeAddListener))

                // Focusable so the popup takes input while it is shown; the transparent background
                // leaves only the inflated layout's own look.
                popupWindow.isFocusable = true
                popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
                popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
                popupWindow.contentView = customView
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val imgSearch = binding.layoutToolbar.findViewById<ImageView>(R.id.imgSearch)

                // Anchored below the search icon and shifted 40 px left and 30 px down; the
                // offsets are raw pixels, so they look smaller on dense screens.
                popupWindow.showAsDropDown(imgSearch!!, -40, 30)
            }

            // Goes back first, then sets the root toolbar layout whatever screen is left on top.
            R.id.imgBackToolbar -> {
                onBackPressed()
                updateToolbar(true)
            }

            R.id.imgRemoveAds -> {
                showRemoveAdsDialog()
                logEvent(LogEvents.REMOVE_AD_IN_OPEN_DOC)
            }

            R.id.imgMenuLeft -> {
                val drawer = binding.drawerLayout
                val isDrawerOpen = drawer.isDrawerOpen(GravityCompat.START)

                if (!isDrawerOpen) {
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                } else {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                }
            }

            // Added over the current content in flRootFull rather than replacing it, and pushed to
            // the back stack under its class name so back removes it; this entry counts in
            // onBackPressed's back-stack checks.
            R.id.imgSearch -> {
                val searchFragment = SearchFragment()
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                val tag = searchFragment::class.simpleName

                transaction.add(R.id.flRootFull, searchFragment, tag)
                transaction.addToBackStack(tag)
                transaction.commit()
            }

            else -> {}
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Back first closes an open drawer. Otherwise it reads the back-stack count. With exactly 2
     * entries, HOME gets the root toolbar and reloads its data, then super pops one entry. With
     * exactly 1, the exit dialog is shown and super is not called, so nothing pops. Any other
     * count, 0 included, goes straight to super.
     */
    override fun onBackPressed() {
        Log.i("kimlog", "onBackPressed: ")
        val drawer = binding.drawerLayout
        val isDrawerOpen = drawer.isDrawerOpen(GravityCompat.START)

        if (isDrawerOpen) {
            closeDrawer()
            return
        }

        val itemCount = supportFragmentManager.backStackEntryCount
        val homeFragment = supportFragmentManager.findFragmentByTag("HOME")

        if (itemCount == 2) {
            if (homeFragment != null) {
                if (homeFragment is HomeFragment) {
                    updateToolbar(true)
                    homeFragment.viewModel.initData()
                }
            }
        }

        if (itemCount == 1) {
            // The dialog shows only while this activity and the dialog's own activity are both not
            // finishing; with REMOVE_ADS set, its ad area is swapped for the exit image first.
            if (!this@MainActivity.isFinishing) {
                val dialog = adDialog
                if (dialog != null) {
                    val activity = dialog.activity
                    if (activity != null && !activity.isFinishing) {
                        if (CommonUtils.getBoolean("REMOVE_ADS", false)) {
                            dialog.binding.lnAds.visibility = View.GONE
                            dialog.binding.imgExit.visibility = View.VISIBLE
                        }
                        dialog.show()
                    }
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * binding must be set before updateToolbar, which reads it; the lateinit property would throw
     * before that. After the first screen is shown, the toolbar icons are scaled and animated and
     * their clicks routed to onClick. Both navigation views report to onNavigationItemSelected,
     * the exit dialog is prepared and the drawer items are adjusted. A remote config fetch then
     * starts the update check, with a timeout task beside it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        GlobalApp.getInstance().currentActivity = this@MainActivity

        binding = DataBindingUtil.setContentView(this@MainActivity, R.layout.activity_main)

        // Asks for dark status bar icons, which suit a light status bar background.
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = true


        showFragment(HomeFragment(), "HOME")
        updateToolbar(true)

        var imageBanner = binding.layoutToolbar.findViewById<ImageView>(R.id.imgBannerToolbar)

        if (imageBanner != null) {
            scaleView(imageBanner, 427, 87)
        }

        var imageMenuLeft = binding.layoutToolbar.findViewById<ImageView>(R.id.imgMenuLeft)

        if (imageMenuLeft != null) {
            animateView(imageMenuLeft, 64)
        }

        var imgRemoveAds = binding.layoutToolbar.findViewById<ImageView>(R.id.imgRemoveAds)

        if (imgRemoveAds != null) {
            animateView(imgRemoveAds, 64)
        }

        var imgSearch = binding.layoutToolbar.findViewById<ImageView>(R.id.imgSearch)

        if (imgSearch != null) {
            animateView(imgSearch, 64)
        }

        var imgSort = binding.layoutToolbar.findViewById<ImageView>(R.id.imgSort)

        if (imgSort != null) {
            animateView(imgSort, 64)
        }

        var imgBackToolbar = binding.layoutToolbar.findViewById<ImageView>(R.id.imgBackToolbar)

        if (imgBackToolbar != null) {
            animateView(imgBackToolbar, 64)
        }

        // Each icon is looked up again and wired to onClick through setOnViewClickListener; the
        // lookup result is passed on unchecked.
        imageMenuLeft = binding.layoutToolbar.findViewById(R.id.imgMenuLeft)
        CommonUtils.setOnViewClickListener(imageMenuLeft, this@MainActivity)
        imgRemoveAds = binding.layoutToolbar.findViewById(R.id.imgRemoveAds)
        CommonUtils.setOnViewClickListener(imgRemoveAds, this@MainActivity)
        imgSearch = binding.layoutToolbar.findViewById(R.id.imgSearch)
        CommonUtils.setOnViewClickListener(imgSearch, this@MainActivity)
        imgSort = binding.layoutToolbar.findViewById(R.id.imgSort)
        CommonUtils.setOnViewClickListener(imgSort, this@MainActivity)
        imgBackToolbar = binding.layoutToolbar.findViewById(R.id.imgBackToolbar)
        CommonUtils.setOnViewClickListener(imgBackToolbar, this@MainActivity)
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this@MainActivity)
        binding.navigationView.setNavigationItemSelectedListener(this@MainActivity)

        val dialogListener = AdDialogListener(this)

        adDialog = AdDialog(this@MainActivity, dialogListener)

        // Drawer item 5 is always hidden; item 0, the remove-ads entry, shows only while ads are
        // not removed, and onResume and onMessageEvent also hide it.
        binding.navigationView.menu.getItem(5).isVisible = false
        binding.navigationView.menu.getItem(0).isVisible = !isAdsRemoved()

        // Defaults are installed for the remote config keys before fetch runs with
        // FetchSettings.CACHE_EXPIRATION_SECONDS as the cache age. The completion listener is
        // bound to the controller's activity, which is non-null or throws at !!, so it is removed
        // when that activity stops. The timeout task is scheduled through helper and skipped when
        // helper is null.
        val checkUpdateController = CheckUpdateController(this)
        Logger.log("CheckUpdateController", "starting requestFirebaseCheckUpdate()")
        val remoteConfigHelper = checkUpdateController.remoteConfigHelper
        // Default values for the remote config keys
        val defaults = HashMap<String, Any>()
        defaults["DOCUMENT_TIMER_SHOW_FULL"] = 30000
        defaults["DOCUMENT_TIMER_OPEN_AD"] = AppOpenAdsUtils.timeLimitMinutes
        defaults["DOCUMENT_REQUEST_CHECK_UPDATE_APP"] = 1
        defaults["DOCUMENT_REQUEST_NAVIGATE_AD"] = ""
        defaults["DOCUMENT_AD_HOUSE"] = ""
        val remoteConfig = remoteConfigHelper.setConfigDefaults(false, defaults)
        val task = remoteConfig.fetch(FetchSettings.CACHE_EXPIRATION_SECONDS)
        task.addOnCompleteListener(checkUpdateController.activity!!, UpdateCompleteListener(checkUpdateController, remoteConfig))
        checkUpdateController.helper?.scheduleTimeout(UpdateFailureListener(checkUpdateController))
    }

    /**
     * Dismisses a showing exit dialog so its window does not outlive the activity. It then shuts
     * down the shared billing service: one is created if none exists, its connection is ended, its
     * listeners are cleared and the singleton is reset to null so the next use starts fresh.
     * super.onDestroy runs last.
     */
    override fun onDestroy() {
        adDialog?.let { if (it.isShowing) it.dismiss() }
        if (BillingIapService.instance == null) {
            BillingIapService.instance = BillingIapService()
        }
        val billingIapService = BillingIapService.instance as BillingIapService
        Logger.log("BillingIapService1", "closeConnection")
        billingIapService.billingClient?.endConnection()
        if (billingIapService.stateListener != null) {
            billingIapService.stateListener = null
        }
        if (billingIapService.resultListener != null) {
            billingIapService.resultListener = null
        }
        if (billingIapService.purchaseListener != null) {
            billingIapService.purchaseListener = null
        }
        BillingIapService.instance = null
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it changes views. Only code 3 is handled. It dismisses a
     * showing remove-ads dialog unless the activity is finishing, hides the toolbar remove-ads
     * icon, rebuilds the exit dialog and hides drawer item 0. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.messageCode) {
            3 -> {
                Log.i("kimdev", "onMessageEvent: REMOVE_ADS")
                if (!isFinishing) {
                    if (removeAdsDialog != null) {
                        if (removeAdsDialog!!.isShowing) {
                            removeAdsDialog?.dismiss()
                        }
                    }
                }
                val imageView = binding.layoutToolbar.findViewById<ImageView>(R.id.imgRemoveAds)

                hideView(imageView!!)

                adDialog = AdDialog(this@MainActivity, AdDialogListener(this))
                binding.navigationView.menu.getItem(0).isVisible = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so an event posted while stopped never reaches
        // onMessageEvent; onResume runs after onStart, so its own post is delivered.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}

/** The toolbar include of activity_main. */
private val MainActivityBinding.layoutToolbar: View
    get() = toolbar
