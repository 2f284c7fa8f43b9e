/*
 * Single-method callback that receives an RxPermissions Permission result through granted.
 */
package com.eldatia.b2b.callback;

import com.tbruyelle.rxpermissions2.Permission;

/**
 * RxPermissions动态申请权限回调
 */
public interface RxPermissionsCallback {
    void granted(Permission permission);
}
