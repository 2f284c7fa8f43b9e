/*
 * Lists product units in a bottom sheet and reports the tapped unit, together with the current
 * show type, to a listener. newInstance puts the units and show type into the fragment arguments,
 * and onCreate reads both back. onCreateView hands the units to SelectProductUnitAdapter and turns
 * its item callback into unitChoose. setShowType changes the title and the stored arguments, so
 * one dialog can switch to the other kind of unit and keep that choice if recreated.
 */
package com.eldatia.b2b.wholesaler_module.product.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.adapter.SelectProductUnitAdapter;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品单位
 * showType 0：最小计量单位，1：箱规单位；选中后连同 showType 一起回传
 */
public class SelectUnitDialog extends DialogFragment implements View.OnClickListener {

    private static final String KEY_UNITS = "key_units";
    private static final String KEY_SHOW_TYPE = "key_show_type";

    private List<ProductUnits> mUnits = new ArrayList<>();
    private int mShowType;
    private OnUnitChooseListener mOnUnitChooseListener;
    private TextView mTvTitle;

    public static SelectUnitDialog newInstance(List<ProductUnits> units) {
        // The one-argument form starts with show type 0.
        return newInstance(units, 0);
    }

    public static SelectUnitDialog newInstance(List<ProductUnits> units, int showType) {
        SelectUnitDialog dialog = new SelectUnitDialog();
        Bundle bundle = new Bundle();
        // The caller's list is copied, so later edits to it do not reach the dialog, and null
        // becomes an empty list.
        bundle.putSerializable(KEY_UNITS, units == null ? new ArrayList<ProductUnits>() : new ArrayList<>(units));
        bundle.putInt(KEY_SHOW_TYPE, showType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable units = bundle.getSerializable(KEY_UNITS);
            if (units != null) {
                // The list from the arguments replaces mUnits instead of being copied into it;
                // without arguments mUnits stays an empty list.
                mUnits = (List<ProductUnits>) units;
            }
            // The default is the current mShowType, so a bundle without the key leaves it
            // unchanged, which is 0 for a new instance.
            mShowType = bundle.getInt(KEY_SHOW_TYPE, mShowType);
        }
    }

    private void setWindowTheme() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Same sizing as the category dialog: a display height of 1920 gives a sheet 1280 tall.
        layoutParams.height = UIHelper.getDisplayHeight() * 2 / 3;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setWindowTheme();
        View view = inflater.inflate(R.layout.dialog_select_unit, container, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.rv_unit);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives mUnits as read in onCreate, so the units must be given through
        // newInstance.
        SelectProductUnitAdapter adapter = new SelectProductUnitAdapter(mUnits);
        adapter.setOnItemUnitClickListener(new SelectProductUnitAdapter.OnItemUnitClickListener() {
            @Override
            public void UnitChoose(ProductUnits gradeUnit) {
                if (mOnUnitChooseListener != null) {
                    // mShowType is read at tap time, so a setShowType call after the views exist
                    // changes the value passed on.
                    mOnUnitChooseListener.unitChoose(gradeUnit, mShowType);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        setTitle();
        return view;
    }

    private void setTitle() {
        if (mTvTitle != null) {
            // Any nonzero show type uses the second title.
            mTvTitle.setText(mShowType == 0 ? "选择最小计量单位" : "选择箱规单位");
        }
    }

    /**
     * 切换单位类型，0：最小计量单位，1：箱规单位
     */
    public void setShowType(int showType) {
        this.mShowType = showType;
        // Writing the arguments too means a recreated fragment reads the new show type in onCreate
        // rather than the one given to newInstance.
        if (getArguments() != null) {
            getArguments().putInt(KEY_SHOW_TYPE, showType);
        }
        // Before onCreateView mTvTitle is null and this does nothing; onCreateView then sets the
        // title from mShowType.
        setTitle();
    }

    public void setOnUnitChooseListener(OnUnitChooseListener listener) {
        this.mOnUnitChooseListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    public interface OnUnitChooseListener {
        void unitChoose(ProductUnits units, int showType);
    }
}
