/*
 * View interface that adds no callbacks beyond IBaseView.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IScanProductResultView extends IBaseView {
}
