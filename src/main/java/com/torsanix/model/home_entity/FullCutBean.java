/*
 * Holds nothing but its nested FullCutEntity type, a pair of double amounts. Only the inner type
 * implements Serializable, so only it can go where java.io.Serializable is required.
 */
package com.torsanix.model.home_entity;

import java.io.Serializable;

/**
 * Full-cut promotions; only its item type is referenced.
 */
public class FullCutBean {

    public static class FullCutEntity implements Serializable {
        /**
         * Both amounts are stored as given. No check keeps subtractMoney below fullMoney, so 100.0
         * and 10.0 are accepted, and so are 10.0 and 100.0.
         */
        private double fullMoney;
        private double subtractMoney;

        public double getFullMoney() {
            return fullMoney;
        }

        public void setFullMoney(double fullMoney) {
            this.fullMoney = fullMoney;
        }

        public double getSubtractMoney() {
            return subtractMoney;
        }

        public void setSubtractMoney(double subtractMoney) {
            this.subtractMoney = subtractMoney;
        }
    }
}
