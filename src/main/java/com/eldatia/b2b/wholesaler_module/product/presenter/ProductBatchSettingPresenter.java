/*
 * Uploads a set of product image files for a batch-setting screen. A loading dialog stays up
 * during the upload, then the uploader's result map goes to the view, or the dialog closes with a
 * toast on failure.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.utils.FileUploadUtils;
import com.eldatia.b2b.wholesaler_module.product.view.IProductBatchSettingView;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ProductBatchSettingPresenter extends BasePresenter<IProductBatchSettingView> {

	public ProductBatchSettingPresenter(Context context, IProductBatchSettingView iProductBatchSettingView) {
		super(context, iProductBatchSettingView);
	}

	/*上传多张图片*/
	public void postImageList(HashMap<String, File> imageMap) {
		// An empty map returns quietly, with no dialog and no toast.
		if (imageMap.size() == 0) {
			return;
		}
		mViewCallback.showLoadingDialog();
		FileUploadUtils.getInstance().multipleFileUpload(context, imageMap, B2bInterfaceValues.WHOLESALER.POST_PRODUCT_IMAGE, new FileUploadUtils.MultipilCallback() {
			@Override
			public void onCallback(Map<String, String> data) {
				mViewCallback.hideLoadingDialog();
				mViewCallback.postImageSuccessResult(data);
			}

			@Override
			public void onError() {
				mViewCallback.hideLoadingDialog();
				ToastUtils.show(context, "上传失败，请重新上传");
			}
		});
	}
}
