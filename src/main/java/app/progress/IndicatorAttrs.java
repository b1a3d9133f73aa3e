/*
 * Exposes one fixed, shared array of six integer values named attrs.
 */
package app.progress;

public final class IndicatorAttrs {
    public static final int[] attrs = new int[]{2130969126, 2130969130, 2130969325, 2130969330, 2130969335, 2130969339};
}
