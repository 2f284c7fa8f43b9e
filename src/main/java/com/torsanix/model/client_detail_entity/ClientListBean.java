/*
 * Models a client list reply in three levels: data holds a name and img, a GradesBean with grade
 * names and a message, and a list of ListBean rows. All values are strings or lists, stored and
 * returned by reference without checks, so an absent level reads as null and every nested read
 * must guard against it.
 */
package com.torsanix.model.client_detail_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the seller's clients and the grades to filter them by.
 */
public class ClientListBean extends BaseEntity {
    /**
     * Null until set; both the rows and the grade data hang off it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Grade options sit beside the rows rather than inside them, and nothing here filters the
         * rows by a chosen grade.
         */
        private DataBean.GradesBean grades;
        private String img;
        /**
         * Returned by reference, so adding or removing through getList() changes this object's
         * rows.
         */
        private List<DataBean.ListBean> list;
        private String name;

        public DataBean.GradesBean getGrades() {
            return grades;
        }

        public void setGrades(DataBean.GradesBean grades) {
            this.grades = grades;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<DataBean.ListBean> list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class GradesBean {
            /**
             * Each grade carries only a name; no id or count comes with it.
             */
            private List<DataBean.GradesBean.GradeListBean> gradeList;
            private String gradeMes;

            public List<DataBean.GradesBean.GradeListBean> getGradeList() {
                return gradeList;
            }

            public void setGradeList(List<DataBean.GradesBean.GradeListBean> gradeList) {
                this.gradeList = gradeList;
            }

            public String getGradeMes() {
                return gradeMes;
            }

            public void setGradeMes(String gradeMes) {
                this.gradeMes = gradeMes;
            }

            public static class GradeListBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * One client row held as four strings, each null until set.
         */
        public static class ListBean {
            /**
             * Stored separately from grades, so a row's value is never checked against the names
             * in gradeList.
             */
            private String listGride;
            private String listName;
            /**
             * Price is text, so summing or sorting rows by price needs parsing first, and a
             * malformed value is not caught here.
             */
            private String listPrice;
            private String listShopName;

            public String getListGride() {
                return listGride;
            }

            public void setListGride(String listGride) {
                this.listGride = listGride;
            }

            public String getListName() {
                return listName;
            }

            public void setListName(String listName) {
                this.listName = listName;
            }

            public String getListPrice() {
                return listPrice;
            }

            public void setListPrice(String listPrice) {
                this.listPrice = listPrice;
            }

            public String getListShopName() {
                return listShopName;
            }

            public void setListShopName(String listShopName) {
                this.listShopName = listShopName;
            }
        }
    }
}
