/*
 * Declares a single onDestroy hook that views implement for teardown.
 */
package com.eldatia.b2b.module.second_page.wdiget;

public interface IDestroyView {
    public void onDestroy();
}
