/*
 * Presenter for the global prompt screen. It only passes the context and view to BasePresenter.
 */
package com.eldatia.b2b.common.global_prompt.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.common.global_prompt.view.IGlobalPromptView;

public class GlobalPromptPresenter extends BasePresenter<IGlobalPromptView> {


    public GlobalPromptPresenter(Context context, IGlobalPromptView viewCallback) {
        super(context, viewCallback);
    }
}
