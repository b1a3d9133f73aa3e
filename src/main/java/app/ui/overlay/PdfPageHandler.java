/*
 * A scroll handle that the PDFView drives through the ScrollHandle methods: setupLayout attaches
 * it, setPageNum runs on page changes, hideDelayed schedules hiding and destroyLayout detaches it.
 * The bubble is one dark-grey TextView with white, centred text.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

/**
 * Page-number bubble on the edge of the PDF view (the left one when inverted). It shows on each
 * page change and hides itself a second later through HideLayoutRunnable.
 */
public class PdfPageHandler extends RelativeLayout implements ScrollHandle {

    private final TextView pageText;
    private final boolean inverted;
    /**
     * One shared runnable, so removeCallbacks can cancel a pending hide by identity.
     */
    private final Runnable hideRunnable = new HideLayoutRunnable(this);

    public PdfPageHandler(Context context, boolean inverted) {
        super(context);
        this.inverted = inverted;
        pageText = new TextView(context);
        pageText.setTextColor(Color.WHITE);
        pageText.setBackgroundColor(Color.DKGRAY);
        pageText.setGravity(Gravity.CENTER);
        addView(pageText);
        // Hidden until the first page number arrives.
        setVisibility(INVISIBLE);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(inverted ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        pdfView.addView(this, params);
    }

    @Override
    public void destroyLayout() {
        removeCallbacks(hideRunnable);
        // Any pending hide is cancelled first so it cannot run after detaching, and the view
        // removes itself only when its parent is a PDFView.
        if (getParent() instanceof PDFView) ((PDFView) getParent()).removeView(this);
    }

    @Override
    public void setPageNum(int pageNum) {
        pageText.setText(String.valueOf(pageNum));
        setVisibility(VISIBLE);
    }

    @Override
    public void hideDelayed() {
        // Cancelling first restarts the wait: calls at 0 ms and 700 ms hide the bubble at 1700 ms,
        // not at 1000 ms.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 1000);
    }
}
