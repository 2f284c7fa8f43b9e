/*
 * View for the shop-binding request; commitSuccess follows a successful bind.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IRequestInShopView extends IBaseView{

    //绑定成功
    void commitSuccess();
    
}
