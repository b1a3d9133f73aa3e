// Stand-in for the dm7 barcode scanner's camera view (a device): starts and stops without a camera, so no frame ever comes.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {
    private boolean cameraStarted;
    private boolean flash;
    private boolean autoFocus = true;

    public BarcodeScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    /**
     * Only stores the flag, unlike dm7, which also switches an open camera's torch.
     */
    public void setFlash(boolean flag) {
        flash = flag;
    }

    public void setAutoFocus(boolean state) {
        autoFocus = state;
    }

    /** Quarter turns that a preview frame needs: none, as there is no camera. */
    public int getRotationCount() {
        return 0;
    }

    /** No camera here, so no frame ever comes. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }
}
