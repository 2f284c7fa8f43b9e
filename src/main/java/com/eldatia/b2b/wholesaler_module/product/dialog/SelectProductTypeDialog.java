/*
 * Presents product categories in a bottom sheet two thirds of the display tall and reports the
 * tapped category to one listener. The initial list travels in the fragment arguments, is copied
 * into mCategorys in onCreate, and can be replaced at any time through setAdapterData, which also
 * sets the level used for the title. Views exist only after onCreateView, so earlier
 * setAdapterData calls just change the stored list and level, and onCreateView applies them.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.product_entity.ProductCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品分类，一级一级往下选：每选一项回传给调用方，由调用方决定是否再展示下一级
 */
public class SelectProductTypeDialog extends DialogFragment implements View.OnClickListener {

    private static final String KEY_CATEGORYS = "key_categorys";
    /**
     * Indexed by level minus one; setTitle clamps the level so values outside 1 to 3 still select
     * an entry.
     */
    private static final String[] LEVEL_TITLES = {"选择一级分类", "选择二级分类", "选择三级分类"};

    private List<ProductCategory> mCategorys = new ArrayList<>();
    /**
     * Starts at 1, so a dialog shown before any setAdapterData call gets the first title.
     */
    private int mLevel = 1;
    private OnCategoryChooseListener mOnCategoryChooseListener;
    private CategoryAdapter mAdapter;
    private TextView mTvTitle;

    public static SelectProductTypeDialog newInstance(List<ProductCategory> categorys) {
        SelectProductTypeDialog dialog = new SelectProductTypeDialog();
        Bundle bundle = new Bundle();
        // The caller's list is copied, so later changes to it do not reach the dialog, and null
        // becomes an empty list.
        bundle.putSerializable(KEY_CATEGORYS, categorys == null ? new ArrayList<ProductCategory>() : new ArrayList<>(categorys));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Read only while mCategorys is empty, so data given to setAdapterData before onCreate is
        // not overwritten. After re-creation the list comes from the arguments, which still hold
        // the newInstance list, and mLevel is back to 1.
        if (bundle != null && mCategorys.isEmpty()) {
            Serializable categorys = bundle.getSerializable(KEY_CATEGORYS);
            if (categorys != null) {
                // newInstance stores an ArrayList of ProductCategory under this key, which is what
                // this cast relies on.
                mCategorys.addAll((List<ProductCategory>) categorys);
            }
        }
    }

    private void setWindowTheme() {
        // requestWindowFeature must run before the dialog gets its content, which is why
        // setWindowTheme is called at the start of onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Multiplying before dividing keeps integer truncation to one step: a display height of
        // 1920 gives 1920 * 2 / 3 = 1280.
        layoutParams.height = UIHelper.getDisplayHeight() * 2 / 3;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setWindowTheme();
        View view = inflater.inflate(R.layout.dialog_select_product_type, container, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.rv_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CategoryAdapter();
        recyclerView.setAdapter(mAdapter);
        setTitle();
        return view;
    }

    /**
     * 设置要展示的分类及其级别（1~3）
     */
    public void setAdapterData(List<ProductCategory> categorys, int level) {
        // The same list object is refilled rather than replaced, because the adapter reads
        // mCategorys directly; passing null empties the list.
        mCategorys.clear();
        if (categorys != null) {
            mCategorys.addAll(categorys);
        }
        // The level is stored unchecked; setTitle clamps it when choosing the title.
        mLevel = level;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setTitle();
    }

    private void setTitle() {
        if (mTvTitle != null) {
            // Clamps to an index from 0 to 2: level 5 gives min(5, 3) - 1 = 2, the third title;
            // level 0 gives max(0, -1) = 0, the first.
            mTvTitle.setText(LEVEL_TITLES[Math.max(0, Math.min(mLevel, 3) - 1)]);
        }
    }

    /**
     * Stores the listener for item taps; the field is read when a row is tapped, so it may be set
     * before or after the views exist.
     */
    public void setProductCategoryList(OnCategoryChooseListener listener) {
        this.mOnCategoryChooseListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolderType> {

        @NonNull
        @Override
        public ViewHolderType onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_product_type, parent, false);
            return new ViewHolderType(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderType holder, int position) {
            // position indexes mCategorys directly, so the list must change only together with
            // notifyDataSetChanged, as setAdapterData does.
            final ProductCategory category = mCategorys.get(position);
            holder.tvType.setText(category.getCategoryName());
            // A new listener is set on every bind and captures that row's category, so a recycled
            // row reports its current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCategoryChooseListener != null) {
                        mOnCategoryChooseListener.categoryChoose(category);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCategorys.size();
        }

        class ViewHolderType extends RecyclerView.ViewHolder {
            private TextView tvType;

            ViewHolderType(View itemView) {
                super(itemView);
                tvType = itemView.findViewById(R.id.tv_type);
            }
        }
    }

    public interface OnCategoryChooseListener {
        void categoryChoose(ProductCategory productCategory);
    }
}
