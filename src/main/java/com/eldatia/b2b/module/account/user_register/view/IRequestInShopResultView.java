/*
 * Marker view for the request-in-shop result screen; it adds nothing to IBaseView.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IRequestInShopResultView extends IBaseView {

}
