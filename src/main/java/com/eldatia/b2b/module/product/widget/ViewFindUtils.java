/*
 * Finds child views by id. hold caches each lookup in a SparseArray kept in the parent's tag,
 * while find looks the view up every time.
 */
package com.eldatia.b2b.module.product.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * set和find工具类
 */

public class ViewFindUtils {

	public static <T extends View> T hold(View view, int id) {
		// This requires the tag to be either unused or already this cache.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}
}
