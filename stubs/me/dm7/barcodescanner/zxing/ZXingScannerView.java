// Stand-in for the dm7 ZXing scanner view (a device): holds its formats and handler; with no camera no result ever reaches the handler.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;

public class ZXingScannerView extends BarcodeScannerView {
    private List<BarcodeFormat> formats;
    private ResultHandler resultHandler;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
