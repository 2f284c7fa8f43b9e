/*
 * Marker view contract that declares nothing beyond what IBaseView provides.
 */
package com.eldatia.b2b.wholesaler_module.client.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IAgreeView extends IBaseView {
}
