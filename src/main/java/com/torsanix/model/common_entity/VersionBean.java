/*
 * Extends BaseEntity with a VersionInfo payload that describes a release: a numeric version, a
 * display name, a download address, a QR code string, a client type and two prompt settings. The
 * payload is null until setData runs, and every int field inside it defaults to 0.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the newest app version and how to prompt for it.
 */
public class VersionBean extends BaseEntity {
    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }

    public static class VersionInfo {
        private String apkUrl;
        /**
         * bootPromptType and promptManyTimes are raw ints whose meanings are not defined here, so
         * the code that sets them and the code that reads them must agree on the values.
         */
        private int bootPromptType;
        private int clientType;
        private int promptManyTimes;
        private String qrcode;
        /**
         * version is an int kept separate from the versionName string, so two releases can be
         * ordered by integer comparison, for example 12 > 11, without parsing versionName.
         */
        private int version;
        private String versionName;

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public int getBootPromptType() {
            return bootPromptType;
        }

        public void setBootPromptType(int bootPromptType) {
            this.bootPromptType = bootPromptType;
        }

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public int getPromptManyTimes() {
            return promptManyTimes;
        }

        public void setPromptManyTimes(int promptManyTimes) {
            this.promptManyTimes = promptManyTimes;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
