/*
 * Holds one square section as plain mutable data: an id, a title and title image link, a banner
 * list of AdvertBean, a goods list of SquareGood and an activity list of nested SquareActivity
 * entries. Every accessor only reads or writes its field, with no checks or copies. A list passed
 * to a setter is therefore the same object a getter later returns, and changes made through either
 * reference show in both.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.common_entity.AdvertBean;

import java.util.List;

public class SquareActivityBigBean {

	String squareId;

	String squareTitleUrl;

	String squareTitle;

	List<AdvertBean> squareBannerList;

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String squareId) {
		this.squareId = squareId;
	}

	public String getSquareTitleUrl() {
		return squareTitleUrl;
	}

	public void setSquareTitleUrl(String squareTitleUrl) {
		this.squareTitleUrl = squareTitleUrl;
	}

	public String getSquareTitle() {
		return squareTitle;
	}

	public void setSquareTitle(String squareTitle) {
		this.squareTitle = squareTitle;
	}

	/**
	 * Declared after the accessors above, but field order has no effect in Java; like every field
	 * here, it stays null until its setter runs.
	 */
	List<SquareGood> squareGoodList;

	List<SquareActivity> squareActivityList;

	public List<SquareGood> getSquareGoodList() {
		return squareGoodList;
	}

	public void setSquareGoodList(List<SquareGood> squareGoodList) {
		this.squareGoodList = squareGoodList;
	}

	public List<SquareActivity> getSquareActivityList() {
		return squareActivityList;
	}

	public void setSquareActivityList(List<SquareActivity> squareActivityList) {
		this.squareActivityList = squareActivityList;
	}

	public List<AdvertBean> getSquareBannerList() {
		return squareBannerList;
	}

	public void setSquareBannerList(List<AdvertBean> squareBannerList) {
		this.squareBannerList = squareBannerList;
	}

	/**
	 * Static nested, so instances need no enclosing SquareActivityBigBean; its five String fields
	 * stay null until set.
	 */
	public static class SquareActivity {
		String activityTitle;

		String activityId;

		String activityIcon;

		String activityUrl;

		String activityRemark;

		public String getActivityTitle() {
			return activityTitle;
		}

		public void setActivityTitle(String activityTitle) {
			this.activityTitle = activityTitle;
		}

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		public String getActivityIcon() {
			return activityIcon;
		}

		public void setActivityIcon(String activityIcon) {
			this.activityIcon = activityIcon;
		}

		public String getActivityUrl() {
			return activityUrl;
		}

		public void setActivityUrl(String activityUrl) {
			this.activityUrl = activityUrl;
		}

		public String getActivityRemark() {
			return activityRemark;
		}

		public void setActivityRemark(String activityRemark) {
			this.activityRemark = activityRemark;
		}

	}

}
