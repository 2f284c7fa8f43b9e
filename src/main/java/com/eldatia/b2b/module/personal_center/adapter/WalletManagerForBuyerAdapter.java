/*
 * Feeds a RecyclerView with one flat list of wallet beans, where each bean's type field picks one
 * of five row layouts: a balance header, a section label with a link, a cash record row, a
 * withdrawal record row, or a tip message. getItemViewType reads that type, onCreateViewHolder
 * inflates the matching layout into a nested holder, and onBindViewHolder casts the holder back
 * and fills it from the bean. Record rows do not hold their own record; each such bean carries the
 * whole record list plus an index into it. Clicks go to the single public listener field and are
 * dropped while it is null.
 */
package com.eldatia.b2b.module.personal_center.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.torsanix.model.person_entity.WalletManagerForBuyerBean;
import com.torsanix.utils.ext.ListUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class WalletManagerForBuyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is stored by reference, not copied; a null list gives zero rows through
     * getItemCount.
     */
    private List<WalletManagerForBuyerBean> datas;
    /**
     * The "#0.00" pattern always prints two decimals, at least one integer digit and no grouping
     * separator: 5 becomes "5.00", 0.5 becomes "0.50", and 1234.5 becomes "1234.50".
     */
    private DecimalFormat mFormat;
    /**
     * Each click handler reads this field when the click happens, not at bind time, so a listener
     * assigned after binding still receives clicks, and a null value makes clicks do nothing.
     */
    public OnWalletManagerItemClickListener onWalletManagerItemClickListener;

    /**
     * These codes must equal the values beans return from getType, because getItemViewType passes
     * them through unchanged.
     */
    public static final int LAYOUT_TYPE_0 = 0;
    public static final int LAYOUT_TYPE_1 = 1;
    public static final int LAYOUT_TYPE_2 = 2;
    public static final int LAYOUT_TYPE_3 = 3;
    public static final int LAYOUT_TYPE_4 = 4;


    public WalletManagerForBuyerAdapter(List<WalletManagerForBuyerBean> arrayList) {
        this.datas = arrayList;
        mFormat = new DecimalFormat("#0.00");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The final else has no check, so type 4 and any other value both inflate the tip layout.
        if (viewType == LAYOUT_TYPE_0) {
            View view = inflater.inflate(R.layout.item_wallet_manager_buyer_h, parent, false);
            return new ViewHolder1(view);
        } else if (viewType == LAYOUT_TYPE_1) {
            View view = inflater.inflate(R.layout.item_wallet_manager_buyer_1, parent, false);
            return new ViewHolder2(view);
        } else if (viewType == LAYOUT_TYPE_2) {
            View view = inflater.inflate(R.layout.item_wallet_manager_buyer_2, parent, false);
            return new ViewHolder3(view);
        } else if (viewType == LAYOUT_TYPE_3) {
            View view = inflater.inflate(R.layout.item_wallet_manager_buyer_3, parent, false);
            return new ViewHolder4(view);
        } else {
            View view = inflater.inflate(R.layout.item_wallet_manager_buyer_4, parent, false);
            return new ViewHolder5(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // The branch taken here must match the one onCreateViewHolder used for this holder,
        // because each branch casts holder to one specific holder class.
        int viewType = getItemViewType(pos);
        if (viewType == LAYOUT_TYPE_0) {
            final ViewHolder1 holder1 = (ViewHolder1) holder;
            final WalletManagerForBuyerBean bean = datas.get(pos);
            if (bean == null) return;
            // 判断资金细节标头展开是否显示
            if (bean.getCashAmount() <= 0 || "0".equals(bean.getSourceMoney())) {
                holder1.mBeforeLL.setVisibility(View.GONE);
                holder1.mAfterLl.setVisibility(View.GONE);
            } else {
                holder1.mBeforeLL.setVisibility(View.VISIBLE);
                holder1.mAfterLl.setVisibility(View.VISIBLE);
            }
            // The total has no currency sign, so 1234.5 shows as "1234.50", while the two detail
            // rows get a "¥" prefix.
            holder1.mMoneyTv.setText(mFormat.format(bean.getTotalCashAmount()) + "");
            holder1.mBeforeMoney.setText("¥" + mFormat.format(bean.getCashAmount()));
            holder1.mAfterMoney.setText("¥" + mFormat.format(bean.getCashAmount2()));
            // Listeners are re-created on every bind, so the withdraw handler below captures this
            // row's bean; the bank and income handlers pass nothing.
            holder1.mBankManagerTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWalletManagerItemClickListener != null) {
                        onWalletManagerItemClickListener.onBankManagerItemClick();
                    }
                }
            });
            holder1.mTvIncomeSettlement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWalletManagerItemClickListener != null) {
                        onWalletManagerItemClickListener.onIncomeSettlement();
                    }
                }
            });
            holder1.mWithdrawTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWalletManagerItemClickListener != null) {
                        onWalletManagerItemClickListener.onWithdrawItemClick(bean);
                    }
                }
            });
        } else if (viewType == LAYOUT_TYPE_1) {
            ViewHolder2 holder2 = (ViewHolder2) holder;
            final WalletManagerForBuyerBean bean = datas.get(pos);
            holder2.mLabelTv.setText(bean.getLabelName());
            holder2.mViewMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWalletManagerItemClickListener != null) {
                        // The bean's view-more type is forwarded as-is, telling the listener which
                        // label row was tapped.
                        onWalletManagerItemClickListener.onViewMoreItemClick(bean.getViewMoreType());
                    }
                }
            });
        } else if (viewType == LAYOUT_TYPE_2) {
            WalletManagerForBuyerBean bean = datas.get(pos);
            List<WalletManagerForBuyerBean.CashRecordBean> cashRecord = bean.getCashRecord();
            // A null or empty list returns before the holder is touched.
            if (ListUtils.isEmpty(cashRecord))return;
            // getPosition is an index into this bean's own record list, not the adapter position;
            // it must be within that list's bounds, or get throws IndexOutOfBoundsException.
            WalletManagerForBuyerBean.CashRecordBean cashRecordBean = cashRecord.get(bean.getPosition());
            ViewHolder3 holder3 = (ViewHolder3) holder;
            if (cashRecordBean != null) {
                holder3.mDateTv.setText(cashRecordBean.getRecordDate());
                holder3.mTypeTv.setText(cashRecordBean.getRecordType());
                // Text comes from getMoneyStr plus "元". getIsNegative returns "1" for zero and
                // positive amounts, which picks the first color constant, and "0" for negatives,
                // which picks the second. For example, 12.5 gives "+12.50元" and -3 gives "-3.00元".
                holder3.mMoneyTv.setText(getMoneySpannableString(0, getMoneyStr(cashRecordBean.getAmount()) + "元", "1".equals(getIsNegative(cashRecordBean.getAmount())) ? -2214872 : -16745729));
            }
        } else if (viewType == LAYOUT_TYPE_3) {
            ViewHolder4 holder4;
            WalletManagerForBuyerBean bean =  datas.get(pos);
            List<WalletManagerForBuyerBean.WithdrawalRecordBean> withdrawalRecord = bean.getWithdrawalRecord();
            if (ListUtils.isEmpty(withdrawalRecord))return;
            // This uses the same index scheme as cash records: the bean's position selects one
            // entry from its withdrawal list.
            final WalletManagerForBuyerBean.WithdrawalRecordBean withdrawalRecordBean = withdrawalRecord.get(bean.getPosition());
            if (withdrawalRecordBean != null) {
                holder4 = (ViewHolder4) holder;
                holder4.mDateTv.setText(withdrawalRecordBean.getCreatedTime());
                holder4.mNumberTv.setText(withdrawalRecordBean.getNo());
                holder4.mAccountTv.setText(withdrawalRecordBean.getAccountInfo());
                holder4.mStatusTv.setText(withdrawalRecordBean.getStatusDes());
                // mFormat fixes two decimals, so an amount of 100 shows as "¥100.00元".
                holder4.mMoneyTv.setText("¥" + mFormat.format(withdrawalRecordBean.getAmount()) + "元");
                // Only a status of exactly 1 shows the success tag. Every other status hides it,
                // which also clears a tag left visible on a recycled view.
                holder4.mTagSuccessIv.setVisibility(withdrawalRecordBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
            } else {
                // A null record returns before the progress listener and the fee rows are set.
                return;
            }
            holder4.mCheckProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWalletManagerItemClickListener != null) {
                        // The record's tips string is passed on unchanged for the listener to
                        // display.
                        onWalletManagerItemClickListener.onCheckProgressClick(withdrawalRecordBean.getTips());
                    }
                }
            });
            // The fee is compared against 0.00001 rather than 0, so tiny leftover values in the
            // double count as no fee. For example, an amount of 100 with a fee of 2 shows
            // "¥2.00元(代银行收取)" and a received amount of "¥98.00元".
            if (withdrawalRecordBean.getWithdrawFee() > 0.00001) {
                holder4.mClFeeContainer.setVisibility(View.VISIBLE);
                // Locale.CHINA fixes the decimal separator as a point, whatever the device locale.
                holder4.mTvFee.setText(String.format(Locale.CHINA, "¥%.2f元(代银行收取)", withdrawalRecordBean.getWithdrawFee()));
                holder4.mTvRealMoney.setText(String.format(Locale.CHINA, "¥%.2f元", withdrawalRecordBean.getAmount() - withdrawalRecordBean.getWithdrawFee()));
            } else {
                holder4.mClFeeContainer.setVisibility(View.GONE);
            }
        }else if (viewType == LAYOUT_TYPE_4){
          WalletManagerForBuyerBean bean =  datas.get(pos);
          if(bean==null)return;
            ViewHolder5 viewHolder5= (ViewHolder5) holder;
            // Only the tip text is bound; this row has no click handling.
            viewHolder5.labelTv.setText(bean.getTipMsg());

        }
    }

   /**
    * A "+" is added only when getIsNegative returns "1", that is when the amount is zero or more;
    * negatives already carry "-" from DecimalFormat. So 0 gives "+0.00", 12.5 gives "+12.50", and
    * -3 gives "-3.00".
    */
   private String getMoneyStr(double orgStr) {
        StringBuilder builder = new StringBuilder();
        if ("1".equals(getIsNegative(orgStr))) {
            builder.append("+");
            builder.append(mFormat.format(orgStr));
        } else {
            builder.append(mFormat.format(orgStr));
        }
        return builder.toString();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value before comparing with zero, so -0.0
     * becomes zero and yields "1", while NaN or infinity make the constructor throw
     * NumberFormatException.
     */
    public String getIsNegative(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        if (bigDecimal.compareTo(BigDecimal.ZERO) >= 0) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * A grey span covers [0, pos) and the given color covers [pos, length-1), so the last
     * character is never colored. With pos 0, as called here, the grey span is empty; for
     * "+12.50元" (7 chars) the color covers "+12.50" and "元" keeps the view's default color.
     */
    private SpannableString getMoneySpannableString(int pos, String money, int color) {
        SpannableString spanString = new SpannableString(money);
        spanString.setSpan(new ForegroundColorSpan(0xff999999), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(color), pos, money.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Unknown type values fall to RecyclerView.Adapter's default, which returns 0, so such
        // rows are built and bound as balance headers.
        int type = datas.get(position).getType();

        switch (type) {
            case LAYOUT_TYPE_0:
                return LAYOUT_TYPE_0;
            case LAYOUT_TYPE_1:
                return LAYOUT_TYPE_1;
            case LAYOUT_TYPE_2:
                return LAYOUT_TYPE_2;
            case LAYOUT_TYPE_3:
                return LAYOUT_TYPE_3;
            case LAYOUT_TYPE_4:
                return LAYOUT_TYPE_4;


            default:
                return super.getItemViewType(position);
        }

    }



    /*这个是钱数上面的一个布局的布局*/
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public TextView mMoneyTv;
        public TextView mBeforeMoney;
        public TextView mAfterMoney;
        public TextView mBankManagerTv;
        public TextView mWithdrawTv;
        /**
         * Though private, these two layouts are toggled by the adapter, which Java allows because
         * the holder is an inner class of the adapter.
         */
        private LinearLayout mBeforeLL;
        private LinearLayout mAfterLl;
        public TextView mTvIncomeSettlement;

        public ViewHolder1(View itemView) {
            super(itemView);
            mMoneyTv = (TextView) itemView.findViewById(R.id.id_tv_money);
            mBeforeMoney = (TextView) itemView.findViewById(R.id.id_tv_before_money);
            mAfterMoney = (TextView) itemView.findViewById(R.id.id_tv_after_money);
            mBankManagerTv = (TextView) itemView.findViewById(R.id.id_tv_bank_manager);
            mWithdrawTv = (TextView) itemView.findViewById(R.id.id_tv_withdraw);
            mBeforeLL = (LinearLayout) itemView.findViewById(R.id.id_ll_before);
            mAfterLl = (LinearLayout) itemView.findViewById(R.id.id_ll_after);
            mTvIncomeSettlement = itemView.findViewById(R.id.tv_income_settlement);
        }
    }
    /*item 头部提示*/
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public TextView mViewMoreTv;
        public TextView mLabelTv;

        public ViewHolder2(View itemView) {
            super(itemView);
            // The link's click handler is set per bind in onBindViewHolder, not here, so it always
            // captures the current bean.
            mViewMoreTv = (TextView) itemView.findViewById(R.id.id_tv_view_more);
            mLabelTv = (TextView) itemView.findViewById(R.id.id_tv_label);
        }
    }
    /*充值提现 item 显示*/
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        public TextView mDateTv; //日期时间
        public TextView mTypeTv;//充值提现
        public TextView mMoneyTv; //钱数

        public ViewHolder3(View itemView) {
            super(itemView);
            mDateTv = (TextView) itemView.findViewById(R.id.id_tv_date);
            mTypeTv = (TextView) itemView.findViewById(R.id.id_tv_type);
            mMoneyTv = (TextView) itemView.findViewById(R.id.id_tv_money);
        }
    }
    /*提现记录 item 显示*/
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        /**
         * mCheckProgress forwards the record's tips string through onCheckProgressClick.
         */
        public TextView mDateTv, mCheckProgress;
        public TextView mNumberTv;
        public TextView mAccountTv;
        public TextView mMoneyTv;
        public TextView mStatusTv;
        public ImageView mTagSuccessIv;

        /**
         * This container groups the fee and received-amount rows. It is shown only when the fee
         * exceeds the threshold checked during binding.
         */
        public View mClFeeContainer;
        public TextView mTvFee, mTvRealMoney;

        public ViewHolder4(View itemView) {
            super(itemView);
            mDateTv = (TextView) itemView.findViewById(R.id.id_tv_date);
            mNumberTv = (TextView) itemView.findViewById(R.id.id_tv_number);
            mAccountTv = (TextView) itemView.findViewById(R.id.id_tv_account);
            mMoneyTv = (TextView) itemView.findViewById(R.id.id_tv_money);
            mStatusTv = (TextView) itemView.findViewById(R.id.id_tv_status);
            mCheckProgress = (TextView) itemView.findViewById(R.id.id_tv_check_progress);
            mTagSuccessIv = (ImageView) itemView.findViewById(R.id.iv_tag_success);
            mClFeeContainer = itemView.findViewById(R.id.cl_fee);
            mTvFee = (TextView) itemView.findViewById(R.id.tv_fee);
            mTvRealMoney = (TextView) itemView.findViewById(R.id.tv_real_money);
        }
    }

    //提示信息 布局
    public class ViewHolder5 extends RecyclerView.ViewHolder {
         public TextView labelTv;

        public ViewHolder5(View itemView) {
            super(itemView);
          // This reuses the id_tv_label name from the section label layout, but it is looked up in
          // the separate tip layout.
          labelTv= (TextView) itemView.findViewById(R.id.id_tv_label);
        }
    }

  /**
   * Only the withdraw callback receives a whole bean. The others receive a type value, a tips
   * string, or nothing, depending on which row part was tapped.
   */
  public   interface OnWalletManagerItemClickListener {
        /**
         * 点击查看更多
         */
        void onViewMoreItemClick(int type);

        /**
         * 点击提现
         */
        void onWithdrawItemClick(WalletManagerForBuyerBean walletManagerForBuyerBean);

        /**
         * 查看提现进度
         */
        void onCheckProgressClick(String tips);

        /**
         * 银行管理
         */
        void onBankManagerItemClick();

        /**
         * 收益结算
         */
        void onIncomeSettlement();
    }

}
