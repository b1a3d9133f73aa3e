/*
 * Shows images in a swipeable pager, with a horizontal thumbnail strip, a banner ad, and back and
 * delete buttons. onCreate sizes thumbnails to a fifth of the screen width, reads the path from
 * the intent and starts a background task, registered in the provider's pendingTasks, with this
 * activity passed to LoadImagesTask. items starts empty; the pager adapter, thumbnail scrolling
 * and delete all read it, and currentPosition indexes it. Back shows an interstitial ad before the
 * finish listener runs.
 */
package com.melvarel.all.document.ui.activities.screenshot

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.melvarel.all.document.base.BaseActivity
import com.melvarel.all.document.models.ItemViewInfo
import com.melvarel.ms.office.document.R
import common.ext.listener
import common.ext.screenMetrics
import app.document.ui.list.ImageViewAdapter as ThumbnailAdapter
import app.ui.databinding.ImageViewerBinding as ActivityViewImageBinding
import app.screenshot.dialog.DeleteImageAction
import app.screenshot.dialog.FinishAfterAdListener
import app.screenshot.dialog.ImageLoadCallback as LoadImagesTask
import app.screenshot.dialog.ThumbnailClickListener as ThumbnailClickAction
import app.dialog.DeleteFileDialog as DeleteDialog
import file.util.TimeUnits
import app.ads.interstitial.AdManager
import ads.ClickListener as OnViewClickListener
import ui.ActionRunner as AsyncProvider
import java.io.File

class ViewImageActivity : BaseActivity() , OnViewClickListener {

