/*
 * Single-method contract through which fragments pass result bundles to their host activity.
 */
package com.pingan.bank.libs.fundverify;

import android.os.Bundle;

public interface CallBack {
    public Bundle handleResult(Bundle bundle);
}
