/*
 * Shows a product's SKUs in a list, where each row has a title, a minimum-order label, prices,
 * stock, carton spec and a quantity stepper made of minus and plus buttons around an editable
 * number. newInstance packs the arguments into a Bundle, init reads them back during onCreateView
 * and hands the SKU list to MyProductBuyAdapter. Button clicks and typed input both end up in the
 * item's mCartNumCount. Clicks set the field text, so MyTextWatcher also runs and clamps the value
 * to stock. For order types 1 (minimum quantity) and 2 (multiple), the watcher also schedules a
 * correction 1.5 s later through Handlers kept in the shared handlers list. onDestroyView cancels
 * those pending corrections before the view is unbound.
 */
package com.eldatia.b2b.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.custom_widget.RecycleViewDivider;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment page of SKU rows, built from arguments set by newInstance.
 */
public class ProductBuyCommonFragment extends Fragment {


    /**
     * Group title that setTitle cuts out of each row's joined spec text; it stays null when there
     * are no arguments.
     */
    private String title;
    /**
     * Set in onAttach, which runs before onCreateView, so it is already available when init builds
     * the divider.
     */
    private Context mContext;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * The rows edit each item's mCartNumCount on these list objects.
     */
    private List<ProductDetailInfoBean.SkuListBean> skuList;
    //是否单品购买，单品购买则输入框置1起定量
    private boolean isSingle;
    /**
     * Pending delayed corrections from every row's MyTextWatcher. Because the list is shared, an
     * edit in any type 1 or 2 row cancels the corrections still waiting for all rows.
     */
    private List<Handler> handlers = new ArrayList<>();

