// Stand-in for the permission helper's array check.
package p4;

public final class d_2 {
    private d_2() {
    }

    /**
     * True when there are no permissions to ask for.
     */
    public static boolean X(Object[] values) {
        return values == null || values.length == 0;
    }
}
