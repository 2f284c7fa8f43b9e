/*
 * Response wrapper extending BaseEntity whose data payload holds a single nested SkillBean; that
 * inner type carries only a helpDeskId string, and both levels expose plain getters and setters.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class SkillGroupBean extends BaseEntity {
    private SkillBean data;

    public SkillBean getData() {
        return data;
    }

    public void setData(SkillBean data) {
        this.data = data;
    }

    public static class SkillBean {
        private String helpDeskId;

        public String getHelpDeskId() {
            return helpDeskId;
        }

        public void setHelpDeskId(String helpDeskId) {
            this.helpDeskId = helpDeskId;
        }
    }
}
