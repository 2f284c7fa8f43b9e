/*
 * View contract for the cancellation result screen; it adds nothing to IBaseView.
 */
package com.eldatia.b2b.common.account.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IAccountCancellationResultView extends IBaseView{
}
