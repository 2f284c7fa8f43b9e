/*
 * Builds and fills one banner page that shows an order's thumbnail, order number and logistics
 * text, with left and right arrow images whose taps go to the listener passed in. The banner
 * library calls createView to build the page and keep its views in fields, then calls UpdateUI to
 * fill them, so createView must run first.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;

public class LogisticsBannerViewHolder implements Holder<LogisticsInfoBeanV2> {
    private SimpleDraweeView mImageView;
    private TextView mTvOrderNum;
    private TextView mTvLogisticsMsg;
    private ImageView mImageLeft;
    private ImageView mImageRight;
    private OnClickMineBannerScrollListener onClickMineBannerScrollListener;

    public LogisticsBannerViewHolder(OnClickMineBannerScrollListener listener) {
        onClickMineBannerScrollListener = listener;
    }

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.banner_logistics_item, null);
        mImageView = (SimpleDraweeView) view.findViewById(R.id.image);
        mTvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
        mTvLogisticsMsg = (TextView) view.findViewById(R.id.tv_logistics_msg);
        mImageLeft = (ImageView) view.findViewById(R.id.image_left);
        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arrow taps are only forwarded, so this class never changes the page itself. With
                // a null listener the taps do nothing.
                if (onClickMineBannerScrollListener != null) {
                    onClickMineBannerScrollListener.onClickLeft();
                }
            }
        });

        mImageRight = (ImageView) view.findViewById(R.id.image_right);
        mImageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickMineBannerScrollListener != null) {
                    onClickMineBannerScrollListener.onClickRight();
                }
            }
        });
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, LogisticsInfoBeanV2 data) {
        // A null item or an empty field leaves the matching view as it was, so a reused page can
        // keep text or an image from the item bound before.
        if (data == null)
            return;

        if (!TextUtils.isEmpty(data.getImageUrl())) {
            FrescoUtils.showThumb(data.getImageUrl(), mImageView);
        }
        if (!TextUtils.isEmpty(data.getNo())) {
            mTvOrderNum.setText(data.getNo());
        }
        if (!TextUtils.isEmpty(data.getLogisticsDesc())) {
            mTvLogisticsMsg.setText(data.getLogisticsDesc());
        }
    }

    /**
     * Receives taps on the left and right arrow images of the banner page.
     */
    public interface OnClickMineBannerScrollListener {
        void onClickLeft();

        void onClickRight();
    }
}
