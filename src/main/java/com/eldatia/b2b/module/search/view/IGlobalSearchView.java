/*
 * Callbacks a global search screen receives: the list of suggested keywords and the hot-search
 * data.
 */
package com.eldatia.b2b.module.search.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.HotBean;

import java.util.List;

public interface IGlobalSearchView extends IBaseView {

    void onSuggestData(List<String> newList);

    void onHotData(HotBean hotBean);
}
