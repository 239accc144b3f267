// Stand-in for the permission helper's array check.
package com.gun0912.tedpermission.util;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /**
     * True when there are no permissions to ask for.
     */
    public static boolean isEmpty(Object[] values) {
        return values == null || values.length == 0;
    }
}
