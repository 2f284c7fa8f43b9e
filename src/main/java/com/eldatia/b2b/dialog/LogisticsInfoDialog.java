/*
 * Shows logistics records as a swipeable, non-looping pager in a dialog. The dialog is as wide as
 * the screen and five sixths of its height. The constructor stores the list and start page before
 * sizing the window and binding the views, because bindBannerData reads both. On each page, a map
 * click closes the dialog and opens the map screen for the record on the current page, if that
 * record has trajectory and tcInfo data. setData refills the same list object that the banner was
 * given and then refreshes the banner.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.LogisticsDetailViewHolder;
import com.eldatia.b2b.module.logistics.activity.LogisticsMapActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.util.List;

/**
 * 物流信息dialog
 */

public class LogisticsInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * This is the caller's own list reference, and the banner also receives it in setPages.
     * setData therefore clears and refills the caller's list too.
     */
    private List<LogisticsInfoBeanV2> mLogisticsList;
    /**
     * The page shown first, applied through setcurrentitem after the pages are set.
     */
    private int mCurrentPosition;
    private ImageView mImageClose;
    private ConvenientBanner mBanner;
    private TextView mTvPoint;

    public LogisticsInfoDialog(Context context, List<LogisticsInfoBeanV2> mLogisticsList, int currentPosition) {
        super(context, R.style.NormalDialogStyle);
        setContentView(R.layout.dialog_logistics_info);
        this.mLogisticsList = mLogisticsList;
        this.mCurrentPosition = currentPosition;
        initParams();
        initView();
    }

    private void initParams() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = MyDisplayMetrics.getDisPlayMetrics().widthPixels;
        // Multiplying before dividing keeps integer precision, for example 1920 * 5 / 6 = 1600 px.
        int height = MyDisplayMetrics.getDisPlayMetrics().heightPixels * 5 / 6;
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void initView() {
        mImageClose = (ImageView) findViewById(R.id.image_close);
        mImageClose.setOnClickListener(this);
        setImageCloseParams();
        mBanner=(ConvenientBanner) findViewById(R.id.banner);
        mTvPoint=(TextView) findViewById(R.id.text_point);
        bindBannerData();
    }

    private void setImageCloseParams() {
        //布局完成后设置关闭按钮的边距
        mImageClose.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mImageClose.setPadding(0, 0, MyDisplayMetrics.getDisPlayMetrics().widthPixels / 14, UIHelper.dip2px(20f));
                ViewTreeObserver obs = mImageClose.getViewTreeObserver();
                // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), so older
                // versions use the deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void bindBannerData() {
        // With a null or empty list, no pages are set and the indicator text view is never
        // attached.
        if(mLogisticsList != null && mLogisticsList.size() > 0) {
            // The side clip padding uses the same width / 14 as the close button, converted from
            // px to dp. The second argument is passed exactly as written.
            mBanner.setPageClipPadding(UIHelper.px2dip(getContext(), MyDisplayMetrics.getDisPlayMetrics().widthPixels / 14), 0.85714287f);
            mBanner.setCanLoop(false);
            mBanner.setPages(new CBViewHolderCreator<LogisticsDetailViewHolder>() {
                @Override
                public LogisticsDetailViewHolder createHolder() {
                    return new LogisticsDetailViewHolder(new LogisticsDetailViewHolder.OnMapClickListener() {
                        @Override
                        public void onClickMap() {
                            // The item is read from mBanner.getCurrentItem() at click time, not
                            // from the holder, so the map opens for whichever page is showing.
                            dismiss();
                            if (mLogisticsList.get(mBanner.getCurrentItem()).getLogisticsTrajectory() != null &&
                                    mLogisticsList.get(mBanner.getCurrentItem()).getLogisticsTrajectory().getTcInfo() != null  ) {
                                LogisticsMapActivity.startMe(getContext(), mLogisticsList.get(mBanner.getCurrentItem()).getLogisticsTrajectory().getTcInfo());
                            }
                        }
                    });
                }
            }, mLogisticsList);
            mBanner.setManualPageable(true);//设置可手动翻页
            mBanner.setcurrentitem(mCurrentPosition);
            mBanner.setIndicatorView(mTvPoint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                dismiss();
                break;
        }
    }

    public void setData(List<LogisticsInfoBeanV2> dataBean) {
        // A null argument is ignored, while an empty list clears every page.
        if (null == dataBean) {
            return;
        }
        mLogisticsList.clear();
        mLogisticsList.addAll(dataBean);
        mBanner.notifyDataSetChanged();
    }
}
