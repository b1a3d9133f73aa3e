package androidx.coordinatorlayout;

public final class R {

  private R() {
  }

  public static final class attr {

    private attr() {
    }
  }

  public static final class color {

    private color() {
    }
  }

  public static final class drawable {

    private drawable() {
    }
  }

  public static final class id {

    private id() {
    }
  }

  public static final class layout {

    private layout() {
    }
  }

  public static final class string {

    private string() {
    }
  }

  public static final class style {

    private style() {
    }
  }

  public static final class dimen {

    private dimen() {
    }
  }

  public static final class integer {

    private integer() {
    }
  }

  public static final class styleable {

    public static final int[] attributes =
        new int[] {2130969169, 2130969536};

    public static final int[] layoutAttributes =
        new int[] {
          16842931,
          2130969181,
          2130969182,
          2130969183,
          2130969232,
          2130969245,
          2130969246
        };

    private styleable() {
    }
  }
}
