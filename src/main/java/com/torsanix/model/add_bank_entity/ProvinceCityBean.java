/*
 * Reply of the province and city list: data is a list of provinces, each with a code, a name and a
 * list of children with their own code and name, two levels in all.
 */
package com.torsanix.model.add_bank_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Provinces, each with its cities, as the bank-card forms list them.
 */
public class ProvinceCityBean extends BaseEntity {
    /**
     * A list here, unlike the single data object of the other reply classes.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The next level down; it is null, not empty, when never set, so loops over it need a
         * check.
         */
        private List<DataBean.ChildrenBean> children;
        private String code;
        private String name;

        public List<DataBean.ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<DataBean.ChildrenBean> children) {
            this.children = children;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class ChildrenBean {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
