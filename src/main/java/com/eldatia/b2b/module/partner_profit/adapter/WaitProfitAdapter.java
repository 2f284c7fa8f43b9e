/*
 * Shows pending earnings grouped by month as one flat list of header rows and item rows.
 * setOrAddData builds treeBeans, one TreeBean per row with first as the group index, second as the
 * item index and type as header or item. getItemCount, getItemViewType and getItem all work from
 * treeBeans instead of the group list, and convert uses the row's TreeBean to reach the item
 * inside its group. The detail button opens a business screen chosen by the item's settlement
 * income type.
 */
package com.eldatia.b2b.module.partner_profit.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.module.partner_manager.activity.JoinInWarehouseActivity;
import com.eldatia.b2b.module.partner_manager.activity.PartnerBusinessV2Activity;
import com.eldatia.b2b.module.partner_manager.activity.SaleIncomeByStorageActivity;
import com.eldatia.b2b.module.partner_manager.activity.WholesalerBusinessActivity;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.TreeBean;
import com.torsanix.model.wholesaler_entity.WaitProfitBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 年月分组adapter处理
 */
public class WaitProfitAdapter extends BaseAdapter<WaitProfitBean.ListBean, BaseViewHolder> {
  public static final int VIEW_TYPE_GROUP_ITEM = 0;
  public static final int VIEW_TYPE_SUB_ITEM = 1;

  /**
   * Rows in display order: each group row followed by one row per item of that group.
   */
  private List<TreeBean> treeBeans = new ArrayList<>();
  /**
   * All groups received so far; cleared on the first page and appended on later pages.
   */
  private List<WaitProfitBean.ListBean> originData = new ArrayList<>();
  private boolean isStock;

  public WaitProfitAdapter(RecyclerView recyclerView) {
    super(recyclerView);
  }

