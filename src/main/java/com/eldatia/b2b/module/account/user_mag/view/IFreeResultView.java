package com.eldatia.b2b.module.account.user_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.FreeExperienceResultData;

public interface IFreeResultView extends IBaseView {
    void onResultData(FreeExperienceResultData.FreeExperience resultData);
}
