/*
 * Runnable that hides the PDF page handler's layout while keeping its space in the layout.
 */
package app.ui.overlay;

import android.view.View;

public final class HideLayoutRunnable implements Runnable {
  public final PdfPageHandler holder;

  @Override
  public final void run() {
    // INVISIBLE rather than GONE.
    this.holder.setVisibility(View.INVISIBLE);
  }

  public HideLayoutRunnable(PdfPageHandler holder) {
    this.holder = holder;
  }
}
