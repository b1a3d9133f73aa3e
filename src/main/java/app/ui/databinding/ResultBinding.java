/*
 * Concrete binding for the scan result screen, whose root is a MotionLayout. The static table
 * gives 25 ids slots 1 to 25, one of the ids coming from a different R class. mapBindings fills a
 * 26-slot array, and the private constructor casts each slot and passes the views in
 * ResultScanBinding's parameter order, which matches neither slot nor layout order. It then keeps
 * the root, tags the root view with this binding and sets dirtyFlags, so d() reports a rebind as
 * pending until b() clears it.
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

public class ResultBinding extends ResultScanBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_toolbar_result, 1);
        sViewsWithIds.put(R.id.iv_back_result, 2);
        sViewsWithIds.put(R.id.tv_title_toolbar, 3);
        sViewsWithIds.put(R.id.view_divider, 4);
        sViewsWithIds.put(R.id.glBottom, 5);
        sViewsWithIds.put(R.id.view2, 6);
        sViewsWithIds.put(R.id.imgBarcode, 7);
        sViewsWithIds.put(R.id.ll_copy_url, 8);
        sViewsWithIds.put(R.id.iv_type_scan, 9);
        sViewsWithIds.put(R.id.tv_result_scan, 10);
        sViewsWithIds.put(R.id.view, 11);
        sViewsWithIds.put(R.id.view1, 12);
        sViewsWithIds.put(R.id.viewSlide, 13);
        // This id comes from com.wxiwei.office.officereader.R, not the app's R, so it matches only
        // if the layout's scroll view carries that same id.
        sViewsWithIds.put(com.wxiwei.office.officereader.R.id.scrollView, 14);
        sViewsWithIds.put(R.id.tv_result_scan_bottom_collapse, 15);
        sViewsWithIds.put(R.id.tv_view_2, 16);
        sViewsWithIds.put(R.id.ll_go_intent_collapse, 17);
        sViewsWithIds.put(R.id.iv_type_scan_bottom_collapse, 18);
        sViewsWithIds.put(R.id.tv_open_intent_collapse, 19);
        sViewsWithIds.put(R.id.ll_copy_url_collapse, 20);
        sViewsWithIds.put(R.id.iv_copy_qr, 21);
        sViewsWithIds.put(R.id.ll_share_url_collapse, 22);
        sViewsWithIds.put(R.id.iv_share_qr, 23);
        sViewsWithIds.put(R.id.ll_continue_scan_collapse, 24);
        sViewsWithIds.put(R.id.iv_continue_scan, 25);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout rootLayout;

    public ResultBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is slot 0 for the root plus the highest id slot, 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private ResultBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked order: glBottom is slot 5, imgBarcode 7 and ivBack 2, down to viewSlide at 13.
        // The plain ids view, view1 and view2, in slots 11, 12 and 6, become viewFirst, viewSecond
        // and viewThird. Swapping two slots of the same class compiles but wires the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[13]
            );
        // Slot 0 is the layout root; this cast requires the layout to use a MotionLayout at its
        // top.
        this.rootLayout = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Replaces the all-ones value from the field initializer with a single set bit.
                dirtyFlags = 0x1L;
        }
        // schedule the first rebind
        l();
    }

    // reports whether a rebind is still pending
    @Override
    public boolean d() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // clears the pending rebind
    @Override
    public void b() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
