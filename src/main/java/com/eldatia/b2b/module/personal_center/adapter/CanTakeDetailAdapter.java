/*
 * Renders rows of a wallet record list. Each row shows a date, a type and a signed, colored
 * amount, built as spannable strings whose three-character label prefix is grayed. convert fills
 * these fixed fields, then setHitWalletDetail decides whether the order number, the
 * expand/collapse toggle and the per-record breakdown panel appear. When they are shown,
 * showDetail rebuilds the breakdown panel from the record's details list and formats each amount
 * through handleMoneyData and getMoneyStr2. The expanded state is stored on the record itself, so
 * it outlives view recycling.
 */
package com.eldatia.b2b.module.personal_center.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.common_entity.WalletDetailBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ScreenUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CanTakeDetailAdapter extends CommonAdapter<WalletDetailBean.WalletDetail> {
    private DecimalFormat            mFormat   = new DecimalFormat("#0.00");

    public CanTakeDetailAdapter(Context context, List<WalletDetailBean.WalletDetail> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final WalletDetailBean.WalletDetail walletDetail, int position) {
        // Each label, such as "日期：", is three characters long, which is why count is 3. Only the
        // label is grayed and the value keeps the view's own color.
        holder.setText(R.id.tv_time, getSpannableString(3, "日期：" + walletDetail.getRecordDate()));
        holder.setText(R.id.tv_type, getSpannableString(3, "类型：" + walletDetail.getRecordType()));
        // The color comes from the record's isNegative flag, where "1" picks the first ARGB value.
        // The sign prefix comes separately from getMoneyStr, which tests the number itself.
        holder.setText(R.id.tv_money, getMoneySpannableString(3, "金额：" + getMoneyStr(walletDetail.getAmount()) + "元", "1".equals(walletDetail.getIsNegative()) ? 0xFFDE3428 : 0xFF007AFF));
        //订单编号，收起明细，展开明细
        setHitWalletDetail(holder, false, walletDetail);
    }

    /**
     * Shows or hides the order line, the toggle and the breakdown panel together. With isVisible
     * false, as convert passes, all three end up GONE. With true, the panel and the toggle text
     * follow walletDetail.isExpand().
     */
    private void setHitWalletDetail(final ViewHolder holder, boolean isVisible, final WalletDetailBean.WalletDetail walletDetail) {
        View view = holder.getView(R.id.id_tv_expand_detail);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        holder.getView(R.id.id_tv_order).setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (isVisible) {
            holder.setText(R.id.id_tv_order, getSpannableString(3, "订单：" + walletDetail.getNo()));
            holder.getView(R.id.id_ll_wallet_detail).setVisibility(walletDetail.isExpand() ? View.VISIBLE : View.GONE);
            holder.setText(R.id.id_tv_expand_detail, walletDetail.isExpand() ? "收起明细" : "展开明细");
            View viewById = holder.getView(R.id.id_tv_expand_detail);
            // The listener reads isExpand before flipping it, so it sets the panel and the label
            // from the old value. An expanded record collapses to GONE and is relabelled "展开明细",
            // then the flag is inverted to match.
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getView(R.id.id_ll_wallet_detail).setVisibility(walletDetail.isExpand() ? View.GONE : View.VISIBLE);
                    holder.setText(R.id.id_tv_expand_detail, walletDetail.isExpand() ? "展开明细" : "收起明细");
                    walletDetail.setExpand(!walletDetail.isExpand());
                }
            });
            // Called after the toggle is wired so that showDetail can hide that same toggle when
            // the record has no details.
            showDetail((LinearLayout) holder.getView(R.id.id_ll_wallet_detail), walletDetail, viewById);
        } else {
            holder.getView(R.id.id_ll_wallet_detail).setVisibility(View.GONE);
        }
    }

    /**
     * Builds one horizontal row per detail entry: a gray "name：" label followed by the formatted
     * amount in the primary color. With no context or an empty list, both the panel and the toggle
     * are hidden and nothing is built.
     */
    private void showDetail(LinearLayout idLlWalletDetail, WalletDetailBean.WalletDetail walletDetail, View viewById) {
        List<WalletDetailBean.WalletDetail.DetailsBean> details = walletDetail.getDetails();
        if (mContext == null || ListUtils.isEmpty(details)) {
            idLlWalletDetail.setVisibility(View.GONE);
            viewById.setVisibility(View.GONE);
            return;
        }
        if (idLlWalletDetail != null) {
            // Rows are added fresh on every bind, so clearing first keeps a recycled view from
            // piling up rows from earlier records.
            idLlWalletDetail.removeAllViews();
        }

        for (WalletDetailBean.WalletDetail.DetailsBean detailsBean : details) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10dp top margin, converted to pixels for the screen density, separates consecutive
            // rows.
            layoutParams1.topMargin = (int) ScreenUtils.dpToPx(mContext, 10);
            linearLayout.setGravity(Gravity.NO_GRAVITY);
            linearLayout.setLayoutParams(layoutParams1);

            TextView tv1 = new TextView(mContext);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv1.setTextColor(mContext.getResources().getColor(R.color.c_999999));
            tv1.setTextSize(14);
            tv1.setSingleLine(true);
            tv1.setLayoutParams(params1);
            tv1.setText(detailsBean.getName() + "：");
            linearLayout.addView(tv1);

            TextView tv2 = new TextView(mContext);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv2.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv2.setTextSize(14);
            tv2.setSingleLine(true);
            tv2.setLayoutParams(params2);
            tv2.setText(handleMoneyData(detailsBean.getAmount()));
            linearLayout.addView(tv2);
            idLlWalletDetail.addView(linearLayout);


        }

    }

    /**
     * Empty or null input yields an empty string. Otherwise the text is parsed as a double, which
     * throws NumberFormatException for non-numeric text.
     */
    private String handleMoneyData(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }

        double money = Double.parseDouble(amount);
        return getMoneyStr2(money);
    }

    /**
     * Amounts of zero or more get a "+" before the price text from TextViewUtils. Negative ones
     * pass through exactly as that helper formats them.
     */
    private String getMoneyStr(double money) {
        String moneyStr = TextViewUtils.getInstance().handlePrice(money);
        StringBuilder sb = new StringBuilder();

        if ("1".equals(getIsNegative(money))) {
            sb.append("+");
            sb.append(moneyStr);
        } else {
            sb.append(moneyStr);
        }
        return sb.toString();
    }

    /**
     * A value of zero or more gives "¥" plus the double's string form, so 12.5 becomes "¥12.5".
     * For a negative value, the leading minus of "-12.5" is dropped and "-¥" is prepended, giving
     * "-¥12.5".
     */
    private String getMoneyStr2(double money) {
        StringBuilder sb = new StringBuilder();

        if ("1".equals(getIsNegative(money))) {
            sb.append("¥");
            sb.append(money);
        } else {
            String moneyStr = String.valueOf(money);
            if (moneyStr.length() > 1 && !TextUtils.isEmpty(moneyStr)) {
                String newStr = moneyStr.substring(1, moneyStr.length());
                if (!TextUtils.isEmpty(newStr)) {
                    sb.append("-¥");
                    sb.append(newStr);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns "1" when amount is zero or greater, otherwise "0". The BigDecimal built from the
     * double compares its exact binary value.
     */
    public String getIsNegative(double amount) {
        if (new BigDecimal(amount).compareTo(BigDecimal.ZERO) >= 0) {
            return "1";
        }
        return "0";
    }


    private SpannableString getSpannableString(int count, String str) {
        SpannableString spanStr = new SpannableString(str);
        //灰色
        spanStr.setSpan(new ForegroundColorSpan(0xFF999999), 0, count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Grays the first count characters, then colors from there up to but not including the last
     * character. In "金额：+12.00元" the amount is colored and the trailing "元" keeps the default
     * color.
     */
    private SpannableString getMoneySpannableString(int count, String str, int color) {
        SpannableString spanStr = new SpannableString(str);
        //灰色
        spanStr.setSpan(new ForegroundColorSpan(0xFF999999), 0, count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(color), count, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

}
