// Stand-in for kotlin.jvm.internal.Intrinsics (called here by its short names).
package i.l.b;

import kotlin.jvm.internal.Intrinsics;

public class j_2 {
    /** checkNotNullParameter */
    public static void d(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** checkNotNullExpressionValue */
    public static void c(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** stringPlus */
    public static String f(String self, Object other) {
        return Intrinsics.stringPlus(self, other);
    }

    /** areEqual */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNull (app/document/ui/fragment/LoadingObserver) */
    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
