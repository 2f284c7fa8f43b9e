/*
 * Shows a row of activity pictures in a RecyclerView, one per ActBean, sized from the screen
 * width, a column count and the borders of an ActivityItemBean. The constructor works out a single
 * item width. onCreateViewHolder applies that width to each inflated item and sets the picture
 * height from the bean's height-to-width ratio. onBindViewHolder then asks Fresco for a small
 * thumbnail of that width. The width is fixed at construction, so a new column count or border
 * needs a new adapter.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class ActListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<ActivityBeanData.ActBean> mList;
    ActivityBeanData.ActivityItemBean dataBean;
    int mWidth = 0;

    public ActListAdapter(Context context, List<ActivityBeanData.ActBean> list, int col, ActivityBeanData.ActivityItemBean dataBean) {
        mContext = context;
        mList = list;
        // With four border values, index 1 gives the left gap and index 3 the right gap. Any other
        // non-empty list uses its first value for both sides. A null or empty list leaves both
        // gaps at zero.
        int leftInterval = 0, rightInterval = 0;
        List<Integer> border = dataBean.getExternalBorder();
        if (!ListUtils.isEmpty(border)) {
            if (border.size() == 4) {
                leftInterval = UIHelper.dip2px(border.get(1));
                rightInterval = UIHelper.dip2px(border.get(3));
            } else {
                leftInterval = UIHelper.dip2px(border.get(0));
                rightInterval = leftInterval;
            }
        }
        // The screen width is split by the column count, with 0 falling back to 4, and then the
        // two outer gaps and the gaps between columns are taken off. The inner border is
        // subtracted as is, without dp conversion. Example: a 1080px screen, col 3, 30px outer
        // gaps and inner border 10 give 360 - 60 - 20 = 280.
        mWidth = UIHelper.getDisplayWidth() / (col == 0 ? 4 : col) - leftInterval - rightInterval - dataBean.getInnerBorder() * (col - 1);
        this.dataBean = dataBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_secondpage, parent, false);
        view.getLayoutParams().width = mWidth;
        // The cast makes this a float division, so a zero width yields Infinity or NaN instead of
        // throwing. The check below then replaces that result with 0.3.
        float imageScale = (float) dataBean.getHeight() / dataBean.getWidth();
        if (dataBean.getHeight() == 0 || dataBean.getWidth() == 0) {
            imageScale = 0.3f;
        }
        // The height uses the full display width times the ratio, not mWidth; a 1080px screen with
        // ratio 0.3 gives 324px.
        int height = (int) (UIHelper.getDisplayWidth() * imageScale);
        view.findViewById(R.id.image).getLayoutParams().height = height;
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int pos) {
        // 得到当前pos位置的数据
        final ActivityBeanData.ActBean product = mList.get(pos);
        // The cast holds because onCreateViewHolder creates only ProductViewHolder instances.
        ProductViewHolder holder = (ProductViewHolder) mHolder;
        GenericDraweeHierarchy hierarchy = holder.image.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // Requests the small image variant at mWidth by mWidth; FIT_XY stretches it to fill the
        // view's bounds.
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(product.getActPicUrl(),
                UrlUtil.TARGET_SMALL, mWidth, mWidth), holder.image);

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no items instead of failing.
        return mList != null ? mList.size() : 0;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = Utils.findViewById(itemView, R.id.image);
        }

    }

}
