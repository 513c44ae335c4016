package androidx.coordinatorlayout;

public final class R {

  private R() {}

  public static final class attr {
    private attr() {}

    public static int coordinatorLayoutStyle = 0x7f04017c;

    public static int keylines = 0x7f0402ee;
    public static int layout_anchor = 0x7f0402fd;
    public static int layout_anchorGravity = 0x7f0402fe;
    public static int layout_behavior = 0x7f0402ff;
    public static int layout_dodgeInsetEdges = 0x7f040330;
    public static int layout_insetEdge = 0x7f04033a;
    public static int layout_keyline = 0x7f04033b;
    public static int statusBarBackground = 0x7f0404cf;
  }

  public static final class id {
    private id() {}

    public static int bottom = 0x7f0a0079;
    public static int end = 0x7f0a00d3;
    public static int left = 0x7f0a015b;

    public static int none = 0x7f0a01b1;
    public static int right = 0x7f0a01f0;
    public static int start = 0x7f0a0237;
    public static int top = 0x7f0a0269;
  }

  public static final class style {
    private style() {}

    public static int Widget_Support_CoordinatorLayout = 0x7f14051c;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CoordinatorLayout = {0x7f0402ee, 0x7f0404cf};

    public static int CoordinatorLayout_keylines = 0;
    public static int CoordinatorLayout_statusBarBackground = 1;

    public static int[] CoordinatorLayout_Layout = {
        0x010100b3,
        0x7f0402fd,
        0x7f0402fe,
        0x7f0402ff,
        0x7f040330,
        0x7f04033a,
        0x7f04033b
    };

    public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static int CoordinatorLayout_Layout_layout_anchor = 1;
    public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static int CoordinatorLayout_Layout_layout_behavior = 3;
    public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static int CoordinatorLayout_Layout_layout_keyline = 6;
  }
}
