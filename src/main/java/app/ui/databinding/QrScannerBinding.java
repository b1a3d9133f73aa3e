/*
 * Concrete binding for the QR scanner screen, extending ScannerBinding. mapBindings fills a
 * seven-slot array using the id table. The private constructor casts slot 1 to ZXingScannerView
 * and the other slots to image, layout and text views, in the order ScannerBinding's constructor
 * takes them. It then keeps the RelativeLayout root and tags the root view, and dirtyFlags marks a
 * pending rebind for d() and b().
 */
package app.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melvarel.ms.office.document.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrScannerBinding extends ScannerBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The view at zb_scanner must be a ZXingScannerView in the layout, or the cast of slot 1
        // throws ClassCastException during construction.
        sViewsWithIds.put(R.id.zb_scanner, 1);
        sViewsWithIds.put(R.id.rl_toolbar_qr, 2);
        sViewsWithIds.put(R.id.iv_back_qr, 3);
        sViewsWithIds.put(R.id.tv_title_qr, 4);
        sViewsWithIds.put(R.id.iv_flash_qr, 5);
        sViewsWithIds.put(R.id.rl_scan_photo, 6);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public QrScannerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private QrScannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the ids iv_back_qr (3), iv_flash_qr (5), rl_scan_photo (6),
        // rl_toolbar_qr (2), tv_title_qr (4) and zb_scanner (1).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (ZXingScannerView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // schedule the first rebind
        l();
    }

    // reports whether a rebind is still pending
    @Override
    public boolean d() {
        synchronized(this) {
            // Any nonzero value counts as pending: 0x1 after construction gives true, and 0 after
            // b() gives false.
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
