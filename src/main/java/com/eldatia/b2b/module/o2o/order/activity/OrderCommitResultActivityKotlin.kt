/*
 * Shows the result screen after an order is submitted or paid: it lists each sub-order's payment
 * entry and offers one button that either opens the order list or starts payment. The
 * BasicActivity hooks share state. getDataFromIntent stores the page type and the serialized
 * OrderBean, which bindData and the click handlers read. bindData may downgrade gotoType to
 * PAY_SUCCESS_PAGE, and the inner adapter reads that same field each time it binds a row. Any
 * click on the header link, the pay button or a row opens another screen and finishes this one.
 */
package com.eldatia.b2b.module.o2o.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldatia.b2b.R
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder
import com.eldatia.b2b.basic_mvp.BasePresenter
import com.eldatia.b2b.basic_mvp.BasicActivity
import com.eldatia.b2b.custom_widget.RecycleViewDivider
import com.eldatia.b2b.module.order.activity.OrderManagerActivity
import com.eldatia.b2b.module.pay.activity.PayActivity
import com.eldatia.b2b.utils.TextViewUtils
import com.torsanix.model.order_entity.OrderBean
import com.torsanix.model.pay_entity.PayParamsBean
import com.torsanix.utils.ext.ListUtils
import kotlinx.android.synthetic.main.activity_kotlin_order_commit_result.*
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

class OrderCommitResultActivityKotlin : BasicActivity(), View.OnClickListener {

    /**
     * Holds one of COMMIT_SUCCESS_PAGE, PAY_SUCCESS_PAGE or PAY_SELF. It is public and mutable,
     * and bindData can rewrite it after reading the intent.
     */
    var gotoType: Int = 0
    /**
     * Set to true in bindData when at least one entry has payMode "0" and an orderStatus other
     * than "10". It is never reset to false.
     */
    private var isOnLinePay: Boolean = false
    private var mOrderBean: OrderBean? = null
    private var mPayOrderInfo: List<OrderBean.PayOrderInfoBean>? = null
    private var mAdapter: OrderItemAdapter? = null

    override fun getPresenter(): BasePresenter<*>? {
        return null
    }

    /* (non-Javadoc)
     * @see com.eldatia.b2b.basic_mvp.BasicActivity#getDataFromIntent(android.content.Intent)
     */
    override fun getDataFromIntent(intent: Intent?) {
        if (intent != null) {
            // A missing extra falls back to COMMIT_SUCCESS_PAGE; a null intent leaves both fields
            // at their defaults.
            gotoType = intent.getIntExtra(KEY_GOTO, COMMIT_SUCCESS_PAGE)
            // The nullable cast gives null when the extra is absent, but it throws
            // ClassCastException if another Serializable type is stored under this key.
            mOrderBean = intent.getSerializableExtra(KEY_ORDER_BEAN) as OrderBean?
        }
    }

    /* (non-Javadoc)
     * @see com.eldatia.b2b.basic_mvp.BasicActivity#onCreate(android.os.Bundle)
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_kotlin_order_commit_result)
    }

    /* (non-Javadoc)
     * @see com.eldatia.b2b.basic_mvp.BasicActivity#initView()
     */
    override fun initView() {
        // The header's forgetZhifu view is reused as a "我的订单" link, which onClick routes to the
        // order list.
        forgetZhifu.text = "我的订单"
        forgetZhifu.textColor = ContextCompat.getColor(this, R.color.c_333333)
        forgetZhifu.visibility = View.VISIBLE
    }

