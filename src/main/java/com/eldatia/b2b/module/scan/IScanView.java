/*
 * Callbacks that ScanPresenter invokes on the scan view when its parse, merchant verification,
 * bind and home-data requests finish or fail.
 */
package com.eldatia.b2b.module.scan;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.ParseBean;
import com.torsanix.model.home_entity.MerchantBean;

public interface IScanView extends IBaseView {

	void failData();

	void getHomeSuccess();

	void merchantPasswordVerification(MerchantBean mMerchantBean);

	void bindSuccess(String storeId);

	void onParseData(ParseBean bean);

	void onGetStorageIdFail();

}
