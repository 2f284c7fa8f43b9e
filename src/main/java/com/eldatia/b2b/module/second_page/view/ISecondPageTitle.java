/*
 * Callback contract for receiving the header info used to fill in a page title.
 */
package com.eldatia.b2b.module.second_page.view;

import com.torsanix.model.common_entity.ActivityBeanData;

public interface ISecondPageTitle {
    void onTitleInfo(ActivityBeanData.HeadInfo headInfo);

}
