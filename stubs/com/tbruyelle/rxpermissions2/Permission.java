/*
 * Stands in for com.tbruyelle.rxpermissions2.Permission of RxPermissions 2 (not served): the
 * answer to a permission request; for several permissions asked together, the names joined, granted
 * only when all are, and shouldShowRequestPermissionRationale when any refused one may still be
 * asked again.
 */
package com.tbruyelle.rxpermissions2;

/**
 * Unlike RxPermissions, this stub has no equals or hashCode, so instances compare by identity.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
