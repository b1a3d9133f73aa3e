package i.l.b;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null-check intrinsics under the short names decompiled Java calls them by.
 */
public final class j_2 {
    private j_2() {
    }

    // checkNotNullParameter
    public static void d(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    // checkNotNullExpressionValue
    public static void c(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    // checkNotNull
    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
