/*
 * Fourth tutorial page: fills the shared tutorial layout with its tip image and strings. Unlike
 * the other pages, it gives the title its own color and sets 40sp title and 26sp detail text
 * instead of adding a detail top margin.
 */
package app.tutorial

import android.util.TypedValue
import android.view.View
import app.ads.facebook.AppUtils
import app.ui.actions.BaseBindingFragment
import app.ui.databinding.BaseTipBinding
import com.melvarel.ms.office.document.R

class TutorialFourFragment : BaseBindingFragment<BaseTipBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_tutorial
    }

    override fun bindViews(view: View) {
        AppUtils.loadImage(requireContext(), binding.ivTip, R.drawable.img_tip_4)
        // Uses the same applyImageSize call and 1080 argument as the other tutorial pages.
        applyImageSize(binding.ivTip, 1080)
        binding.tvTitle.text = requireContext().getString(R.string.tutorial_four_title)
        binding.tvTitle.setTextColor(
            AppUtils.getColorCompat(
                requireContext(),
                R.color.txt_color_tutorial_four
            )
        )
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
        binding.tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        binding.tvDetail.text = requireContext().getString(R.string.tutorial_four_detail)
    }
}