    /* (non-Javadoc)
     * @see com.eldatia.b2b.basic_mvp.BasicActivity#bindData()
     */
    override fun bindData() {
        mPayOrderInfo = mOrderBean?.payOrderInfo
        // Sets the initial title and pay-button text for the page type; any other gotoType value
        // leaves both unset.
        when (gotoType) {
            COMMIT_SUCCESS_PAGE, PAY_SUCCESS_PAGE -> setNoPayTitle()
            PAY_SELF -> {
                setTitle("提交结果")
                val string =
                    String.format("去支付 ¥%s", TextViewUtils.getInstance().handlePrice(mOrderBean?.thirdPayPrice))
                val span = SpannableString(string)
                // Shrinks only indices 0..3, the three characters of "去支付", to 80%. In "去支付
                // ¥12.50" the price therefore stays full size.
                span.setSpan(RelativeSizeSpan(0.8f), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_pay.text = span
            }
        }

        mAdapter = OrderItemAdapter(this, R.layout.layout_order_item, mPayOrderInfo)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mAdapter
        recycler_view.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                1,
                ContextCompat.getColor(this, R.color.c_e1e1e1)
            )
        )
        // A null or empty list leaves isOnLinePay false, which triggers the downgrade below.
        mPayOrderInfo?.run {
            for (i in 0 until this.size) {
                //在线支付，且不是已关闭状态
                if (TextUtils.equals("0", this[i].payMode.value) &&
                    !TextUtils.equals("10", this[i].orderStatus.value)
                ) {
                    isOnLinePay = true
                }
            }
        }
        // Even a PAY_SELF page becomes PAY_SUCCESS_PAGE when nothing is left to pay online. The
        // pay button then opens the order list, and rows bound after this point use the
        // pay-success styling, because the adapter reads gotoType at bind time.
        if (!isOnLinePay) {//如果已经是非在线支付
            gotoType = PAY_SUCCESS_PAGE
            setNoPayTitle()
        }
    }

    /* (non-Javadoc)
     * @see com.eldatia.b2b.basic_mvp.BasicActivity#setListener()
     */
    override fun setListener() {
        forgetZhifu.setOnClickListener(this)
        tv_pay.setOnClickListener(this)
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    override fun onClick(v: View?) {
        // A null view gives a null id and matches no branch.
        when (v?.id) {
            R.id.forgetZhifu -> {
                //我的订单
                OrderManagerActivity.startMe(this, 1)
                finish()
            }
            R.id.tv_pay -> {
                //去支付
                when (gotoType) {
                    COMMIT_SUCCESS_PAGE, PAY_SUCCESS_PAGE -> {
                        //前往订单列表查看
                        OrderManagerActivity.startMe(this, 1)
                    }
                    PAY_SELF -> {
                        // If any online entry has openCustomizeWechat "1", the H5 payment path is
                        // used with a PayParamsBean. Otherwise PayActivity.startMe receives the
                        // same fields directly. In both paths thirdPayPrice fills both the total
                        // and the product amount.
                        if (isOnlineSelfPay(mOrderBean)) {//是自己的在线支付
                            mOrderBean?.run {
                                val payParamsBean = PayParamsBean()
                                payParamsBean.orderId = this.id
                                payParamsBean.no = this.no
                                payParamsBean.totalPay = this.thirdPayPrice
                                payParamsBean.payProductMoney = this.thirdPayPrice
                                payParamsBean.canUsePayways = this.canUsePayWays
                                PayActivity.startMeForH5(this@OrderCommitResultActivityKotlin, payParamsBean)
                            }
                        } else {//非自己公号的在线支付
                            mOrderBean?.run {
                                PayActivity.startMe(
                                    this@OrderCommitResultActivityKotlin,
                                    this.id, this.no, this.thirdPayPrice, this.thirdPayPrice,
                                    this.canUsePayWays,
                                    false
                                )
                            }
                        }

                    }
                }
                // Runs for every pay-button click, including when gotoType matches no branch and
                // nothing was started.
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Closes this screen only when a result with request code ORDER_COMMIT_RESULT_REQUEST_CODE
        // comes back as RESULT_OK.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == ORDER_COMMIT_RESULT_REQUEST_CODE
        )
            finish()
    }

    /**
     * 设置非在线支付的标题
     */
    private fun setNoPayTitle() {
        // The title is always "提交成功"; only the button text and tip depend on gotoType.
        setTitle("提交成功")
        when (gotoType) {
            PAY_SUCCESS_PAGE//支付后
            -> {
                tv_pay.text = "查看订单"
                tv_label_tip.visibility = View.GONE
            }
            COMMIT_SUCCESS_PAGE//提交订单后
            -> {
                // For example, two sub-orders that both have payMode "0" make this true, so the
                // button points to the order list and the split-payment tip is shown.
                if (isMultiOnlinePay(mOrderBean)) {//包含多个在线支付方式
                    tv_pay.text = "前往订单列表支付"
                    tv_label_tip.visibility = View.VISIBLE
                    tv_label_tip.text = "因微信支付功能升级，请前往订单列表分开结算"
                } else {//否则就是同意在线支付，不用显示标签
                    tv_pay.text = "查看订单"
                    tv_label_tip.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 当包含多个在线支付方式同时出现时
     * @return true 表示不止一种在线支付方式
     */
    private fun isMultiOnlinePay(orderBean: OrderBean?): Boolean {
        // Counts every entry with payMode "0", closed ones included, unlike the loop in bindData.
        // One "0" entry plus one "1" entry gives a count of 1, so the result is false.
        val payOrderInfo = orderBean?.payOrderInfo
        val isPayOrderInfoEmpty = ListUtils.isEmpty(payOrderInfo)
        var isPayByOnline = 0//表示在线支付的数量
        if (!isPayOrderInfoEmpty) {
            payOrderInfo?.run {
                for (item in this) {
                    if ("0" == item.payMode.value) {//在线支付添加累加
                        isPayByOnline++
                    }
                }
            }
        }
        if (isPayByOnline > 1) {
            return true //当出现两种或以上不同标签的在线支付时
        }
        return false
    }

    /**
     * 是自己公号的在线支付
     */
    private fun isOnlineSelfPay(orderBean: OrderBean?): Boolean {
        // Stops at the first online entry whose openCustomizeWechat value is "1". A null or empty
        // list returns false.
        val payOrderInfo = orderBean?.payOrderInfo
        val isPayOrderInfoEmpty = ListUtils.isEmpty(payOrderInfo)
        var isPayByOnline = false
        if (!isPayOrderInfoEmpty) {
            payOrderInfo?.run {
                for (item in this) {
                    if ("0" == item.payMode.value) {//在线支付
                        if (item.openCustomizeWechat.value == "1") {//自己第三方支付
                            isPayByOnline = true
                            break
                        }
                    }
                }
            }
        }
        return isPayByOnline
    }

    companion object {

        /**
         * Intent keys and page-type values shared by startMe, getDataFromIntent and the gotoType
         * checks.
         */
        const val KEY_GOTO = "key_goto"
        const val KEY_ORDER_BEAN = "order_bean"
        const val COMMIT_SUCCESS_PAGE = 0x01
        const val PAY_SUCCESS_PAGE = 0x02
        const val PAY_SELF = 0x03
        /**
         * Matched only in onActivityResult; startMe itself does not start for a result.
         */
        const val ORDER_COMMIT_RESULT_REQUEST_CODE = 10

        /**
         * The extras written here are read back by getDataFromIntent. The bean travels by Java
         * serialization, so OrderBean must stay Serializable.
         */
        fun startMe(context: Context, bean: OrderBean, gotoType: Int) {
            val intent = Intent(context, OrderCommitResultActivityKotlin::class.java)
            val bundle = Bundle()
            bundle.putInt(KEY_GOTO, gotoType)
            bundle.putSerializable(KEY_ORDER_BEAN, bean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Declared inner so that it can read the activity's current gotoType and call its finish().
     */
    inner class OrderItemAdapter(context: Context, layoutId: Int, datas: List<OrderBean.PayOrderInfoBean>?) :
        CommonAdapter<OrderBean.PayOrderInfoBean>(context, layoutId, datas) {

        /**
         * The safe calls turn a null payMode or orderStatus into null strings. A null bean skips
         * binding entirely, so a recycled row would keep its previous content.
         */
        override fun convert(holder: ViewHolder?, bean: OrderBean.PayOrderInfoBean?, position: Int) {
            var title: String? = null
            var payModeValue: String? = null
            var orderStatusName: String? = null
            var orderStatus: String? = null
            var amount: Double? = null
            var status: String? = null
            bean?.run {
                title = this.payMode?.name
                payModeValue = this.payMode?.value
                orderStatusName = this.orderStatus?.name
                orderStatus = this.orderStatus?.value
                amount = this.amount
                status = this.description
            }
            if (bean != null) {
                holder?.run {
                    setTitleAndMoney(this, orderStatus, title, orderStatusName, amount, status)
                    setContent(this, payModeValue, orderStatus)
                    onClickListener(this, orderStatus, payModeValue)
                }
            }

        }

        private fun setTitleAndMoney(
            holder: ViewHolder, orderStatus: String?,
            title: String?, orderStatusName: String?,
            amount: Double?, status: String?
        ) {
            val convertView = holder.convertView
            convertView.visibility = View.VISIBLE
            // A closed sub-order shows its status name in full-width brackets after the title.
            // With title "在线支付" (length 4) and name "已关闭", the text "在线支付（已关闭）：" has length 10.
            // The spans cover indices 4..9, which is "（已关闭）" without the trailing colon, at 90%
            // size in a fixed colour. A null title still prints "null" but gets no spans.
            if (TextUtils.equals("10", orderStatus)) {
                val span = SpannableString(title + "（" + orderStatusName + "）：")
                title?.run {
                    val start = this.length
                    span.setSpan(RelativeSizeSpan(0.9f), start, span.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    span.setSpan(ForegroundColorSpan(-0x77df0), start, span.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                holder.setText(R.id.tv_title, span)
            } else {
                holder.setText(R.id.tv_title, "$title：")
            }
            // The amount always goes through handlePrice before the yuan sign is prefixed.
            holder.setText(R.id.tv_amount, String.format("¥%s", TextViewUtils.getInstance().handlePrice(amount)))
            holder.setText(R.id.tv_status, status)
        }

        private fun setContent(holder: ViewHolder, payModeValue: String?, orderStatus: String?) {

            // On the pay-success page only the amount is restyled, with its drawables cleared. On
            // the other pages the status gets an unpaid icon and colour for open online entries,
            // and a success icon otherwise.
            when (gotoType) {
                PAY_SUCCESS_PAGE -> {
                    val tv_amount = holder.getView(R.id.tv_amount) as TextView?
                    tv_amount?.run {
                        this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        this.textColor = ContextCompat.getColor(mContext, R.color.c_f88210)
                    }
                }
                COMMIT_SUCCESS_PAGE, PAY_SELF -> {
                    val tv_status = holder.getView(R.id.tv_status) as TextView?
                    tv_status?.run {
                        if (TextUtils.equals("0", payModeValue) && !TextUtils.equals("10", orderStatus)) {//在线支付且不是已关闭
                            this.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_no_pay_tip), null)
                            this.textColor = ContextCompat.getColor(mContext, R.color.c_de3428)
                        } else {
                            this.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.ic_successful_bill_lading2), null)
                            this.textColor = ContextCompat.getColor(mContext, R.color.c_1078f9)
                        }
                    }
                }
            }
        }

        private fun onClickListener(holder: ViewHolder, orderStatus: String?, payModeValue: String?) {
            // Closed entries open the order list with 5. Online ("0") entries open it with 3 on
            // the pay-success page and with 2 otherwise. Modes "1" to "3" open it with 3. Any
            // other mode opens nothing, but the screen still finishes.
            holder.convertView?.onClick {
                if (TextUtils.equals("10", orderStatus)) {//已关闭的
                    OrderManagerActivity.startMe(
                        mContext,
                        5
                    )
                } else {
                    when (payModeValue) {
                        "0" -> {
                            if (gotoType == PAY_SUCCESS_PAGE) {
                                OrderManagerActivity.startMe(
                                    mContext,
                                    3
                                )
                            } else {
                                OrderManagerActivity.startMe(
                                    mContext,
                                    2
                                )
                            }
                        }
                        "1" -> {
                            OrderManagerActivity.startMe(
                                mContext,
                                3
                            )
                        }
                        "2" -> {
                            OrderManagerActivity.startMe(
                                mContext,
                                3
                            )
                        }
                        "3" -> {
                            OrderManagerActivity.startMe(
                                mContext,
                                3
                            )
                        }
                    }
                }
                // Every row click ends this screen, whether or not a page was opened.
                finish()
            }
        }
    }
}
