/*
 * Declares this package's custom permission name as a string constant.
 */
package com.selvelix.wedges.shoesdesign;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.selvelix.wedges.shoesdesign.permission.C2D_MESSAGE";
    }
}
