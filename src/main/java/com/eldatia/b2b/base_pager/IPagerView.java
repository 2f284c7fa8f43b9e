/*
 * View callbacks through which a paging presenter delivers a page or reports which page failed.
 */
package com.eldatia.b2b.base_pager;

import com.eldatia.b2b.basic_mvp.IBaseView;

import java.util.List;

/**
 * 分页View接口
 */
public interface IPagerView<T> extends IBaseView {
	void onLoadList(List<T> datas, int currentPage, int pageSize);

	void onLoadFail(int currentPage);
}
