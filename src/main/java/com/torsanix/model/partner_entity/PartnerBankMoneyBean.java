/*
 * Carries a response made of the inherited base fields plus a data block with the available money,
 * a tip text and a list of bank cards. Each card keeps every attribute as a string, including its
 * type and default markers, so checks against them compare text.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class PartnerBankMoneyBean  extends BaseEntity {

    public DataBean data;



    public static class DataBean {

        public String availableMoney;
        public String moneyTip;
        public List<CardListBean> cardList;

    }

    public static class CardListBean {
        /**
         * cardType : 卡类型 1: 个人  0 ：企业
         * isDefault:1非默认卡，0默认卡
         */

        public String bankIcon;
        public String cardNum;
        public String bankName;
        public String id;
        public String cardType;
        public String bankCode;
        public String cardName;
        public String isDefault;
    }
}
