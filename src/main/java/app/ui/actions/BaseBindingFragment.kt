/*
 * Base for data-binding fragments: onCreateView inflates getLayoutId into binding and hands the
 * root to bindViews before returning it, so subclasses wire views there. It also offers analytics
 * logging, ad calls keyed by two per-instance tags that onDestroyView passes on, dialog tasks
 * posted to the UI thread, sizing on a 1080 px base, and adding fragments to the MainActivity back
 * stack. Java-named wrappers expose the extension helpers as plain methods.
 */
package app.ui.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.ads.AdManager
import app.ads.facebook.AppUtils
import app.ads.interstitial.AdManager as InterstitialManager
import app.analytics.AppAnalytics
import app.data.store.ConsentListener
import app.dialog.ProgressDialog
import lib.ads.timer.FbAdTimer as SessionManager
import file.util.TimeUnits as Utils
import com.melvarel.all.document.base.GlobalApp
import com.melvarel.all.document.models.LogEvents
import com.melvarel.all.document.ui.activities.MainActivity
import com.melvarel.ms.office.document.R

abstract  class BaseBindingFragment<VB : ViewDataBinding> : Fragment() {
    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    @JvmField var loader: ProgressDialog? = null
    private val sessionTag = Utils.generateFileName()
    val instanceTag = Utils.generateFileName()
    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun bindViews(view: View)

    fun logAction(action: LogEvents, args: Bundle? = null) {
        AppAnalytics.getInstance(requireContext()).logCustomEvent(
            action.name, args
        )
    }
    /**
     * Skipped when the stored REMOVE_ADS flag is true; otherwise the tag goes to destroyNativeAd.
     */
    fun trackIfAdsEnabled(tag: String) {
        if (!AppUtils.getBoolean("REMOVE_ADS", false)) {
            AdManager.getInstance().destroyNativeAd(tag)
        }
    }

    /**
     * Null unless both the app's current activity and this fragment's host are MainActivity
     * instances; navigateTo depends on it being non-null.
     */
    val mainActivity: MainActivity?
        get() {
            var result: MainActivity? = null
            if (GlobalApp.getInstance().currentActivity != null && GlobalApp.getInstance().currentActivity is MainActivity) {
                val hostActivity = activity

                if (hostActivity is MainActivity) {
                    result = hostActivity
                }

            }
            return result
        }

    fun postUiUpdate() {
        // Nothing is posted when the fragment has no activity or no loader has been set.
        if (activity == null || loader == null) return
        requireActivity().runOnUiThread(DismissDialogTask(this))
    }

    fun View.hideView() {
        if (this.visibility == View.VISIBLE) this.visibility = View.GONE
    }


    /**
     * Width scales with the screen as if the design were 1080 px wide; height keeps the given
     * ratio, or equals the width when no height is passed. Example: on a 1440 px screen, 540 by
     * 300 gives 1440*540/1080 = 720 wide and 720*300/540 = 400 high, with integer division.
     */
    open fun View.scaleView(destinationWidth: Int, destinationHeight: Int = 0) {
        val widthPixels = AppUtils.getSystemDisplayMetrics().widthPixels * destinationWidth / 1080
        val result = if (destinationHeight != 0) widthPixels * destinationHeight / destinationWidth else widthPixels
        layoutParams.apply {
            width = widthPixels
            height = result
        }
    }

    /**
     * Shows the interstitial only when randomInt(0, quo) yields 0; any other draw reports false to
     * the callback at once.
     */
    fun runIfAllowed(
        quo: Int,
        callback: ConsentListener,
    ) {
        if (AppUtils.randomInt(0, quo) == 0) {
            showConsentForm(callback)
        } else {
            callback.onResult(false)
        }
    }

    fun showConsentForm(_callback: ConsentListener) {
        val adManager = InterstitialManager

        adManager.showInterstitial(
            requireActivity(), _callback
        )
    }

    fun refreshUi() {
        // requireActivity throws when the fragment has no activity; the catch prints such errors
        // and drops them.
        try {
            if (activity != null) {
                requireActivity().runOnUiThread(ShowProgressDialogTask(this))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun View.showView() {
        if (this.visibility == View.GONE) this.visibility = View.VISIBLE
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        bindViews(binding.root)
        return binding.root
    }

    fun resetSession() {
        SessionManager.getInstance().reset()
    }

    /**
     * Both tags go through trackIfAdsEnabled before super tears the view down.
     */
    override fun onDestroyView() {
        trackIfAdsEnabled(sessionTag)
        trackIfAdsEnabled(instanceTag)
        super.onDestroyView()
    }

    /**
     * Adds the fragment on top in flRootFullDocument, with its class's simple name as both tag and
     * back-stack name; throws if mainActivity is null.
     */
    fun Fragment.navigateTo() {
        val manager = mainActivity!!.supportFragmentManager
        with(manager.beginTransaction()) {
            add(R.id.flRootFullDocument, this@navigateTo, this@navigateTo::class.simpleName)
            addToBackStack(this@navigateTo::class.simpleName)
            commit()
        }
    }

    // The forms the fragments and their listeners call these members by.
    fun logEvent(action: LogEvents) = logAction(action)

    @JvmName("navigateToFragment")
    fun navigateTo(fragment: Fragment) = fragment.navigateTo()

    @JvmName("hideViewOf")
    fun hideView(view: View) = view.hideView()

    @JvmName("showViewOf")
    fun showView(view: View) = view.showView()

    @JvmName("scaleViewOf")
    fun scaleView(view: View, destinationWidth: Int, destinationHeight: Int = 0) =
        view.scaleView(destinationWidth, destinationHeight)

    fun View.resizeView(destinationWidth: Int, destinationHeight: Int = 0) =
        scaleView(destinationWidth, destinationHeight)

    /** Sizes an image to the given width on a 1080 px base. */
    fun applyImageSize(view: View, destinationWidth: Int) = view.scaleView(destinationWidth)

    val mainActivity2: MainActivity?
        get() = mainActivity
}
