/*
 * Shows a popup grid of first-level tabs, full width and as tall as its content, with a close
 * icon. The constructor inflates the layout and configures the window, then init wires the grid
 * adapter and the click handlers. A tap on a grid item highlights it in the adapter, reports the
 * TabBean and its index to the OnItemClickListener if one is set, and dismisses the popup. Every
 * dismissal, from the close icon, an item or an outside touch, resets the host activity's window
 * alpha to 1. setSecondTabListConfig restyles the grid and its items from server-supplied
 * settings.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.second_page.adapter.PopCategoryGridAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.List;

public class CategoryPopWindow extends PopupWindow {

    /**
     * Optional. When it is null, a tap only moves the highlight and closes the popup.
     */
    private OnItemClickListener mListener;
    private Activity mContext;
    /**
     * The constructor assigns the caller's list here, and the grid adapter is built from this
     * field.
     */
    List<ActivityBeanData.TabBean> mDatas;
    private GridView mGridView;
    private ImageView mIvCloseCategory;
    private PopCategoryGridAdapter mGridAdapter;

    public CategoryPopWindow(final Activity activity, List<ActivityBeanData.TabBean> firstCategoryList) {
        mContext = activity;
        mDatas = firstCategoryList;
        View root = LayoutInflater.from(activity).inflate(R.layout.popwind_second_page_category, null);
        setContentView(root);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);

        // A fully transparent background drawable, together with the focusable and
        // outside-touchable flags above, lets outside touches and the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });

        init(root);
    }

    /**
     * 初始化控件
     *
     * @param view 父窗口
     */
    private void init(View view) {
        mIvCloseCategory = (ImageView) view.findViewById(R.id.iv_close_category);
        mGridView = (GridView) view.findViewById(R.id.gridview);
        mGridView.setBackgroundColor(Color.WHITE);
        mGridAdapter = new PopCategoryGridAdapter(mContext, mDatas, R.layout.item_gridview_second_page_category);
        mGridView.setAdapter(mGridAdapter);

        mIvCloseCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid's own selected position follows keyboard or trackball selection, not
                // the adapter's highlight. In touch mode it is normally -1, so a tap usually
                // passes this check even on the item that is already highlighted.
                if (mGridView.getSelectedItemPosition() != position) {
                    mGridAdapter.setmSelectedPosition(position);
                    if (mListener != null) {
                        mListener.onItemClick((ActivityBeanData.TabBean) parent.getItemAtPosition(position),
                                position);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * Moves the adapter's highlight without calling the listener, so the caller can match a
     * selection made elsewhere.
     */
    public void setSeletedPosition(int position) {
        if (mGridAdapter != null) {
            mGridAdapter.setmSelectedPosition(position);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ActivityBeanData.TabBean first_categoryBean, int position);
    }

    /**
     * A null config changes nothing. Otherwise the inner border in dp sets both grid spacings, and
     * the external border sets equal padding on all four sides.
     */
    public void setSecondTabListConfig(ActivityBeanData.SecondTabListConfig secondTabListConfig) {
        if (secondTabListConfig != null) {
            mGridView.setHorizontalSpacing(UIHelper.dip2px(secondTabListConfig.getInnerBorder()));
            mGridView.setVerticalSpacing(UIHelper.dip2px(secondTabListConfig.getInnerBorder()));
            int horizontalPadding = UIHelper.dip2px(secondTabListConfig.getExternalBorder());

            mGridView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding,
                    horizontalPadding);


            // Each colour pair is parsed inside its own try block. A malformed or missing colour
            // string skips only that setting and keeps the adapter's previous colours.
            try {
                mGridAdapter.setTextColor(Color.parseColor(secondTabListConfig.getTitleTextColor()),
                        Color.parseColor(secondTabListConfig.getTitleChoosedColor()));
            } catch (Exception e) {
            }

            try {
                mGridAdapter.setBgStateListColor(Color.parseColor(secondTabListConfig.getNormalItemBgColor()),
                        Color.parseColor(secondTabListConfig.getSelectItemBgColor()));
            } catch (Exception e) {
            }


            try {
                getContentView().setBackgroundColor(Color.parseColor(secondTabListConfig.getBackgroundColor()));
            } catch (Exception e) {
            }

            // The text size is applied even when every colour above failed to parse.
            mGridAdapter.setmTextSize(secondTabListConfig.getTitleTextSize());
        }

    }

    /**
     * Writes the alpha into the activity window's attributes and sets FLAG_DIM_BEHIND. The dismiss
     * listener calls this with 1f to restore full opacity.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

}
