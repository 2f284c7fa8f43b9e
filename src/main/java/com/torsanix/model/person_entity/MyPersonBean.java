/*
 * Holds the values for one user's profile: identity (id, name, nickname, type code, image), level
 * and cost figures, promoter and bank-card flags, referee and salesman, share details and QR code,
 * cash totals, and per-state order counts. Every field is package-private with a plain getter and
 * setter, and no value is derived from another. MyPersonDataBean wraps it as its data.
 */
package com.torsanix.model.person_entity;

/**
 * 我的个人中心
 */
public class MyPersonBean {
    String referee;

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    String salesman;



    /**
     * userLevel is an int, while levelGapMoney and nextLevelMoney are Strings, so the money text
     * must be parsed before any numeric comparison.
     */
    int userLevel;
    String levelGapMoney;

    public int getUserLevel() {
        return userLevel;
    }

    public String getLevelGapMoney() {
        return levelGapMoney;
    }

    public void setLevelGapMoney(String levelGapMoney) {
        this.levelGapMoney = levelGapMoney;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    String nextLevelMoney;

    public String getNextLevelMoney() {
        return nextLevelMoney;
    }

    public void setNextLevelMoney(String nextLevelMoney) {
        this.nextLevelMoney = nextLevelMoney;
    }

    /**
     * These four values are kept as Strings: totalCost and differCost are not derived from each
     * other, expireDate is never parsed, and haveRedPacket is a text flag that callers compare as
     * a String.
     */
    String totalCost;
    String differCost;
    String expireDate;
    String haveRedPacket;


    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getDifferCost() {
        return differCost;
    }

    public void setDifferCost(String differCost) {
        this.differCost = differCost;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getHaveRedPacket() {
        return haveRedPacket;
    }

    public void setHaveRedPacket(String haveRedPacket) {
        this.haveRedPacket = haveRedPacket;
    }

    /**
     * isPromoter is an int flag, while isBindCard below is a String, so one is compared as a
     * number and the other as text such as "0" or "1".
     */
    int isPromoter;

    public int getIsPromoter() {
        return isPromoter;
    }

    public void setIsPromoter(int isPromoter) {
        this.isPromoter = isPromoter;
    }

    /**
     * 是否绑定银行卡 0：无银行卡
     1:有银行卡
     */
    String isBindCard;

    public String getIsBindCard() {
        return isBindCard;
    }

    public void setIsBindCard(String isBindCard) {
        this.isBindCard = isBindCard;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * qrCode and the share fields are stored exactly as set; no URL or image checks are made here.
     */
    String qrCode;

    /**
     * 分享链接
     */
    String shareUrl;

    String shareTitle;
    String shareContent;
    String shareLogo;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }



    /**
     * 用户头像
     */
    String userImage;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    /**
     * 预计返还
     */
    double expectedReturn;
    /**
     * 总现金券
     */
    double totalCash;

    /**
     * Unlike the level and cost fields, expectedReturn and totalCash are doubles, so they default
     * to 0.0 rather than null when never set.
     */
    public double getExpectedReturn() {
        return expectedReturn;
    }

    public void setExpectedReturn(double expectedReturn) {
        this.expectedReturn = expectedReturn;
    }

    public double getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(double totalCash) {
        this.totalCash = totalCash;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /**
     * 待发货数
     */
    int deliver;
    /**
     * 待收货数
     */
    int receipt;
    /**
     * 待付款数
     */
    int payment;
    /**
     * 昵称
     */
    String userNickName;


    /**
     * 用户id
     */
    String userId;
    /**
     * 	2 会员2、3普通普通 、20门户
     */
    int userType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 姓名
     */
    String userName;



    /**
     * 用户评价数
     */
    int evaluation;


    /**
     * The three order counts default to 0 when never set, so a real 0 cannot be told apart from a
     * value that was never supplied.
     */
    public int getDeliver() {
        return deliver;
    }

    public void setDeliver(int deliver) {
        this.deliver = deliver;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }




    /**
     * userType is a raw int code; this bean keeps no constants for it and no check on the allowed
     * values.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }


}
