package app.ui.overlay;

public final class HideLayoutRunnable implements Runnable {
  public final PdfPageHandler holder;

  @Override
  public final void run() {
    // Passes 4, the Android INVISIBLE value, rather than GONE.
    this.holder.setVisibility(4);
  }

  public HideLayoutRunnable(PdfPageHandler holder) {
    this.holder = holder;
  }
}
