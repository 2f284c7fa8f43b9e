/*
 * Extends BaseEntity with a CertiData value that carries one int error status.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class CertificationErrorBean  extends BaseEntity {
    private CertiData data;

    public CertiData getData() {
        return data;
    }

    public void setData(CertiData data) {
        this.data = data;
    }

    public static class CertiData {
        /**
         * An int, so it reads 0 when the value was never set.
         */
        private int errorStatus;

        public int getErrorStatus() {
            return errorStatus;
        }

        public void setErrorStatus(int errorStatus) {
            this.errorStatus = errorStatus;
        }
    }
}
