/*
 * Declares no methods of its own, so implementing it only means meeting the base view contract.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface HomeEnterpriseProfileView extends IBaseView {
}