    /**
     * The list must be an ArrayList or null, because the cast throws ClassCastException for other
     * List types.
     */
    public static Fragment newInstance(String title, List<ProductDetailInfoBean.SkuListBean> skuList, boolean isSingle) {
        ProductBuyCommonFragment fragment = new ProductBuyCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelableArrayList("skuList", (ArrayList<? extends Parcelable>) skuList);
        bundle.putBoolean("isSingle", isSingle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_product_buy, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // With no arguments the fields keep their defaults: title null, skuList null and isSingle
        // false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            skuList = arguments.getParcelableArrayList("skuList");
            isSingle = arguments.getBoolean("isSingle");
        }


        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider colour is read through mContext, which onAttach has already set by this
        // point.
        rv.addItemDecoration(new RecycleViewDivider(mContext,
                RecyclerView.VERTICAL, 1, mContext.getResources().getColor(R.color.c_e1e1e1)));
        // The adapter gets the same skuList, so quantity changes are written into these list
        // items.
        MyProductBuyAdapter adapter = new MyProductBuyAdapter(getActivity(), R.layout.item_product_buy_content, skuList);
        rv.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Queued corrections would otherwise still call setText on this row's EditText after the
        // view is gone, so they are removed before unbinding.
        if (!ListUtils.isEmpty(handlers)) {
            for (int i = 0; i < handlers.size(); i++) {
                handlers.get(i).removeCallbacksAndMessages(null);
            }
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Binds one SKU per row. Recycled rows keep their old listeners and tags, which is why convert
     * calls initEdit before setOnClickListener.
     */
    class MyProductBuyAdapter extends CommonAdapter<ProductDetailInfoBean.SkuListBean> {

        public MyProductBuyAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final ProductDetailInfoBean.SkuListBean item, int position) {
            TextView tvTitle = viewHolder.getView(R.id.tv_title);
            TextView tvMinimum = viewHolder.getView(R.id.tv_minimum);
            ShowPriceByStateView tvPrice = viewHolder.getView(R.id.tv_price);
            ShowPriceByStateView tvOldPrice = viewHolder.getView(R.id.tv_old_price);
            // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing on
            // the old price.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            TextView tvStock = viewHolder.getView(R.id.tv_stock);
            TextView tvCarton = viewHolder.getView(R.id.tv_carton);
            final EditText etNum = viewHolder.getView(R.id.et_num);
            final ImageView ivReduce = viewHolder.getView(R.id.iv_reduce);
            final ImageView ivAdd = viewHolder.getView(R.id.iv_add);
            // These three values are read once per bind and captured by the click listeners and
            // the watcher.
            final int minOrderType = item.getMinOrderType();
            final int minOrderQuantity = item.getMinOrderQuantity();
            final int minOrderMultiple = item.getMinOrderMultiple();
            setTitle(item, tvTitle);
            setOrder(item, tvMinimum, minOrderType, minOrderQuantity, minOrderMultiple);
            setPrice(item, tvPrice, tvOldPrice);
            setStock(item, tvStock);
            setCarton(item, tvCarton);
            initEdit(item, etNum, ivReduce, minOrderType, minOrderQuantity, minOrderMultiple);
            setOnClickListener(item, etNum, ivReduce, ivAdd, minOrderType, minOrderQuantity, minOrderMultiple);
        }

        /**
         * Each setOnClickListener call replaces the row's previous listener.
         * addTextChangedListener, by contrast, adds a watcher, which is why the old watcher has to
         * be removed in initEdit.
         */
        private void setOnClickListener(final ProductDetailInfoBean.SkuListBean item, final EditText etNum,
                                        final ImageView ivReduce, final ImageView ivAdd,
                                        final int minOrderType, final int minOrderQuantity, final int minOrderMultiple) {
            ivReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cursor is hidden while stepping; touching the field shows it again.
                    etNum.setCursorVisible(false);
                    ivAdd.setEnabled(true);
                    // Type 1 drops straight to zero once the count is at or below the minimum,
                    // e.g. minimum 5: 7→6, 5→0 with a toast. Type 2 steps down by whole multiples,
                    // e.g. multiple 6: 18→12, 6→0. Any other type decrements by 1 and stops at 0.
                    switch (minOrderType) {
                        case 1:
                            if (item.getmCartNumCount() <= minOrderQuantity) {
                                item.setmCartNumCount(0);
                                ToastUtils.show(getActivity(), String.format("%s起订！", minOrderQuantity + item.getCartonUnit()));
                            } else {
                                item.setmCartNumCount(item.getmCartNumCount() - 1);
                            }
                            break;
                        case 2:
                            if (item.getmCartNumCount() <= minOrderMultiple) {
                                item.setmCartNumCount(0);
                                ToastUtils.show(getActivity(), String.format("%s起订！", minOrderMultiple + item.getCartonUnit()));
                            } else {
                                item.setmCartNumCount(item.getmCartNumCount() - minOrderMultiple);
                            }
                            break;
                        default:
                            if (item.getmCartNumCount() > 0) {
                                item.setmCartNumCount(item.getmCartNumCount() - 1);
                            }
                            break;
                    }

                    // This setText also runs MyTextWatcher.afterTextChanged, which writes the
                    // count again and refreshes both buttons.
                    etNum.setText(String.valueOf(item.getmCartNumCount()));
                    if (item.getmCartNumCount() <= 0) {
                        ivReduce.setEnabled(false);
                    }
                }
            });

            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etNum.setCursorVisible(false);
                    // Stays 0 if getStock throws.
                    int maxNum = 0;
                    try {
                        maxNum = item.getStock();
                    } catch (Exception e) {

                    }
                    // Type 1 jumps up to the minimum first and then adds 1; its stock limit is
                    // enforced afterwards by the watcher when setText runs. Type 2 adds one
                    // multiple and rolls the step back if it passes stock, e.g. multiple 6, stock
                    // 15, count 12: 18 > 15, so the count goes back to 12, plus is disabled, and
                    // the method returns without touching the field.
                    switch (minOrderType) {
                        case 1:
                            if (item.getmCartNumCount() < minOrderQuantity) {
                                item.setmCartNumCount(minOrderQuantity);
                            } else {
                                item.setmCartNumCount(item.getmCartNumCount() + 1);
                            }
                            break;
                        case 2:
                            if (item.getmCartNumCount() < minOrderMultiple) {
                                item.setmCartNumCount(minOrderMultiple);
                            } else {
                                item.setmCartNumCount(item.getmCartNumCount() + minOrderMultiple);
                            }
                            if (item.getmCartNumCount() > maxNum) {
                                item.setmCartNumCount(item.getmCartNumCount() - minOrderMultiple);
                                ivAdd.setEnabled(false);
                                ToastUtils.show(getActivity(), "超出购买数量！");
                                return;
                            }
                            break;
                        default:
                            item.setmCartNumCount(item.getmCartNumCount() + 1);
                            break;
                    }
                    // For types 0 and 1, a value above stock is cut back to stock inside the
                    // watcher that this setText triggers.
                    etNum.setText(String.valueOf(item.getmCartNumCount()));
                    ivReduce.setEnabled(true);
                }
            });


            // The watcher is stored as the tag so the next bind of this recycled EditText can
            // remove it, and so its delayed runnable can tell whether the row still belongs to it.
            final MyTextWatcher watcher = new MyTextWatcher(item, etNum, ivReduce, ivAdd, minOrderType, minOrderQuantity, minOrderMultiple);
            etNum.setTag(watcher);
            etNum.addTextChangedListener(watcher);
        }

        /**
         * Prepares the field for a newly bound item: it sets a starting quantity in single mode,
         * detaches the old watcher, shows the count and hooks touch to the cursor.
         */
        private void initEdit(final ProductDetailInfoBean.SkuListBean item, final EditText etNum, final ImageView ivReduce, final int minOrderType, final int minOrderQuantity, final int minOrderMultiple) {
            // Only items still at zero get a starting quantity, so a count the user has already
            // set survives rebinding.
            if (isSingle && item.getmCartNumCount() == 0) {
                setSingleSize(item, minOrderType, minOrderQuantity, minOrderMultiple);
            }

            // Without this, setText below would run the previous item's watcher and write this
            // item's number into that other item.
            if (etNum.getTag() instanceof MyTextWatcher) {
                etNum.removeTextChangedListener(((MyTextWatcher) etNum.getTag()));
            }
            // No watcher is attached at this moment, so the stored count is shown as is, with no
            // clamping.
            etNum.setText(String.valueOf(item.getmCartNumCount()));
            if (item.getmCartNumCount() == 0) {
                ivReduce.setEnabled(false);
            }
            // Returning false lets the EditText handle the touch normally for focus and typing;
            // the listener only turns the cursor back on.
            etNum.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    etNum.setCursorVisible(true);
                    return false;
                }
            });
        }

        /**
         * Hidden for the marker SKU whose first spec value equals the same string setPrice checks,
         * for non-box items, and when either unit is empty; otherwise it shows the unit quantity
         * with sale unit over carton unit.
         */
        private void setCarton(ProductDetailInfoBean.SkuListBean item, TextView tvCarton) {
            if (!ListUtils.isEmpty(item.getSpecValues()) && TextUtils.equals("购买数量", item.getSpecValues().get(0))) {
                tvCarton.setVisibility(View.GONE);
            } else {
                if (!item.isBox()) {
                    tvCarton.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(item.getSaleUnit()) || TextUtils.isEmpty(item.getCartonUnit())) {
                        tvCarton.setVisibility(View.GONE);
                    } else {
                        tvCarton.setVisibility(View.VISIBLE);
                        tvCarton.setText(MessageFormat.format("{0}{1}{2}/{3}", "箱规：", item.getUnitQuantity(), item.getSaleUnit(), item.getCartonUnit()));
                    }
                }
            }
        }

        /**
         * Hidden only when showStock is exactly the string "0"; the text is set either way.
         */
        private void setStock(ProductDetailInfoBean.SkuListBean item, TextView tvStock) {
            tvStock.setVisibility(TextUtils.equals("0", item.getShowStock()) ? View.GONE : View.VISIBLE);
            tvStock.setText(String.format("库存：%d", item.getStock()));
        }

        /**
         * Joins spec values with "-" only when there are three or more. For example, ["A","B"]
         * gives "AB" and ["A","B","C"] gives "A-B-C". It then deletes the first occurrence of the
         * group title, so title "B" turns "A-B-C" into "A--C".
         */
        private void setTitle(ProductDetailInfoBean.SkuListBean item, TextView tvTitle) {
            StringBuilder sb = new StringBuilder();
            int size = item.getSpecValues().size();
            for (int i = 0; i < size; i++) {
                sb.append(item.getSpecValues().get(i));
                if (size >= 3 && i < size - 1)
                    sb.append("-");
            }
            tvTitle.setText(TextUtils.isEmpty(title) || sb.indexOf(title) == -1 ? sb : sb.replace(sb.indexOf(title), sb.indexOf(title) + title.length(), ""));
        }

        /**
         * Type 0 uses INVISIBLE rather than GONE, so the label keeps its space in the row.
         */
        private void setOrder(ProductDetailInfoBean.SkuListBean item, TextView tvMinimum, int minOrderType, int minOrderQuantity, int minOrderMultiple) {
            switch (minOrderType) {
                case 0:
                    tvMinimum.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tvMinimum.setVisibility(View.VISIBLE);
                    tvMinimum.setText(String.format("%s起订", minOrderQuantity + item.getCartonUnit()));
                    break;
                case 2:
                    tvMinimum.setVisibility(View.VISIBLE);
                    tvMinimum.setText(String.format("%s倍起订", minOrderMultiple));
                    break;
            }
        }

        /**
         * Zero or negative activity prices take the else branch.
         */
        private void setPrice(ProductDetailInfoBean.SkuListBean item, ShowPriceByStateView mTvSalePrice, ShowPriceByStateView mTvOriginalPrice) {
            //购买数量sku不显示
            if (!ListUtils.isEmpty(item.getSpecValues()) && TextUtils.equals("购买数量", item.getSpecValues().get(0))) {
                mTvSalePrice.setVisibility(View.GONE);
                mTvOriginalPrice.setVisibility(View.GONE);
                return;
            }

            // For doubles, the raw bits of a positive value are a positive long, while 0.0 gives 0
            // and negative values set the sign bit. So this test passes only for a rounded
            // activity price above zero.
            if (Double.doubleToLongBits(Utils.getTwoPoint(item.getActivityPrice())) > 0) {
                mTvSalePrice.setVisibility(View.VISIBLE);

                // With an activity price, the sale view shows the activity price and the
                // struck-through view shows the wholesale price.
                mTvSalePrice.setText(item.getHasActivityPrice(), item.getHasActivityPrice() >= 0,
                        item.getCartonUnit());

                mTvOriginalPrice.setVisibility(View.VISIBLE);
                mTvOriginalPrice.setText(item.getWholesalePrice(),
                        item.getWholesalePrice() >= 0,
                        item.getCartonUnit());
            } else {
                mTvSalePrice.setVisibility(View.VISIBLE);
                mTvSalePrice.setText(item.getHasNoActivityPrice(),
                        item.getHasNoActivityPrice() >= 0,
                        item.getCartonUnit());
                mTvOriginalPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds one item and its row views for one bind; it is detached again when the EditText is
     * rebound.
     */
    class MyTextWatcher implements TextWatcher {

        private EditText mEtNum;
        private ProductDetailInfoBean.SkuListBean item;
        private int minOrderType;
        private int minOrderQuantity;
        private int minOrderMultiple;
        //减少购买
        private ImageView mIvReduce;

        //添加购买
        private ImageView mIvAdd;

        public MyTextWatcher(ProductDetailInfoBean.SkuListBean item,
                             EditText mEtNum, ImageView ivReduce, ImageView ivAdd,
                             int minOrderType, int minOrderQuantity, int minOrderMultiple) {
            this.item = item;
            this.mEtNum = mEtNum;
            this.mIvReduce = ivReduce;
            this.mIvAdd = ivAdd;
            this.minOrderType = minOrderType;
            this.minOrderQuantity = minOrderQuantity;
            this.minOrderMultiple = minOrderMultiple;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs on every text change, including the setText calls made by the buttons, by initEdit
         * (which runs with no watcher attached) and by this method itself.
         */
        @Override
        public void afterTextChanged(Editable s) {
            int maxNum = 0;// 库存
            int num = 0;// 购买的数量
            // A failure in either call drops into the catch: an empty field, a non-number or a
            // getStock exception. In that case types 1 and 2 fall back to their minimum, and other
            // types keep 0.
            try {
                maxNum = item.getStock();
                num = Integer.parseInt(s.toString());
            } catch (Exception e) {
                if (minOrderType == 1) {
                    num = minOrderQuantity;
                } else if (minOrderType == 2) {
                    num = minOrderMultiple;
                }
            }

            // This is a debounce: each keystroke cancels all pending corrections and starts a new
            // 1.5 s wait, so only the last edit's value gets corrected.
            if (!TextUtils.isEmpty(s)) {
                if (minOrderType == 1 || minOrderType == 2) {
                    if (!ListUtils.isEmpty(handlers)) {
                        for (int i = 0; i < handlers.size(); i++) {
                            handlers.get(i).removeCallbacksAndMessages(null);
                        }
                        handlers.clear();
                    }
                    Handler handler = new Handler();
                    // The runnable uses the values captured at the time of this edit, not whatever
                    // the field holds when it runs.
                    final int finalNum = num;
                    final int finalMaxNum = maxNum;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Zero is left alone so the user can clear the item to nothing without
                            // being forced up to the minimum. A row rebound to another item is
                            // left alone as well.
                            if (finalNum == 0 || mEtNum.getTag() != MyTextWatcher.this) {
                                return;
                            }
                            // The target is capped by stock. For example, with minimum 10 and
                            // stock 6, a typed 3 becomes 6. The setText here re-enters
                            // afterTextChanged with the target value, and the correction it
                            // schedules changes nothing, so the chain stops.
                            if (minOrderType == 1) {
                                int target = Math.min(minOrderQuantity, finalMaxNum);
                                if (finalNum < target) {
                                    mEtNum.setText(String.valueOf(target));
                                    item.setmCartNumCount(target);
                                    ToastUtils.show(getActivity(), String.format("%s起订！", minOrderQuantity + item.getCartonUnit()));
                                }
                            } else if (minOrderType == 2) {
                                // Rounds to the nearest multiple. With multiple 6: 14→12, 16→18,
                                // and 2→6, since round(0.33) is 0. If that passes stock, it falls
                                // back to the lower multiple (16 with stock 17 gives 12). When the
                                // lower multiple is 0 (4 with stock 5), nothing is corrected. Type
                                // 2 needs a nonzero multiple, because % 0 throws
                                // ArithmeticException.
                                if (finalNum % minOrderMultiple != 0) {
                                    float divideResult = finalNum / ((float) minOrderMultiple);
                                    int finalResult;
                                    if (Math.round(divideResult) == 0) {
                                        finalResult = minOrderMultiple;
                                    } else {
                                        finalResult = Math.round(divideResult) * minOrderMultiple;
                                    }
                                    if (finalResult > finalMaxNum) {
                                        finalResult = (int) (Math.floor(divideResult) * minOrderMultiple);
                                        if (finalResult == 0) {
                                            return;
                                        }
                                    }
                                    mEtNum.setText(String.valueOf(finalResult));
                                    item.setmCartNumCount(finalResult);
                                    ToastUtils.show(getActivity(), String.format("%s倍起订！", minOrderMultiple));
                                }
                            }
                        }
                    }, 1500);
                    handlers.add(handler);
                }
            }

            // Clamping to stock happens at once, without waiting for the delay. The setText here
            // re-enters this method with the smaller value, which also cancels and re-schedules
            // any correction queued above.
            if (num > maxNum) {
                // For a type 2 value that is not a multiple, the nearest multiple is tried first,
                // then the lower one, then stock itself. For example, multiple 6, stock 10, typed
                // 11: round gives 12, which is over stock, so floor gives 6.
                if (minOrderType == 2 && num % minOrderMultiple != 0) {
                    float divideResult = num / ((float) minOrderMultiple);
                    int finalResult;
                    if (Math.round(divideResult) == 0) {
                        finalResult = minOrderMultiple;
                    } else {
                        finalResult = Math.round(divideResult) * minOrderMultiple;
                    }
                    if (finalResult > maxNum) {
                        if (Math.round(divideResult) == 0) {
                            finalResult = minOrderMultiple;
                        } else {
                            finalResult = (int) (Math.floor(divideResult) * minOrderMultiple);
                        }
                    }

                    if (finalResult > maxNum) {
                        mEtNum.setText(String.valueOf(maxNum));
                        item.setmCartNumCount(maxNum);
                    } else {
                        mEtNum.setText(String.valueOf(finalResult));
                        item.setmCartNumCount(finalResult);
                    }
                } else {
                    mEtNum.setText(String.valueOf(maxNum));
                    item.setmCartNumCount(maxNum);
                }
                mIvAdd.setEnabled(false);
                ToastUtils.showInMiddle(getActivity(), "超出购买数量！");
            } else if (maxNum > 0) {
                if (num == 0) {
                    item.setmCartNumCount(0);
                    mIvReduce.setEnabled(false);
                    mIvAdd.setEnabled(true);
                } else {
                    item.setmCartNumCount(num);
                }
            }
            // These re-enable the buttons after any of the branches above; they never disable one.
            if (item.getmCartNumCount() > 0) {
                mIvReduce.setEnabled(true);
            }
            if (item.getmCartNumCount() < maxNum) {
                mIvAdd.setEnabled(true);
            }
            // setText puts the cursor back at the start, so this moves it after the last digit.
            mEtNum.setSelection(mEtNum.getText().toString().length());
        }
    }

    /**
     * 单品购买需要给按钮初始值
     */
    private void setSingleSize(ProductDetailInfoBean.SkuListBean item, int minOrderType, int minOrderQuantity, int minOrderMultiple) {
        // Stays 0 if getStock throws, and the stock check below then zeroes the quantity.
        int stockSize = 0;
        try {
            stockSize = item.getStock();
        } catch (Exception e) {

        }
        //起订模块和库存判断都有
        switch (minOrderType) {
            // The caller only runs this when the count is 0, so type 1 starts at the minimum
            // quantity, type 2 at one multiple, and other types at 1. For example, multiple 6 with
            // stock 20 gives 6.
            case 1:
                if (item.getmCartNumCount() < minOrderQuantity) {
                    item.setmCartNumCount(minOrderQuantity);
                }
                break;
            case 2:
                if (item.getmCartNumCount() < minOrderMultiple) {
                    item.setmCartNumCount(minOrderMultiple);
                }
                break;
            default:
                item.setmCartNumCount(1);
                break;
        }

        //库存为零时数量置0
        if (stockSize <= 0) {
            // This overrides any starting value chosen above.
            item.setmCartNumCount(0);
        }
    }
}
