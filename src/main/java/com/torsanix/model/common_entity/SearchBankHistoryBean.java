/*
 * Keeps search words as a list of KeywordsBean objects, each wrapping one keyword string. The list
 * is null until setKeywords runs, and it is returned as the same object rather than a copy.
 */
package com.torsanix.model.common_entity;

import java.util.List;

/**
 * Locally kept bank search words.
 */
public class SearchBankHistoryBean {
    private List<KeywordsBean> keywords;

    public List<KeywordsBean> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<KeywordsBean> keywords) {
        this.keywords = keywords;
    }

    public static class KeywordsBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
