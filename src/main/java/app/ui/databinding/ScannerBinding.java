/*
 * Holds the scanner screen's back button, flash button, overlay and ZXingScannerView as final
 * fields set once in the constructor. Three more fields alias the same objects: ivBackQr and
 * backButton, ivFlashQr and flashButton, and rlScanPhoto and overlay each refer to one view.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public abstract class ScannerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RelativeLayout overlay;
    @NonNull
    public final ZXingScannerView scannerView;
    @NonNull
    public final ImageView flashButton;
    // The same views under the names the scanner screen reads them by.
    @NonNull
    public final ImageView ivBackQr;
    @NonNull
    public final ImageView ivFlashQr;
    @NonNull
    public final RelativeLayout rlScanPhoto;

    /**
     * The back and flash buttons are both ImageViews, so passing them in swapped order compiles
     * and crosses both fields along with their aliases.
     */
    public ScannerBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton, ImageView flashButton, RelativeLayout overlay, RelativeLayout rootLayout, TextView titleText, ZXingScannerView scannerView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.flashButton = flashButton;
        this.overlay = overlay;
        this.scannerView = scannerView;
        this.ivBackQr = backButton;
        this.ivFlashQr = flashButton;
        this.rlScanPhoto = overlay;
    }
}