  @Override
  protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    // Group rows use the month header layout and item rows the item layout; header, footer, empty
    // and loading types fall through to the base class.
    if (viewType == VIEW_TYPE_GROUP_ITEM) {
      return new BaseViewHolder(getItemView(R.layout.item_profit_head, parent));
    }
    if (viewType == VIEW_TYPE_SUB_ITEM) {
      return new BaseViewHolder(getItemView(R.layout.item_wait_profit, parent));
    }
    return super.onCreateDefViewHolder(parent, viewType);
  }

  @Override
  protected void convert(final BaseViewHolder helper, final WaitProfitBean.ListBean item) {
    if (helper.getItemViewType() == VIEW_TYPE_GROUP_ITEM) {
      helper.setText(R.id.tv_month, item.getYearMonth());
    } else if (helper.getItemViewType() == VIEW_TYPE_SUB_ITEM) {
      // second is the index inside the group item that getItem returned for this same position.
      TreeBean treeBean = treeBeans.get(helper.getLayoutPosition());

      final WaitProfitBean.ListBean.ItemsBean itemBean = item.getItems().get(treeBean.second);
      helper.setText(R.id.tv_type, itemBean.getIncomeType().getDescription());
      helper.setText(R.id.tv_money, String.format(Locale.CHINA, "¥%.2f", itemBean.getAmount()));

      // The last item of each month gets the rounded white background, closing that month's card;
      // other items get a bottom line.
      if (treeBean.second == item.getItems().size() - 1) {
        helper.itemView.
                setBackground(DrawableUtils.generateShape(Color.WHITE, new float[]{0, 0, 0, 0,
                        UIHelper.dip2pxF(6), UIHelper.dip2pxF(6),
                        UIHelper.dip2pxF(6), UIHelper.dip2pxF(6)}));
      } else {
        helper.itemView.
                setBackgroundResource(R.drawable.layer_list_bottem_line_margin_12);
      }
      helper.setOnClickListener(R.id.btn_detail, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Types 3, 2, 1 and 0 each open a different screen and any other value does nothing;
          // only type 1 receives the stock flag, opening on tab 0.
          switch (itemBean.getSettementIncomeType()) {
            case 3:
              JoinInWarehouseActivity.startMe(mContext);
              break;

            case 2:
              SaleIncomeByStorageActivity.startMe(mContext);
              break;

            case 1:
              WholesalerBusinessActivity.startMe(mContext, 0, isStock);
              break;

            case 0:
              PartnerBusinessV2Activity.startMe(mContext);
              break;
          }
        }
      });
    }
  }

  @Override
  public WaitProfitBean.ListBean getItem(int position) {
    // A header row and every item row of the same month map to the same group.
    TreeBean treeBean = treeBeans.get(position);
    return mData.get(treeBean.first);
  }

  @Override
  public int getItemCount() {
    // With the empty view the count is 1 plus 1 for a header and 1 for a footer, at most 3.
    // Otherwise, for example two months holding 3 and 1 items give 6 tree rows, and one header
    // makes 7 before footer and load-more views.
    int emptyViewCount = getEmptyViewCount(),
            size,
            count = 0;
    if (emptyViewCount == 1) {
      count = 1;
      if (getHeaderLayoutCount() != 0) {
        count++;
      }
      if (getFooterLayoutCount() != 0) {
        count++;
      }
    } else {
      size = treeBeans.size();
      count = getHeaderLayoutCount() + size + getFooterLayoutCount();
      count += getLoadMoreViewCount();
    }
    return count;
  }


  @Override
  public int getItemViewType(int position) {
    // With the empty view, position 0 is the header if present, else the empty view; position 1 is
    // the empty view after a header, else the footer; position 2 is the footer.
    if (getEmptyViewCount() == 1) {
      boolean header = getHeaderLayoutCount() != 0;
      switch (position) {
        case 0:
          if (header) {
            return HEADER_VIEW;
          } else {
            return EMPTY_VIEW;
          }
        case 1:
          if (header) {
            return EMPTY_VIEW;
          } else {
            return FOOTER_VIEW;
          }
        case 2:
          return FOOTER_VIEW;
        default:
          return EMPTY_VIEW;
      }
    }
    int header = getHeaderLayoutCount();
    if (position < header) {
      return HEADER_VIEW;
    }

    int adjPosition = position - header;
    int treeSize = treeBeans.size();
    // Inside the tree the stored type is returned, 0 for a month and 1 for an item; past it come
    // footers and then the loading row.
    if (adjPosition < treeSize) {
      TreeBean treeBean = treeBeans.get(adjPosition);
      return treeBean.type;
    }
    adjPosition = adjPosition - treeSize;
    if (adjPosition < getFooterLayoutCount()) {
      return FOOTER_VIEW;
    }
    return LOADING_VIEW;
  }

  @Override
  public void setOrAddData(List<WaitProfitBean.ListBean> data, int indexPage, int totalPage) {
    int size, start = 0;
    // Page 1 or lower starts over; a later page numbers its groups after those already held, so
    // with 5 groups held a page of 3 gets first values 5, 6 and 7.
    if (indexPage <= 1) {
      treeBeans.clear();
      originData.clear();
      start = 0;
    } else {
      start = mData.size();
    }
    if (!ListUtils.isEmpty(data)) {
      originData.addAll(data);
      size = data.size();
      for (int groupIndex = 0; groupIndex < size; groupIndex++) {
        WaitProfitBean.ListBean listBean = data.get(groupIndex);
        TreeBean treeBean = new TreeBean();
        treeBean.first = start + groupIndex;
        treeBean.type = VIEW_TYPE_GROUP_ITEM;
        treeBeans.add(treeBean);
        // A month with no items gets only its header row.
        if (!ListUtils.isEmpty(listBean.getItems())) {
          int subSize = listBean.getItems().size();
          for (int subIndex = 0; subIndex < subSize; subIndex++) {
            TreeBean subTreeBean = new TreeBean();
            subTreeBean.first = treeBean.first;
            subTreeBean.second = subIndex;
            subTreeBean.type = VIEW_TYPE_SUB_ITEM;
            treeBeans.add(subTreeBean);
          }
        }
      }
    }
    // Called last, because start above reads mData.size() before this page is appended.
    super.setOrAddData(data, indexPage, totalPage);
  }

  public boolean getStock() {
    return isStock;
  }

  /**
   * The flag passed on when a type 1 item's detail button is tapped.
   */
  public void setStock(boolean stock) {
    isStock = stock;
  }

  public List<WaitProfitBean.ListBean> getOriginData() {
    return originData;
  }

  /**
   * Replaces the list; later pages are appended to this new list.
   */
  public void setOriginData(List<WaitProfitBean.ListBean> originData) {
    this.originData = originData;
  }
}
