/*
 * Turns a scanned code into navigation. The caller passes the scan's key-value map, and goInShop
 * or goInProduct sends its "code" to ScanPresenter. The parse result comes back through
 * onParseData, which replaces the map with the parsed URL parameters and opens the store home or
 * the product detail. Loading dialogs and toasts are forwarded to the caller's IBaseView. The
 * context is held weakly, so each step that needs it first checks that it is still alive.
 */
package com.eldatia.b2b.module.scan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.basic_mvp.IBaseView;
import com.eldatia.b2b.basic_mvp.SimpleBaseView;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.account.user_register.activity.RequestInShopActivity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.torsanix.model.common_entity.ParseBean;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.utils.ext.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ScanHelper extends SimpleBaseView implements IScanView {

	/**
	 * This is a WeakReference, so callbacks that find it cleared skip their navigation.
	 */
	private WeakReference<Context> contextRef;
	/**
	 * getHomeSuccess reads "shopId" and "productId" from this map, so it must already hold the
	 * parameters parsed in onParseData when that callback fires.
	 */
	private Map<String, String> resultMap;
	private IBaseView baseView;
	private ScanPresenter mPresenter;
	private boolean isGoShop;

	public ScanHelper(Fragment activity, IBaseView baseView, Map<String, String> resultMap) {
		contextRef = new WeakReference<>(activity.getContext());
		this.resultMap = resultMap;
		this.baseView = baseView;
		mPresenter = new ScanPresenter(activity, this);
	}

	public ScanHelper(Context mContext, IBaseView baseView, Map<String, String> resultMap) {
		contextRef = new WeakReference<>(mContext);
		this.resultMap = resultMap;
		this.baseView = baseView;
		mPresenter = new ScanPresenter(mContext, this);
	}

	/**
	 * 数据更新
	 * 
	 * @param resultMap
	 */
	public void upDate(Map<String, String> resultMap) {
		this.resultMap = resultMap;
	}

	/** 扫二维码进店 */
	public void goInShop() {
		// Both entry points send the same "code" value. The parsed type, not the method called,
		// decides between store and product.
		if (contextRef.get() != null)
			mPresenter.getContent(resultMap.get("code"));
	}

	/** 扫二维码进商品 */
	public void goInProduct() {
		if (contextRef.get() != null)
			mPresenter.getContent(resultMap.get("code"));
	}

	@Override
	public void merchantPasswordVerification(MerchantBean mMerchantBean) {
		// A bound store opens directly. An unbound store with bind status "0" and check value "1"
		// is pending review. Check value "0" binds at once. Any other case opens the request
		// screen.
		if (mMerchantBean.isBind()) { // 已绑定
			execJump(mMerchantBean.getStorageId());
		} else {
			if ("0".equals(mMerchantBean.getBindStatus()) && "1".equals(mMerchantBean.getCheckPassWord().getValue())) { // 审核中
				baseView.showToast("进店申请已提交，请等待商家审核");
			} else {
				if ("0".equals(mMerchantBean.getCheckPassWord().getValue())) {
					mPresenter.bindStorage(mMerchantBean.getStorageId());
				} else {
					if (contextRef.get() != null) {
						RequestInShopActivity.start(contextRef.get(), mMerchantBean.getStorageId(), mMerchantBean.getStorageName());
					}
				}
			}
		}
	}

	private void execJump(String newStorageId) {
		if (contextRef.get() != null) {
			String oldStorageId = StorageOperation.getInstance().getStorageId();
			// Navigation happens only when isGoShop is true. For the current store, MainActivity
			// is restarted only if it is not already the current activity.
			if (isGoShop) {
				if (oldStorageId.equals(newStorageId)) {
					if (ActivityManager.getInstance().currentIsThisActivity(MainActivity.class.getSimpleName())) {
						baseView.showToast("当前已在此店铺中");
					} else {
						MainActivity.startForUpdate(contextRef.get(), newStorageId);
					}
				} else {
					MainActivity.startForUpdate(contextRef.get(), newStorageId);
				}
			}
		}
		// finisJump runs even when the context is gone or no navigation happened.
		if (mListener != null) {
			mListener.finisJump();
		}
	}

	@Override
	public void bindSuccess(String storeId) {
		if (contextRef.get() != null) {
			execJump(storeId);
		}
	}

	@Override
	public void getHomeSuccess() { // 先进入主界面，再打开商品详情
		if (contextRef.get() != null) {
			Intent mainIntent = new Intent(contextRef.get(), MainActivity.class);
			mainIntent.putExtra("storage_id", resultMap.get("shopId"));
			mainIntent.putExtra("extra_update", true);
			Intent detailIntent = new Intent(contextRef.get(), ProductDetailActivity.class);
			detailIntent.putExtra("skuCode", resultMap.get("productId"));
			detailIntent.putExtra("extra_storage_id", resultMap.get("shopId"));
			// Starting both intents together puts MainActivity under ProductDetailActivity, so
			// backing out of the detail lands on the home screen.
			contextRef.get().startActivities(new Intent[]{mainIntent, detailIntent});
		}
	}

	@Override
	public void onParseData(ParseBean bean) {
		// For example, data ending in ?shopId=12&productId=34 yields a map with shopId 12 and
		// productId 34.
		resultMap = StringUtils.getUrlParams(bean.getData());
		// Type 0 opens the store home, reloading it only when the scanned shopId differs from the
		// current one. Type 1 opens the product. Any other type does nothing.
		if (bean.getType() == 0) {
			if (StorageOperation.getInstance().getStorageId().equals(resultMap.get("shopId"))) {
				MainActivity.startMe(contextRef.get());
			} else {
				MainActivity.startForUpdate(contextRef.get(), resultMap.get("shopId"));
			}
		} else if (bean.getType() == 1) {
			String oldStorageId = StorageOperation.getInstance().getStorageId();
			String newStorageId = resultMap.get("shopId");
			new Intent(contextRef.get(), MainActivity.class).putExtra("storage_id", newStorageId);
			Intent detailIntent = new Intent(contextRef.get(), ProductDetailActivity.class);
			detailIntent.putExtra("skuCode", resultMap.get("productId"));
			detailIntent.putExtra("extra_storage_id", newStorageId);
			// The detail opens directly only when the product's store is the current one and
			// MainActivity is already in the stack. Otherwise the store's info and home data are
			// loaded first, and getHomeSuccess then starts both screens.
			if (oldStorageId.equals(newStorageId) && ActivityManager.getInstance().isContainsActivity(MainActivity.class.getSimpleName())) {
				contextRef.get().startActivity(detailIntent);
			} else {
				mPresenter.getStorageId(newStorageId);
			}
		}
	}

	@Override
	public void failData() {

	}

	@Override
	public void onGetStorageIdFail() {

	}

	public void onDestory() {
		if (mPresenter != null) {
			mPresenter.onDestroy();
		}
	}

	/** 是否扫店进店铺 */
	public static boolean isShop(Map<String, String> resultMap) {
		// For example, {type=0, code=abc} passes. {type=1, code=abc} fails here but passes
		// isProduct. An empty or missing code fails both checks.
		if (resultMap == null) {
			return false;
		}
		if (!resultMap.containsKey("type")) {
			return false;
		}
		if (!"0".equals(resultMap.get("type"))) {
			return false;
		}
		if (TextUtils.isEmpty(resultMap.get("code"))) {
			return false;
		}
		return true;
	}

	/** 扫码判断是否商品 */
	public static boolean isProduct(Map<String, String> resultMap) {
		if (resultMap == null) {
			return false;
		}
		if (!resultMap.containsKey("type")) {
			return false;
		}
		if (!"1".equals(resultMap.get("type"))) {
			return false;
		}
		if (TextUtils.isEmpty(resultMap.get("code"))) {
			return false;
		}
		return true;
	}

	@Override
	public void showLoadingDialog() {
		baseView.showLoadingDialog();
	}

	@Override
	public void hideLoadingDialog() {
		baseView.hideLoadingDialog();
	}

	@Override
	public void showToast(String msg) {
		baseView.showToast(msg);
	}

	public void setActionListener(ActionListener listener) {
		mListener = listener;
	}

	private ActionListener mListener;

	public interface ActionListener {
		void finisJump();
	}
}
