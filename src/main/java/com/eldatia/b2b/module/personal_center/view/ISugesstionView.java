/*
 * Declares one no-argument callback, sugesstionOk, for the view to implement.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ISugesstionView extends IBaseView{
    void sugesstionOk();
}
