/*
 * Shows one promotion, passed in as a serializable PromotionListBean.ListBean. bindData fills the
 * header fields from that list item straight away and requests the full detail by id.
 * onPromotionDetail then fills the content area, which for activity type 5 is a list of giveaway
 * SKUs added as TextViews to llContainer. The open, close and pause buttons call the presenter
 * with the same id, and onActivityPause and onActivityOpen update the status text and buttons.
 * Which buttons start visible follows from the list item's alive status.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.home.presenter.PrommotionDetailPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.IPromotionDetailView;
import com.torsanix.model.home_entity.PromotionDetaileBean;
import com.torsanix.model.home_entity.PromotionListBean;

/**
 * @desc:活动详情
 */
public class PromotionDetailActivity extends BasicActivity implements IPromotionDetailView {
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_activity_type)
    TextView tvActivityType;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.tv_activity_content)
    TextView tvActivityContent;
    @BindView(R.id.text5)
    TextView text5;
    /**
     * Created lazily by getPresenter; bindData and the click handler use it without a null check,
     * so getPresenter has to run first.
     */
    private PrommotionDetailPresenter mPresenter;
    /**
     * Set only in bindData from the intent extra. onPromotionDetail dereferences it without a
     * check; that holds because the detail request is only made once the item is known to be
     * non-null.
     */
    PromotionListBean.ListBean listBean;

    public static void startMe(Context context, PromotionListBean.ListBean item) {
        Intent intent = new Intent(context, PromotionDetailActivity.class);
        // Travels as a Serializable extra under "listBean", the same key bindData reads back.
        intent.putExtra("listBean", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_promotion_detail);
    }

    @Override
    public void initView() {
        setTitle("活动详情");
    }

    @Override
    public void bindData() {
        listBean = (PromotionListBean.ListBean) getIntent().getSerializableExtra("listBean");
        if (listBean != null) {
            //获取详情
            mPresenter.getPrommotionDetail(listBean.getId());
            tvCreateTime.setText(listBean.getCreateTime());
            tvRule.setText(listBean.getRegulationDesc());
            tvTime.setText(listBean.getStartTime() + "至" + listBean.getEndTime());
            tvActivityType.setText(listBean.getActivityTypeName());
            tvStatus.setText(listBean.getAliveStatusName());
            // Status 2 shows pause and close, 4 shows open and close, and 3 hides all three; any
            // other status keeps the layout's default visibility. These are the codes
            // PromotionListActivity writes after open (2), pause (4) and close (3).
            if (listBean.getAliveStatus() == 2) {
                tvPause.setVisibility(View.VISIBLE);
                tvOpen.setVisibility(View.GONE);
                tvClose.setVisibility(View.VISIBLE);
            } else if (listBean.getAliveStatus() == 4) {
                tvPause.setVisibility(View.GONE);
                tvOpen.setVisibility(View.VISIBLE);
                tvClose.setVisibility(View.VISIBLE);
            } else if (listBean.getAliveStatus() == 3) {
                tvPause.setVisibility(View.GONE);
                tvOpen.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PrommotionDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onPromotionDetail(PromotionDetaileBean bean) {
        // Every type except 5 shows the list item's description text; type 5 replaces it with one
        // row per giveaway SKU.
        if (listBean.getActivityType() != 5) {
            text5.setText("活动内容:");
            tvActivityContent.setVisibility(View.VISIBLE);
            tvActivityContent.setText(listBean.getDescription());
        } else {
            tvActivityContent.setVisibility(View.GONE);
            text5.setText("赠品");
            // A null giveaway or a null SKU list leaves the container empty instead of failing.
            if (bean.getFullGiveaway() != null && bean.getFullGiveaway().getSkus() != null) {
                for (int i = 0; i < bean.getFullGiveaway().getSkus().size(); i++) {
                    createItem(bean.getFullGiveaway().getSkus().get(i));
                }
            }
        }
    }

    @Override
    public void onActivityPause() {
        tvStatus.setText("暂停中");
        tvPause.setVisibility(View.GONE);
        tvOpen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityOpen() {
        tvStatus.setText("进行中");
        tvPause.setVisibility(View.VISIBLE);
        tvOpen.setVisibility(View.GONE);
    }


    private void createItem(PromotionDetaileBean.FullGiveawayBean.SkusBean skusBean) {

        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(12);
        tv.setBackgroundColor(Color.parseColor("#ffffff"));
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A high line limit, a 300dp maximum width, no ellipsis and no horizontal scrolling make a
        // long SKU line wrap instead of being cut off.
        tv.setMaxLines(100);
        tv.setMaxWidth(UIHelper.dip2px(300));
        tv.setEllipsize(null);
        tv.setHorizontallyScrolling(false);
        llContainer.addView(tv);
        // A SKU with stock 50 of which 12 are used shows its name, then 总共 :50 and 已用 :12.
        tv.setText(skusBean.getSkuName()
                +"    总共 :"+skusBean.getStock()+"   已用 :"+skusBean.getUsesdStock());
    }

    /**
     * Each button does nothing when no list item came with the intent, since every call needs its
     * id.
     */
    @OnClick({R.id.tv_open, R.id.tv_close, R.id.tv_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
                if (listBean != null) {
                    mPresenter.openActivity(listBean.getId());
                }
                break;
            case R.id.tv_close:
                if (listBean != null) {
                    mPresenter.abortActivity(listBean.getId());

                }
                break;
            case R.id.tv_pause:
                if (listBean != null){
                    mPresenter.pauseActivity(listBean.getId());
                }
                break;
        }
    }
}
