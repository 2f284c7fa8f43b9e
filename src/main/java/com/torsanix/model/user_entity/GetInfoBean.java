/*
 * Carries the registration data reply: the wrapper holds one DataBean with two ID card picture
 * values, a flag for whether an ID card is needed, and the shop name, phone and owner. The beans
 * only store values, and nothing checks the pictures against the flag.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the registration data of the user.
 */
public class GetInfoBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String idCardPic;
        private String idCardPicReverse;
        /**
         * A primitive boolean, so when no value is set it reads false rather than null.
         */
        private boolean isNeedIdCard;
        private String shopName;
        private String shopPhone;
        private String shopman;

        public String getIdCardPic() {
            return idCardPic;
        }

        public void setIdCardPic(String idCardPic) {
            this.idCardPic = idCardPic;
        }

        public String getIdCardPicReverse() {
            return idCardPicReverse;
        }

        public void setIdCardPicReverse(String idCardPicReverse) {
            this.idCardPicReverse = idCardPicReverse;
        }

        /**
         * Under JavaBeans naming, the getter isIsNeedIdCard and the setter setIsNeedIdCard both
         * map to the property name isNeedIdCard, which matches the field.
         */
        public boolean isIsNeedIdCard() {
            return isNeedIdCard;
        }

        public void setIsNeedIdCard(boolean isNeedIdCard) {
            this.isNeedIdCard = isNeedIdCard;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public String getShopman() {
            return shopman;
        }

        public void setShopman(String shopman) {
            this.shopman = shopman;
        }
    }
}
