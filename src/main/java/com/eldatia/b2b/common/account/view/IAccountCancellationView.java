/*
 * Callbacks the cancellation presenter invokes after its request succeeds or fails.
 */
package com.eldatia.b2b.common.account.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IAccountCancellationView extends IBaseView{
    void onCancellation();
    void onCancellationFail(String msg);
}
