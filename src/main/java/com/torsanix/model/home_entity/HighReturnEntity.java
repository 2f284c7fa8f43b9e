/*
 * Response wrapper whose data holds a HighReturnBean. That bean reuses two nested types from
 * SquareActivityBigV2Bean, an ActProduct and a Title, so any change to those types reaches this
 * payload too.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class HighReturnEntity extends BaseEntity {
    HighReturnBean data;

    public HighReturnBean getData() {
        return data;
    }

    public void setData(HighReturnBean data) {
        this.data = data;
    }

    public static class HighReturnBean {
        /**
         * Despite its list-like name, actProList holds a single ActProduct, not a collection.
         */
        SquareActivityBigV2Bean.ActProduct actProList;//高返区
        SquareActivityBigV2Bean.Title titleInfo;

        public SquareActivityBigV2Bean.Title getTitleInfo() {
            return titleInfo;
        }

        public void setTitleInfo(SquareActivityBigV2Bean.Title titleInfo) {
            this.titleInfo = titleInfo;
        }

        public SquareActivityBigV2Bean.ActProduct getActProList() {
            return actProList;
        }

        public void setActProList(SquareActivityBigV2Bean.ActProduct actProList) {
            this.actProList = actProList;
        }
    }
}
