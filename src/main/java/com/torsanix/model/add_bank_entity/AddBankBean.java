package com.torsanix.model.add_bank_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply to a bind-card request; data carries how long the pending check stays valid.
 */
public class AddBankBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is zero when the reply omits it. Its unit is not fixed by this class.
         */
        private long expires;

        public long getExpires() {
            return expires;
        }

        public void setExpires(long expires) {
            this.expires = expires;
        }
    }
}
