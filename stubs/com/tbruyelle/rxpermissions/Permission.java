// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions), which is not served here.
package com.tbruyelle.rxpermissions;

/**
 * The answer for one requested permission; name is the very string that was requested.
 */
public class Permission {
    public final String name;
    /**
     * Lacks shouldShowRequestPermissionRationale, unlike RxPermissions.
     */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
