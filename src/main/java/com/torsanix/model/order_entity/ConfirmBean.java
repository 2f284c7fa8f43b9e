package com.torsanix.model.order_entity;

/**
 * Payment confirmation data with public fields. The field list above gives the meaning of each
 * key.
 */
public class ConfirmBean {
    /**
     * receiverId : 接受者id
     * payPrice : 总共支付给第三方的钱
     * message : 判断能否提现的消息
     * canTake : true
     * sendWay : 送货时间1:不限无选择 2:周一到周五 3:周末或假日以及周一到周五
     * cashPayPrice : 现金支付校验提现
     * card : true
     * thirdPayPrice :
     * cardPayPrice : 余额支付
     * voucher : true
     * rebatePayPrice : 返利支付
     * payPassword : 支付密码
     */

    public String receiverId;
    public double payPrice;           //第三方支付的价格
    public String message;
    public boolean canTake;
    /**
     * Only the values 1, 2 and 3 listed above are described.
     */
    public int sendWay;
    public double cashPayPrice;
    public boolean card;
    public double thirdPayPrice;
    public double cardPayPrice;           //余额支付
    public boolean voucher;
    public double rebatePayPrice;         //返利支付
    public String payPassword;

}
