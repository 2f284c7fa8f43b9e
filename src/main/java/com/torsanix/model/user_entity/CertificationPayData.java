/*
 * Carries the certification fee reply, where the wrapper holds one CertificationPay with an amount
 * and a city name and level. Neither class has logic, so each getter returns what was last set,
 * and unset fields read null or 0.0.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.io.Serializable;

/**
 * Reply to the certification fee request.
 */
public class CertificationPayData extends BaseEntity {

    private CertificationPay data;

    public CertificationPay getData() {
        return data;
    }

    public void setData(CertificationPay data) {
        this.data = data;
    }

    /**
     * Static and Serializable by itself, so a fee value can be serialized apart from any wrapper
     * instance.
     */
    public static class CertificationPay implements Serializable {
        private double amount;
        private String cityLevel;
        private String cityName;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCityLevel() {
            return cityLevel;
        }

        public void setCityLevel(String cityLevel) {
            this.cityLevel = cityLevel;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
