package app.ui.overlay;

import i.l.b.j_2;

public final class HideLayoutRunnable implements Runnable {
  public final PdfPageHandler holder;

  @Override
  public final void run() {
    j_2.d(this.holder, "this$0");
    // Passes 4, the Android INVISIBLE value, rather than GONE.
    this.holder.setVisibility(4);
  }

  public HideLayoutRunnable(PdfPageHandler holder) {
    this.holder = holder;
  }
}
