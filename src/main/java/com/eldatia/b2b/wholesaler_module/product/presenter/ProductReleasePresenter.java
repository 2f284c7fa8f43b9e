/*
 * Backs a product release and edit screen. It looks up catalogue details by gbCode, loads units,
 * categories and batches, uploads images with automatic retries, and posts the finished product
 * JSON as a new release or as an update. Units and categories are stored in fields once loaded, so
 * the view can read them back through the getters after a selection dialog opens. Flags passed to
 * each call decide whether a loading dialog is shown.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.FileUploadUtils;
import com.eldatia.b2b.wholesaler_module.product.view.IProduceReleaseView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.product_entity.ProductBatch;
import com.torsanix.model.wholesaler_entity.product_entity.ProductCategory;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class ProductReleasePresenter extends BasePresenter<IProduceReleaseView> {

	private List<ProductUnits>    mProductUnitsList;
	private List<ProductCategory> mProductCategotyList;
	/**
	 * The number of upload attempts left, shared by all postImageList calls. Each error spends
	 * one, and it is reset to 3 only once all are spent.
	 */
	private int                   mCount = 3;

	public ProductReleasePresenter(Context context, IProduceReleaseView iProduceReleaseView) {
		super(context, iProduceReleaseView);
	}

	public void getProductTukuDetail(String gbCode) {
		// An empty gbCode makes no request and leaves the view unchanged.
		if (TextUtils.isEmpty(gbCode)) {
			return;
		}
		mViewCallback.showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("gbCode", gbCode);
		Type type = TypeUtils.getType(ProductTukuDetail.class);
		OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_TUKU_DETAIL, params, new GenericsTypeCallback<ProductTukuDetail>(type) {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				mViewCallback.hideLoadingDialog();
				// Error code "101" goes to the no-permission callback instead of a toast. In every
				// error case the view is then allowed to change the category.
				if ("101".equals(bean.getCode())) {
					mViewCallback.hasNoPermissionRelease();
				} else {
					ToastUtils.show(context, bean.getMessage());
				}
				mViewCallback.canChangeProductCategary();
			}

			@Override
			public void onSuccess(Result<ProductTukuDetail> result, int id) {
				mViewCallback.hideLoadingDialog();
				mViewCallback.getProductReleaseDetail(result.getData());
			}
		});
	}

	public void getProdectUnits(final int showType) {
		// A showType of -1 loads the units quietly into the field. Any other value shows a dialog
		// and, on success, opens the unit picker with that showType.
		if (showType != -1) {
			mViewCallback.showLoadingDialog();
		}
		Type listType = TypeUtils.getListType(ProductUnits.class);
		OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_UNITS, null, new GenericsTypeCallback<List<ProductUnits>>(listType) {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				if (showType != -1) {
					mViewCallback.hideLoadingDialog();
				}
			}

			@Override
			public void onSuccess(Result<List<ProductUnits>> result, int id) {
				mProductUnitsList = result.getData();
				if (showType != -1) {
					mViewCallback.hideLoadingDialog();
					mViewCallback.showSelectUnitDialog(showType);
				}
			}
		});
	}

	public List<ProductUnits> getProductUnitsList() {
		return mProductUnitsList;
	}

	/**
	 * Follows the same pattern as the unit loader: on success the list is stored, and the
	 * selection dialog opens only when isShowDialog is true.
	 */
	public void getProductCategaries(final boolean isShowDialog) {
		if (isShowDialog) {
			mViewCallback.showLoadingDialog();
		}
		Type listType = TypeUtils.getListType(ProductCategory.class);
		OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_CATEGORY, null, new GenericsTypeCallback<List<ProductCategory>>(listType) {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				if (isShowDialog) {
					mViewCallback.hideLoadingDialog();
				}
			}

			@Override
			public void onSuccess(Result<List<ProductCategory>> result, int id) {
				mProductCategotyList = result.getData();
				if (isShowDialog) {
					mViewCallback.hideLoadingDialog();
					mViewCallback.showSeleceProductTypeDialog(true);
				}
			}
		});
	}

	public List<ProductCategory> getProductCateGoryList() {
		return mProductCategotyList;
	}

	/**
	 * Asks for the batches of a small category. Errors are ignored, so the view gets a callback
	 * only on success.
	 */
	public void getBatchByCategoryId(String categoryId) {
		Type listType = TypeUtils.getListType(ProductBatch.class);
		Map<String, String> params = new HashMap<>();
		params.put("smallCategoryId", categoryId);
		OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_BATCH_BY_CATEID, params, new GenericsTypeCallback<List<ProductBatch>>(listType) {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
			}

			@Override
			public void onSuccess(Result<List<ProductBatch>> result, int id) {
				mViewCallback.getProductBatchResult(result.getData());
			}
		});
	}

	/*上传多张图片*/
	public void postImageList(final HashMap<String, File> imageMap, final boolean isBacthImage) {
		// An empty map shows a toast and stops before any attempt is spent.
		if (imageMap.size() == 0) {
			ToastUtils.show(context, "图片加载异常，请重新尝试");
			return;
		}
		// Batch uploads run with no dialog and no final failure toast; only non-batch uploads show
		// them.
		if (!isBacthImage) {
			mViewCallback.showLoadingDialog();
		}
		// Each attempt uploads a clone, and the retry below clones again, so every attempt works
		// on its own copy of the map.
		FileUploadUtils.getInstance().multipleFileUpload(context, (Map<String, File>) imageMap.clone(), B2bInterfaceValues.WHOLESALER.POST_PRODUCT_IMAGE, new FileUploadUtils.MultipilCallback() {
			@Override
			public void onCallback(Map<String, String> data) {
				mViewCallback.postImageSuccessResult(data, isBacthImage);
			}

			@Override
			public void onError() {
				// 失败后自动重试，最多上传3次
				mCount--;
				if (mCount > 0) {
					postImageList((HashMap<String, File>) imageMap.clone(), isBacthImage);
				} else {
					if (!isBacthImage) {
						mViewCallback.hideLoadingDialog();
						ToastUtils.show(context, "图片上传失败，请检查网络或重新提交");
					}
					mCount = 3;
				}
			}
		});
	}

	/**
	 * isNormalRelease only decides whether the dialog is shown, since both callbacks hide it.
	 * Success reports through the same result callback as updateEdit.
	 */
	public void releaseProduct(String jsonStr, boolean isNormalRelease) {
		LogUtil.e("params", jsonStr);
		if (isNormalRelease) {
			mViewCallback.showLoadingDialog();
		}
		OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.RELEASE_PRODUCT, jsonStr, new GenericsCallback<BaseEntity>() {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				mViewCallback.hideLoadingDialog();
				ToastUtils.show(context, bean.getMessage());
			}

			@Override
			public void onSuccess(BaseEntity data, int id) {
				mViewCallback.hideLoadingDialog();
				mViewCallback.releaseProductSucessResult();
			}
		});
	}

	/*修改商品信息*/
	public void updateEdit(String jsonStr, final boolean isNeedRefresh) {
		if (isNeedRefresh) {
			mViewCallback.showLoadingDialog();
		}
		OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.RELEASE_PRODUCT_UPDATE, jsonStr, new GenericsCallback<BaseEntity>() {
			@Override
			public void onError(Call call, ErrorEntity bean, int id) {
				mViewCallback.hideLoadingDialog();
				ToastUtils.show(context, bean.getMessage());
			}

			@Override
			public void onSuccess(BaseEntity data, int id) {
				mViewCallback.hideLoadingDialog();
				mViewCallback.releaseProductSucessResult();
			}
		});
	}
}
