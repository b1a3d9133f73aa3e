/*
 * First tutorial page: binds its tip image, title and detail text into the shared tutorial layout.
 * It then gives the detail text a 40-pixel top margin; setMargins takes raw pixels, so the gap
 * changes with screen density.
 */
package app.tutorial

import android.view.View
import android.view.ViewGroup
import app.ads.facebook.AppUtils
import app.ui.actions.BaseBindingFragment
import app.ui.databinding.BaseTipBinding
import com.melvarel.ms.office.document.R

class TutorialOneFragment : BaseBindingFragment<BaseTipBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_tutorial
    }

    override fun bindViews(view: View) {
        AppUtils.loadImage(requireContext(), binding.ivTip, R.drawable.img_tip_1)
        applyImageSize(binding.ivTip, 1080)
        binding.tvTitle.text = requireContext().getString(R.string.tutorial_one_title)
        binding.tvDetail.text = requireContext().getString(R.string.tutorial_one_detail)

        (binding.tvDetail.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 40, 0, 0)
    }
}
