/*
 * Renders the partner-management summary list with two row layouts chosen by each item's
 * layoutType: 1 is a title-only header and 0 is a data row. Data rows show day, week and total
 * labels and amounts, plus a colored left stripe parsed from lineColor. A tv_info click opens a
 * partner screen picked by item.type. The top divider of a data row depends on the logged-in
 * user's identity string, read from UserOperation on each bind.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.partner_manager.activity.PartnerBusinessActivity;
import com.eldatia.b2b.module.partner_manager.activity.PartnerInfoActivity;
import com.eldatia.b2b.module.partner_manager.activity.PartnerWholesalerActivity;
import com.torsanix.model.partner_entity.PartnerItem;
import com.torsanix.model.user_entity.UserEntity;

import java.util.List;

public class PartnerManagerAdapter extends BaseQuickAdapter<PartnerItem,BaseViewHolder> {
    public PartnerManagerAdapter(List<PartnerItem> data) {
        super(data);
        // The delegate maps each item to its view type, and the two ids registered below are the
        // only layouts this adapter maps.
        setMultiTypeDelegate(new MultiTypeDelegate<PartnerItem>() {
            @Override
            protected int getItemType(PartnerItem entity) {
                return entity.layoutType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0,R.layout.item_partner_manager)
                .registerItemType(1,R.layout.item_partner_manager_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PartnerItem item) {
        if(item.layoutType==1){
            helper.setText(R.id.tv_title, item.title);
        }else{
            //身份含2或4时，第一项隐藏分割线
            UserEntity userInfo = UserOperation.getInstance().getUserInfo();
            // When user info or its identity string is missing, line1 is left untouched, so a
            // recycled row keeps whatever visibility it last had.
            if (userInfo != null && userInfo.getUserIdentitys() != null) {
                // contains is a substring test: identities "1,4" at adapter position 0 hide line1,
                // while "1,3" shows it at every position.
                if (!userInfo.getUserIdentitys().contains("2") && !userInfo.getUserIdentitys().contains("4")) {
                    helper.setVisible(R.id.line1, true);
                } else {
                    if (helper.getAdapterPosition() == 0) {
                        helper.setVisible(R.id.line1, false);
                    } else {
                        helper.setVisible(R.id.line1, true);
                    }
                }
            }
            // lineColor must be a color string Color.parseColor accepts, such as "#RRGGBB";
            // anything else makes it throw and the bind fails.
            helper.getView(R.id.line_left).setBackgroundColor(Color.parseColor(item.lineColor));
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_left_title, item.dayStr)
                    .setText(R.id.tv_middle_title, item.weekStr)
                    .setText(R.id.tv_right_title, item.totalStr)
                    .setText(R.id.tv_left_money, item.dayMoney)
                    .setText(R.id.tv_middle_money,item.weekMoney)
                    .setText(R.id.tv_right_money,item.totalMoney);
            // view_padding is hidden for types 1 and 3 and shown for every other type.
            if (item.type == 3||item.type==1) {
                helper.setGone(R.id.view_padding,false);
            } else {
                helper.setGone(R.id.view_padding,true);
            }

            helper.getView(R.id.tv_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1 and 6 open PartnerBusinessActivity and types 2 and 5 open
                    // PartnerWholesalerActivity, each pair differing only by the second argument 0
                    // or 1. Type 3 opens PartnerInfoActivity, and any other type does nothing on
                    // click.
                    if (item.type == 1) {
                        PartnerBusinessActivity.start(mContext, 0);
                    } else if (item.type == 2) {
                        PartnerWholesalerActivity.start(mContext, 0);
                    } else if (item.type == 3) {
                        PartnerInfoActivity.start(mContext);
                    } else if (item.type == 5) {
                        PartnerWholesalerActivity.start(mContext, 1);
                    } else if (item.type == 6) {
                        PartnerBusinessActivity.start(mContext, 1);
                    }
                }
            });
        }
    }
}
