/*
 * Face-to-face ordering entry that lets the user pick products by category or by scanning a code.
 * A scan first needs camera permission; when passPermission is called for CAMERA, the scanner
 * opens and numeric content goes to FaceToFacePresenter, which replies through onProductList. A
 * single match goes straight into the shared ValetOrderCart and opens the order form. Several
 * matches open a result picker, and a RESULT_OK from it, like one from the category picker, closes
 * the host activity.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.OrderFormActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.ScanProductResultActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.FaceToFacePresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IFaceToFaceView;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.RegularUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

/**
 * 面对面下单
 */
public class FaceToFaceFragment extends BasicFragment implements IFaceToFaceView {
    @BindView(R.id.iv_select_by_scan)
    ImageView ivSelectByScan;
    @BindView(R.id.iv_select_by_category)
    ImageView ivSelectByCategory;
    Unbinder unbinder;

    /**
     * Created lazily in getPresenter, with this fragment passed as both constructor arguments.
     */
    private FaceToFacePresenter mPresenter;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_face_to_face, null);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new FaceToFacePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_select_by_category, R.id.iv_select_by_scan})
    @Override
    public void onClick(View view) {
        // Category picking opens the product picker with request code 130; scanning asks for
        // camera permission first and continues in passPermission.
        switch (view.getId()) {
            case R.id.iv_select_by_category:
                ValetOrderActivity.startForResult(this, 130);
                break;
            case R.id.iv_select_by_scan:
                requestNeedPermissions(Manifest.permission.CAMERA);
                break;
        }
    }

    @Override
    public void passPermission(String permission) {
        // Only the camera grant is acted on, and the permission string is compared ignoring case.
        if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
            CaptureActivity.startMe(getActivity(), new CaptureActivity.CaptureCallback() {
                @Override
                public void onCallback(String content) {
                    // Only content that RegularUtils accepts as numeric is queried; anything else
                    // shows a not-recognized toast.
                    boolean num = RegularUtils.isRightOnlyNumber(content);
                    if (num) {
                        mPresenter.queryProductV2(content);
                    } else {
                        ToastUtils.show(getContext(), "无法识别");
                    }
                }
            });
        }
    }

    @Override
    public void onProductList(List<ProductBean> datas) {
        // An empty result shows a no-matching-products toast and nothing else happens.
        if (ListUtils.isEmpty(datas)) {
            ToastUtils.show(getContext(), "没有匹配的商品");
        } else {
            // Every SKU of every returned product gets a cart count of 1, so a scanned product
            // enters the cart with quantity one.
            for (ProductBean data : datas) {
                List<ProductDetailInfoBean.SkuListBean> skuList = data.getSkuList();
                if (!ListUtils.isEmpty(skuList)) {
                    for (int i = 0, len = skuList.size(); i < len; i++) {
                        skuList.get(i).setmCartNumCount(1);
                    }
                }
            }
            // One match skips the picker: it is added to the cart, the order form opens and the
            // host finishes; several matches open ScanProductResultActivity with code 120.
            if (datas.size() == 1) {
                ValetOrderCart.getInstance().addScanProduct(datas.get(0));
                OrderFormActivity.start(getContext());
                getActivity().finish();
            } else {
                ScanProductResultActivity.startForResult(this, datas, 120);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK keep the screen open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 120, from the scan result picker, opens the order form before finishing; code 130,
        // from the category picker, only finishes the host.
        switch (requestCode) {
            case 120:
                OrderFormActivity.start(getContext());
                getActivity().finish();
                break;
            case 130:
                getActivity().finish();
                break;
        }
    }

    public static FaceToFaceFragment newInstance() {
        FaceToFaceFragment fragment = new FaceToFaceFragment();
        return fragment;
    }
}
