package androidx.core;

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

  public static final class dimen {

    private dimen() {
    }

  }

  public static final class styleable {

    public static final int[] colorItemAttributes =
        new int[] {
          16843173,
          16843551,
          2130968625
        };

    public static final int[] fontFamilyAttributes =
        new int[] {
          2130969068,
          2130969069,
          2130969070,
          2130969071,
          2130969072,
          2130969073,
          2130969074
        };

    public static final int[] fontAttributes =
        new int[] {
          16844082,
          16844083,
          16844095,
          16844143,
          16844144,
          2130969066,
          2130969075,
          2130969076,
          2130969077,
          2130969722,
        };

    public static final int[] gradientAttributes =
        new int[] {
          16843165,
          16843166,
          16843169,
          16843170,
          16843171,
          16843172,
          16843265,
          16843275,
          16844048,
          16844049,
          16844050,
          16844051,
        };

    public static final int[] gradientItemAttributes =
        new int[] {
          16843173,
          16844052
        };

    private styleable() {
    }
  }
}
