package androidx.cardview;

public final class R {

  private R() {
  }

  public static final class attr {

    private attr() {
    }
  }

  public static final class dimen {

    private dimen() {
    }
  }

  public static final class color {

    private color() {
    }
  }

  public static final class style {

    private style() {
    }
  }

  public static final class styleable {

    public static final int[] attributes =
        new int[] {
          16843071,
          16843072,
          2130968717,
          2130968718,
          2130968719,
          2130968721,
          2130968722,
          2130968723,
          2130968865,
          2130968866,
          2130968868,
          2130968869,
          2130968871,
        };

    private styleable() {
    }
  }
}
