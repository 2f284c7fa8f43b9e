/*
 * Wraps one AgentInfo under data, beside whatever BaseEntity carries. AgentInfo holds the user's
 * identity strings plus three Share groups, and each Share is a title, text, logo and url. Every
 * member is a plain getter or setter with no checks, so each field stays null until it is set, and
 * readers have to allow for that.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the agent of the user and the share texts.
 */
public class AgentBean extends BaseEntity {
    /**
     * Null until setData is called. getData hands back this same reference without a copy, so
     * every caller shares one AgentInfo and sees changes made through any of them.
     */
    private AgentInfo data;

    public AgentInfo getData() {
        return data;
    }

    public void setData(AgentInfo data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built and filled without an enclosing AgentBean and keeps
     * no link back to one.
     */
    public static class AgentInfo {
        /**
         * devpMallShare, devpShare and mallShare are three separate slots of the same Share type.
         * Setting one leaves the others untouched, so any mix of them may be null.
         */
        private AgentInfo.Share devpMallShare;
        private AgentInfo.Share devpShare;
        private String headLogo;
        /**
         * Kept as a String, not a boolean. Nothing here compares or parses it, and nothing ties
         * its value to whether devpShare is set.
         */
        private String isHaveDevpShare;
        private AgentInfo.Share mallShare;
        private String phone;
        private String userId;
        private String userName;
        /**
         * A String taken as given. No value set is enforced here.
         */
        private String userType;

        public AgentInfo.Share getDevpMallShare() {
            return devpMallShare;
        }

        public void setDevpMallShare(AgentInfo.Share devpMallShare) {
            this.devpMallShare = devpMallShare;
        }

        public AgentInfo.Share getDevpShare() {
            return devpShare;
        }

        public void setDevpShare(AgentInfo.Share devpShare) {
            this.devpShare = devpShare;
        }

        public String getHeadLogo() {
            return headLogo;
        }

        public void setHeadLogo(String headLogo) {
            this.headLogo = headLogo;
        }

        public String getIsHaveDevpShare() {
            return isHaveDevpShare;
        }

        public void setIsHaveDevpShare(String isHaveDevpShare) {
            this.isHaveDevpShare = isHaveDevpShare;
        }

        public AgentInfo.Share getMallShare() {
            return mallShare;
        }

        public void setMallShare(AgentInfo.Share mallShare) {
            this.mallShare = mallShare;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        /**
         * Four independent strings. None is required and none is derived from another, so a Share
         * may be only partly filled.
         */
        public static class Share {
            private String shareContent;
            private String shareLogo;
            private String shareTitle;
            private String shareUrl;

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

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }
        }
    }
}
