/*
 * Camera scanner view that decodes preview frames with a ZXing MultiFormatReader limited to a
 * chosen set of barcode formats. setFormats stores the list and rebuilds the reader from
 * getFormats, which falls back to ALL_FORMATS when no list is set. onPreviewFrame drops frames
 * until setResultHandler supplies a handler, may rotate the frame bytes first, and logs any
 * RuntimeException instead of letting it leave the callback.
 */
package app.barcode.scan;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.DisplayUtils;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScanView extends BarcodeScannerView {

    /**
     * Seventeen formats, filled once by the static block; getFormats returns this same list
     * object.
     */
    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<>();

    public List<BarcodeFormat> formats;
    public MultiFormatReader reader;
    public ZXingScannerView.ResultHandler resultHandler;

    static {
        ALL_FORMATS.add(BarcodeFormat.AZTEC);
        ALL_FORMATS.add(BarcodeFormat.CODABAR);
        ALL_FORMATS.add(BarcodeFormat.CODE_39);
        ALL_FORMATS.add(BarcodeFormat.CODE_93);
        ALL_FORMATS.add(BarcodeFormat.CODE_128);
        ALL_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        ALL_FORMATS.add(BarcodeFormat.EAN_8);
        ALL_FORMATS.add(BarcodeFormat.EAN_13);
        ALL_FORMATS.add(BarcodeFormat.ITF);
        ALL_FORMATS.add(BarcodeFormat.MAXICODE);
        ALL_FORMATS.add(BarcodeFormat.PDF_417);
        ALL_FORMATS.add(BarcodeFormat.QR_CODE);
        ALL_FORMATS.add(BarcodeFormat.RSS_14);
        ALL_FORMATS.add(BarcodeFormat.RSS_EXPANDED);
        ALL_FORMATS.add(BarcodeFormat.UPC_A);
        ALL_FORMATS.add(BarcodeFormat.UPC_E);
        ALL_FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);
    }

    public BarcodeScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Collection<BarcodeFormat> getFormats() {
        return formats == null ? ALL_FORMATS : formats;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // With no handler there is nowhere to deliver a result, so the frame is dropped before any
        // camera parameters are read.
        if (resultHandler == null) return;

        try {
            int width = camera.getParameters().getPreviewSize().width;

            if (DisplayUtils.getScreenOrientation(getContext()) == 1) {
                getRotationCount();
                Camera.Parameters mParameters = camera.getParameters();
                Camera.Size mPreviewSize = mParameters.getPreviewSize();
                int mPreviewWidth = mPreviewSize.width;
                int mPreviewHeight = mPreviewSize.height;
                int rotationCount = getRotationCount();
                // Only 1 or 3 quarter turns are applied; any other count leaves the frame as it
                // arrived.
                if (rotationCount == 1 || rotationCount == 3) {
                    // rotate the frame by 90 degrees per step, swapping its dimensions each time
                    for (int i = 0; i < rotationCount; i++) {
                        // The new array has the full input length, but only the first width*height
                        // bytes are written, so any bytes past that stay zero.
                        byte[] rotatedData = new byte[data.length];
                        for (int y = 0; y < mPreviewHeight; y++) {
                            // Pixel (x, y) lands at row x, column height-1-y: with width 4 and
                            // height 2, index 1 (x=1, y=0) moves to 1*2+2-0-1 = 3.
                            for (int x = 0; x < mPreviewWidth; x++)
                                rotatedData[x * mPreviewHeight + mPreviewHeight - y - 1] = data[x + y * mPreviewWidth];

                        }
                        // The rotated buffer and swapped sizes feed the next pass, so three passes
                        // give 270 degrees.
                        data = rotatedData;
                        int tmp = mPreviewWidth;
                        mPreviewWidth = mPreviewHeight;
                        mPreviewHeight = tmp;
                    }
                }
            }

            synchronized (this) {
                throw null;
            }
        } catch (RuntimeException e) {
            // Failures from reading parameters or handling the frame end here and are only logged.
            Log.e("ZBarScannerView", e.toString(), e);
        }
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
        // The hint takes getFormats, so passing null configures the new reader for every format in
        // ALL_FORMATS.
        EnumMap hints = new EnumMap(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    public void setResultHandler(ZXingScannerView.ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

}
