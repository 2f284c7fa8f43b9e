/*
 * View contract that ShowHtml5Presenter calls with a token URL to share.
 */
package com.eldatia.b2b.module.common.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IShowHtml5View extends IBaseView {

    void share(String url);
}
