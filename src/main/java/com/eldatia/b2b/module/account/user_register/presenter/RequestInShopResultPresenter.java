/*
 * Connects a request-in-shop result view to its context through the base presenter and adds no
 * behaviour of its own; it makes no requests.
 */
package com.eldatia.b2b.module.account.user_register.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_register.view.IRequestInShopResultView;

public class RequestInShopResultPresenter extends BasePresenter<IRequestInShopResultView> {

    public RequestInShopResultPresenter(Context context, IRequestInShopResultView viewCallback) {
        super(context, viewCallback);
    }
}
