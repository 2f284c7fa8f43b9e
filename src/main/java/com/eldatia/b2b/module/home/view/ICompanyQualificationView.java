/*
 * Declares one success callback that hands the company qualification bean to the view, with no
 * failure callback of its own.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.CompanyQualificationBean;

/**
 * 描述：公司资质
 */

public interface ICompanyQualificationView extends IBaseView {
    public void getDataSuccess(CompanyQualificationBean companyQualificationBean);
}
