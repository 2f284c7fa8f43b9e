/*
 * Extends BaseEntity with one data field that holds a nested FreeExperience record. Callers reach
 * the trial's start and length through getData(), which returns null until setData is called.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the state of a free-trial application.
 */
public class FreeExperienceResultData extends BaseEntity {
    private FreeExperience data;

    public FreeExperience getData() {
        return data;
    }

    public void setData(FreeExperience data) {
        this.data = data;
    }

    public static class FreeExperience {
        /**
         * The start date and the trial period are both kept as raw strings; nothing here parses
         * them or imposes a format.
         */
        private String beginDate;
        private String trialPeriod;

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getTrialPeriod() {
            return trialPeriod;
        }

        public void setTrialPeriod(String trialPeriod) {
            this.trialPeriod = trialPeriod;
        }
    }
}
