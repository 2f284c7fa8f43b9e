/*
 * Response wrapper whose data is a list of SuggestData entries. Each entry pairs a user keyword
 * with related keyword strings, tag items and category items, and each SuggestItem pairs a keyword
 * with a separate display keyword.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class SuggestBean extends BaseEntity {
    private List<SuggestData> data;

    public List<SuggestData> getData() {
        return data;
    }

    public void setData(List<SuggestData> data) {
        this.data = data;
    }

    public static class SuggestData {
        /**
         * keyword is package-private, unlike the other fields here, so code in the same package
         * can reach it without going through the accessors.
         */
        String keyword;//用户关键字
        private List<String> relevantKeywords;//关联关键字

        private List<SuggestItem> tags;//标签集合
        private List<SuggestItem> relevantCates;//品类集合

        public List<SuggestItem> getTags() {
            return tags;
        }

        public void setTags(List<SuggestItem> tags) {
            this.tags = tags;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public List<String> getRelevantKeywords() {
            return relevantKeywords;
        }

        public void setRelevantKeywords(List<String> relevantKeywords) {
            this.relevantKeywords = relevantKeywords;
        }
    }

    public static class SuggestItem {
        String keyword;//关键字
        /**
         * The two strings are kept apart so the shown text can differ from keyword; nothing here
         * links them or checks them against each other.
         */
        String showKeyword;//展示关键字

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getShowKeyword() {
            return showKeyword;
        }

        public void setShowKeyword(String showKeyword) {
            this.showKeyword = showKeyword;
        }
    }
}
