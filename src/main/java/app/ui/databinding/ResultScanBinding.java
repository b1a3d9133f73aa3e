/*
 * Abstract holder for the scan result screen's views. A subclass passes 25 views in one fixed
 * order. The constructor stores twenty of them in final fields and then points ten more fields at
 * some of the same views, so callers may use either name. Every field is final and set only here,
 * so the two names for a view always refer to the same object.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ResultScanBinding extends ViewDataBinding  {

    /**
     * ResultBinding supplies these positions from its slots, for example glBottom from slot 5 and
     * viewSlide from slot 13. The three plain views and viewDivider all share the View type, so a
     * misordered argument among them still compiles.
     */
    public ResultScanBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.Guideline glBottom
        , android.widget.ImageView imgBarcode
        , android.widget.ImageView ivBack
        , android.widget.ImageView ivContinueScan
        , android.widget.ImageView ivCopy
        , android.widget.ImageView ivShare
        , android.widget.ImageView ivType
        , android.widget.ImageView ivTypeCollapse
        , android.widget.LinearLayout llContinueCollapse
        , android.widget.LinearLayout llCopyUrl
        , android.widget.LinearLayout llCopyUrlCollapse
        , android.widget.LinearLayout llGoIntentCollapse
        , android.widget.LinearLayout llShareUrlCollapse
        , android.widget.LinearLayout rlToolbarResult
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.TextView tvOpenIntentCollapse
        , android.widget.TextView tvResultScan
        , android.widget.TextView tvResultScanBottomCollapse
        , android.widget.TextView tvTitleToolbar
        , android.widget.TextView tvView2
        , android.view.View viewFirst
        , android.view.View viewSecond
        , android.view.View viewThird
        , android.view.View viewDivider
        , android.view.View viewSlide
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.ivContinueScan = ivContinueScan;
        this.ivCopy = ivCopy;
        this.ivShare = ivShare;
        this.ivType = ivType;
        this.ivTypeCollapse = ivTypeCollapse;
        this.llContinueCollapse = llContinueCollapse;
        this.llCopyUrl = llCopyUrl;
        this.llCopyUrlCollapse = llCopyUrlCollapse;
        this.llGoIntentCollapse = llGoIntentCollapse;
        this.llShareUrlCollapse = llShareUrlCollapse;
        this.tvOpenIntentCollapse = tvOpenIntentCollapse;
        this.tvResultScan = tvResultScan;
        this.tvResultScanBottomCollapse = tvResultScanBottomCollapse;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        this.viewThird = viewThird;
        this.viewDivider = viewDivider;
        this.viewSlide = viewSlide;
        this.tvTitleToolbar = tvTitleToolbar;
        // From here on each alias gets the same reference as its primary field: tvResult is
        // tvResultScan and tvResultCollapse is tvResultScanBottomCollapse. A change made through
        // one name therefore shows through the other.
        this.tvResult = tvResultScan;
        this.tvResultCollapse = tvResultScanBottomCollapse;
        this.ivTypeScan = ivType;
        this.ivTypeScanBottomCollapse = ivTypeCollapse;
        this.tvTitle = tvTitleToolbar;
        this.llOpenLink = llGoIntentCollapse;
        this.ivBackResult = ivBack;
        this.ivCopyQr = ivCopy;
        this.ivShareQr = ivShare;
        this.llContinueScanCollapse = llContinueCollapse;
    }
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivContinueScan;
    @NonNull
    public final android.widget.ImageView ivCopy;
    @NonNull
    public final android.widget.ImageView ivShare;
    @NonNull
    public final android.widget.ImageView ivType;
    @NonNull
    public final android.widget.ImageView ivTypeCollapse;
    @NonNull
    public final android.widget.LinearLayout llContinueCollapse;
    @NonNull
    public final android.widget.LinearLayout llCopyUrl;
    @NonNull
    public final android.widget.LinearLayout llCopyUrlCollapse;
    @NonNull
    public final android.widget.LinearLayout llGoIntentCollapse;
    @NonNull
    public final android.widget.LinearLayout llShareUrlCollapse;
    @NonNull
    public final android.widget.TextView tvOpenIntentCollapse;
    @NonNull
    public final android.widget.TextView tvResultScan;
    @NonNull
    public final android.widget.TextView tvResultScanBottomCollapse;
    /**
     * ResultBinding fills this from the id view; viewSecond comes from view1 and viewThird from
     * view2.
     */
    @NonNull
    public final android.view.View viewFirst;
    @NonNull
    public final android.view.View viewSecond;
    @NonNull
    public final android.view.View viewThird;
    @NonNull
    public final android.view.View viewDivider;
    @NonNull
    public final android.view.View viewSlide;
    /**
     * tvTitle below refers to this same TextView.
     */
    @NonNull
    public final android.widget.TextView tvTitleToolbar;
    // The same views under the names the result screen reads them by.
    @NonNull
    public final android.widget.TextView tvResult;
    @NonNull
    public final android.widget.TextView tvResultCollapse;
    /**
     * ivTypeScan and ivTypeScanBottomCollapse are ivType and ivTypeCollapse.
     */
    @NonNull
    public final android.widget.ImageView ivTypeScan;
    @NonNull
    public final android.widget.ImageView ivTypeScanBottomCollapse;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * llOpenLink is llGoIntentCollapse.
     */
    @NonNull
    public final android.widget.LinearLayout llOpenLink;
    /**
     * ivBackResult, ivCopyQr and ivShareQr are ivBack, ivCopy and ivShare.
     */
    @NonNull
    public final android.widget.ImageView ivBackResult;
    @NonNull
    public final android.widget.ImageView ivCopyQr;
    @NonNull
    public final android.widget.ImageView ivShareQr;
    /**
     * llContinueScanCollapse is llContinueCollapse.
     */
    @NonNull
    public final android.widget.LinearLayout llContinueScanCollapse;
}
