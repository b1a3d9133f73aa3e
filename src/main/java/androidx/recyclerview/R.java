package androidx.recyclerview;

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

  public static final class dimen {

    private dimen() {
    }
  }

  public static final class id {

    private id() {
    }
  }

  public static final class integer {

    private integer() {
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

  public static final class styleable {

    public static final int[] attributes =
    new int[] {
        16842948,
        16842987,
        16842993,
        2130969028,
        2130969029,
        2130969030,
        2130969031,
        2130969032,
        2130969179,
        2130969458,
        2130969510,
        2130969523
    };

    private styleable() {
    }
  }
}
