/*
 * Pairs a mnemonic code with a list of key and value entries. Nothing here looks up a key or
 * removes duplicates, so two entries under one key are both kept, in their given order.
 */
package com.torsanix.model.user_entity;

import java.util.List;

/**
 * Server addresses, by key, for a mnemonic code.
 */
public class HostBean {
    /**
     * Null until set; setHosts stores the list reference exactly as passed.
     */
    private List<HostsBean> hosts;
    private String mnemonicCode;

    public List<HostsBean> getHosts() {
        return hosts;
    }

    public void setHosts(List<HostsBean> hosts) {
        this.hosts = hosts;
    }

    public String getMnemonicCode() {
        return mnemonicCode;
    }

    public void setMnemonicCode(String mnemonicCode) {
        this.mnemonicCode = mnemonicCode;
    }

    public static class HostsBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
