/*
 * Response entity for the area list. It wraps a Data payload that holds the hot cities and the
 * letter-keyed city JSON that the presenter turns into the sorted list.
 */
package com.eldatia.b2b.module.city.model;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.module.city.interfaces.AreaListElement;
import com.torsanix.model.basic_entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AreasInfo extends BaseEntity {
	
	private Data data;


	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private List<String> mLetters;
		private List<CityInfo> hotCityList;
		private List<AreaListElement> mCityList;
		private JSONObject sortCityList;
		public List<String> getLetters() {
			return mLetters;
		}


		public List<CityInfo> getHotCity() {
			// Never returns null: a missing list is replaced by an empty one that is kept for
			// later calls.
			if (hotCityList == null)
				hotCityList = new ArrayList<>();
			return hotCityList;
		}

		public void setHotCityList(List<CityInfo> hotCityList) {
			this.hotCityList = hotCityList;
		}

		public void setSortCityList(JSONObject jsonObject) {
			sortCityList = jsonObject;
		}

		public JSONObject getSortCityList() {
			return sortCityList;
		}
	}
}
