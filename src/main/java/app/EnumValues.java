/*
 * Maps small 1-based integer codes to checked values, fixed string suffixes and names. Three code
 * sets (view types, counter names and trace names) are built lazily as arrays holding 1 to n and
 * cached in static fields behind synchronized getters. The methods ending in Values hand out
 * clones, so callers cannot alter the cached arrays. The lookup methods accept only the codes they
 * list; any other code, zero included, raises a NullPointerException through throw null.
 */
package app;

public class EnumValues {

    public static int[] intArrayUpperA;
    public static int[] intArrayUpperB;
    public static int[] intArrayUpperC;
    public static int[] intArrayUpperD;
    public static int[] intArrayLowerA;
    public static int[] intArrayLowerB;
    public static int[] intArrayLowerC;
    public static int[] intArrayLowerD;
    public static int[] intArrayLowerE;
    public static int[] intArrayLowerF;
    public static int[] intArrayLowerG;
    public static int[] intArrayLowerH;
    public static int[] intArrayLowerI;
    public static int[] intArrayLowerJ;
    public static int[] intArrayLowerK;
    public static int[] intArrayLowerM;
    public static int[] intArrayLowerN;
    public static int[] intArrayLowerO;
    public static int[] intArrayLowerP;
    public static int[] intArrayLowerQ;
    public static int[] intArrayLowerT;
    public static int[] intArrayLowerU;
    public static int[] intArrayLowerV;
    public static int[] intArrayLowerW;
    public static int[] intArrayLowerX;
    public static int[] intArrayLowerY;
    public static int[] intArrayLowerZ;

    /**
     * Returns a copy, so writing into the result leaves the cached viewTypes array unchanged.
     */
    public static int[] getViewTypeValues() {
        return getViewTypes().clone();
    }

    public static int[] getCounterNameValues() {
        return getCounterNames().clone();
    }

    public static int[] getTraceNameValues() {
        return getTraceNames().clone();
    }

    /**
     * Scans codes 1 to 5 for one whose checked value equals n; since checkViewType returns its
     * argument, this yields n itself for 1 to 5 and 0 otherwise, for example 7 gives 0.
     */
    public static int getViewType(int n) {
        for (int m : getViewTypeValues()) {
            if (n == checkViewType(m)) return m;
        }
        return 0;
    }

    public static int[] viewTypes;

    /**
     * Builds [1, 2, 3, 4, 5] on the first call and returns that same cached array afterwards;
     * being synchronized, two threads cannot both build it.
     */
    public static synchronized int[] getViewTypes() {
        int[] v;
        if ((v = viewTypes) == null)
            v = viewTypes = createIdentityArray(5);
        return v;
    }

    public static int[] counterNames;

    /**
     * Same lazy caching as getViewTypes, but with the six codes 1 to 6.
     */
    public static synchronized int[] getCounterNames() {
        int[] v;
        if ((v = counterNames) == null)
            v = counterNames = createIdentityArray(6);
        return v;
    }

    /**
     * throw null raises a NullPointerException, so a zero code fails here before it is compared or
     * decremented.
     */
    public static void requireNonZero(int n) {
        if (n == 0)
            throw null;
    }
    /**
     * Only n1 is checked for zero; a zero n2 just compares unequal to any accepted n1.
     */
    public static boolean equalsCode(int n1, int n2) {
        requireNonZero(n1);
        return n1 == n2;
    }

    public static int[] traceNames;

    public static synchronized int[] getTraceNames() {
        int[] v;
        if ((v = traceNames) == null)
            v = traceNames = createIdentityArray(6);
        return v;
    }

    /**
     * Gives the value one below a nonzero code, for example 3 gives 2.
     */
    public static int decrement(int code) {
        requireNonZero(code);
        return code - 1;
    }

    /**
     * In i = result[i] = i + 1 the slot result[i] is chosen before i changes, so each pass stores
     * i + 1 at index i; for n = 3 the array is [1, 2, 3], and n = 0 gives an empty array.
     */
    public static int[] createIdentityArray(int n) {
        int[] result = new int[n];
        for (int i = 0; i < n; i = result[i] = i + 1)
            ;
        return result;
    }

    /**
     * Passes 1 to 5 through unchanged and throws NullPointerException for any other value.
     */
    public static int checkViewType(int viewType) {
        switch (viewType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
        }
        throw null;
    }

    /**
     * Accepts 1 to 4 only; any other value throws NullPointerException.
     */
    public static int checkCounterName(int counterName) {
        switch (counterName) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        throw null;
    }

    /**
     * Codes 1 to 6 each select one fixed suffix; any other code throws NullPointerException, as do
     * unlisted codes in getPrefix and getBatchName.
     */
    public static String getFeatureSuffix(int code) {
        switch (code) {
            case 1:
                return "_fstec";
            case 2:
                return "_fsntc";
            case 3:
                return "_tsns";
            case 4:
                return "_fr_tot";
            case 5:
                return "_fr_slo";
            case 6:
                return "_fr_fzn";
        }
        throw null;
    }

    public static String getPrefix(int id) {
        switch (id) {
            case 1:
                return "_as";
            case 2:
                return "_astui";
            case 3:
                return "_astfd";
            case 4:
                return "_asti";
            case 5:
                return "_fs";
            case 6:
                return "_bs";
        }
        throw null;
    }

    public static String getBatchName(int n) {
        switch (n) {
            case 1:
                return "batch_test_ad_unit";
            case 2:
                return "test_individual_ad_source";
        }
        throw null;
    }

}