    lateinit var mBinding: ActivityViewImageBinding
    var screenshotPath: String? = null
    /**
     * Index into items for the page shown; delete and scrollThumbnails rely on it being in range.
     */
    var currentPosition: Int = defaultPosition
    lateinit var thumbnailAdapter: ThumbnailAdapter
    var fileName: String? = null
    var layoutManager: LinearLayoutManager? = null
    var pagerAdapter: ImagePagerAdapter? = null
    var items: ArrayList<ItemViewInfo> = arrayListOf()
    /**
     * Key for the banner, so destroyBanner in onDestroy tears down the same ad that loadBanner
     * created.
     */
    val adIds: String = TimeUnits.generateFileName()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_image)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // For example, a 1080 px wide screen gives 216f per thumbnail.
        val imageSize = screenMetrics().widthPixels / 5f
        thumbnailAdapter = ThumbnailAdapter(imageSize, ThumbnailClickAction(this))
        mBinding.recyclerView.run {
            // Qualified because inside run, a bare layoutManager would be the RecyclerView's own
            // property.
            layoutManager = this@ViewImageActivity.layoutManager
            adapter = thumbnailAdapter
        }

        mBinding.ivBackScreenshot.rectTouchArea(64)
        mBinding.ivDeleteScreenshot.rectTouchArea(64)

        mBinding.ivBackScreenshot.listener(this@ViewImageActivity)
        mBinding.ivDeleteScreenshot.listener(this@ViewImageActivity)

        intent?.let {
            if (intent.hasExtra("PATH_FILE_SCREENSHOT")) {
                val extraData = intent.getStringExtra("PATH_FILE_SCREENSHOT")
                this.screenshotPath = extraData
                fileName = File(extraData!!).name
                this.items = arrayListOf()
                // Load the album's images on a background worker
                val provider = AsyncProvider.getInstance()
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // waiting on the serial executor.
                val task: AsyncTask<AsyncProvider.TaskCallback, Int, Void> = AsyncProvider.BackgroundTask()
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, LoadImagesTask(this))
                provider.pendingTasks.add(task)
            }
        }

        loadBanner(mBinding.lnAds,adIds)

    }

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner(adIds)
    }

    override fun onClick(v: View?, event: MotionEvent?) {
        when (v?.id) {
            R.id.iv_back_screenshot -> {
                finish()
            }

            R.id.iv_delete_screenshot -> {
                // The size check stops an index into an empty list.
                if (items.size > 0) {
                    val pathFile = items[currentPosition].pathFile
                    val fileDelete = File(pathFile)
                    if (fileDelete.exists()) {
                        val intent = Intent()
                        // Tells the caller that the image set changed, so it can reload.
                        intent.putExtra("EXTRA_DATA_CHANGE", true)
                        setResult(RESULT_OK, intent)

                        DeleteDialog(this, DeleteImageAction(this, fileDelete)).show()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back goes through the interstitial; FinishAfterAdListener gets the activity to act on
        // once the ad flow ends.
        AdManager.showInterstitial(this@ViewImageActivity, FinishAfterAdListener(this))
    }


    companion object {
        const val defaultPosition = 0

        @JvmStatic
        fun scrollThumbnails(viewImageActivity: ViewImageActivity) {
            if (viewImageActivity.items.size > 2) {
                if (viewImageActivity.currentPosition >= 2 && viewImageActivity.currentPosition <= viewImageActivity.items.size - 2) {
                    if (viewImageActivity.items.size <= 5) {
                        viewImageActivity.mBinding.recyclerView.smoothScrollToPosition(viewImageActivity.currentPosition)
                    } else {
                        // Scroll the thumbnail list toward the selected position
                        if (viewImageActivity.layoutManager!!.findLastVisibleItemPosition() <= viewImageActivity.currentPosition + 2) {
                            if (viewImageActivity.currentPosition == viewImageActivity.items.size - 2) {
                                viewImageActivity.mBinding.recyclerView.smoothScrollToPosition(viewImageActivity.currentPosition + 1)
                            } else {
                                viewImageActivity.mBinding.recyclerView.smoothScrollToPosition(viewImageActivity.currentPosition + 2)
                            }
                        } else {
                            viewImageActivity.mBinding.recyclerView.smoothScrollToPosition(viewImageActivity.currentPosition - 2)
                        }
                    }
                } else {
                    viewImageActivity.mBinding.recyclerView.smoothScrollToPosition(viewImageActivity.currentPosition)
                }
                viewImageActivity.mBinding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    inner class ImagePagerAdapter(fragmentManager: FragmentManager?):
        FragmentStatePagerAdapter(fragmentManager!!,
        FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
    ) {

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so a removed image
            // does not leave a stale page.
            return POSITION_NONE
        }

        override fun getCount(): Int {
            return if (items.size > 0) items.size else 0
        }

        /**
         * Each page gets a new ImageFragment holding only the file; the fragment loads the image
         * itself.
         */
        override fun getItem(position: Int): Fragment {
            items[position].let {
                val imageFile = File(it.pathFile)
                val imagePagerFragment = ImageFragment()
                imagePagerFragment.imageFile = imageFile
                return imagePagerFragment
            }
        }

        /**
         * index must be valid when items is not empty; the pager refreshes even when nothing was
         * removed.
         */
        fun removeItem(index: Int) {
            if (items.size > 0) {
                items.removeAt(index)
            }
            notifyDataSetChanged()
        }

    }

    /**
     * Shows one image file in a zoomable subsampling view.
     */
    class ImageFragment : Fragment() {

        // Kept in the arguments, so a page that the pager restores after a rotation or a process
        // restart still has its file.
        var imageFile: File?
            get() = arguments?.getString("IMAGE_FILE")?.let { File(it) }
            set(value) {
                arguments = Bundle().apply { putString("IMAGE_FILE", value?.path) }
            }

        var imageView: SubsamplingScaleImageView? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {
            return inflater.inflate(R.layout.fragment_view_image, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            imageView = view.findViewById(R.id.scale_image_fragment)
            // The view applies the EXIF rotation, so photos show upright.
            imageView?.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
            // No image is set when the fragment has no file argument.
            if (imageFile != null && imageView != null) {
                imageView?.setImage(ImageSource.uri(imageFile!!.absolutePath))
            }
        }

    }

}
