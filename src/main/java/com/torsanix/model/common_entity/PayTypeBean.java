/*
 * Builds a bitmask from six boolean switches, each mapped to its own power-of-two constant that
 * getValue combines.
 */
package com.torsanix.model.common_entity;

public class PayTypeBean {

    /**
     * 线上支付（微信/支付宝）
     */
    private int online = 0x01;
    /**
     * 货到付款
     */
    private int daofu = 0x02;
    /**
     * 银行转账
     */
    private int bank = 0x04;
    /**
     * 账期支付
     */
    private int accountPeriod = 0x08;
    /**
     * 待确认支付
     * 一般用于微信/支付宝一类，确认等待，充当银行转账一类，转账后，不马上到账，或者是已转账，可已上传凭证
     */
    private int waitConfir = 0x10;

    /**
     * 自营
     * 自his服务器发起支付一类
     */
    private int onLineSelf = 32;

    /**
     * Public and false by default; set them before calling getValue, which reads them on every
     * call and caches nothing.
     */
    public boolean mOnline;
    public boolean mDaofu;
    public boolean mBank;
    public boolean mAccountPeriod;
    public boolean mWaitConfir;
    public boolean mOnLineSelf;

    /**
     * ORs in the bit of each enabled switch; for example mOnline and mBank give 0x01 | 0x04 = 5,
     * all six give 63, and none gives 0.
     */
    public int getValue() {
        int result = 0;
        if (mOnline) {
            result = result | online;
        }

        if (mDaofu) {
            result = result | daofu;
        }

        if (mBank) {
            result = result | bank;
        }

        if (mAccountPeriod) {
            result = result | accountPeriod;
        }
        if (mWaitConfir) {
            result = result | waitConfir;
        }
        if (mOnLineSelf) {
            result = result | onLineSelf;
        }


        return result;
    }
}
