/*
 * Extends BaseEntity with one RefereeAndSaleManEntity holding a salesman and a referee string.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class RefereeAndSaleManBean extends BaseEntity {
    RefereeAndSaleManEntity data;

    public RefereeAndSaleManEntity getData() {
        return data;
    }

    public void setData(RefereeAndSaleManEntity data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing RefereeAndSaleManBean, for
     * example outer.new RefereeAndSaleManEntity(); both fields read null until set.
     */
    public class RefereeAndSaleManEntity {
        String salesman;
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
    }
}
