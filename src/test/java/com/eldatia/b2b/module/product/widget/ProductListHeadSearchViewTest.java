/*
 * Checks how the product list header search view builds its upload filters. The view holds a brand
 * header with a value list and a header with no values. The test fills the view through
 * setFilterDatas, clicks its second child view, then reads getFilterList.
 */
package com.eldatia.b2b.module.product.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torsanix.model.product_entity.FilterListBean;
import com.torsanix.model.product_entity.ProductFilterBean;
import com.torsanix.model.product_entity.UploadFilterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The header row's filters: a value list header beside a toggle-only one. */
@RunWith(RobolectricTestRunner.class)
public class ProductListHeadSearchViewTest {

    @Test
    public void filterListTakesTheChosenValuesBesideAToggleOnlyHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductListHeadSearchView head = new ProductListHeadSearchView(activity);
        FilterListBean brand = new FilterListBean();
        brand.setName("品牌");
        brand.setKey("attributeBrand");
        ProductFilterBean water = new ProductFilterBean();
        water.setId("b1");
        water.setName("天然水");
        // Only the first brand value is marked selected. The second keeps its default, and the
        // assertions below show it is left out.
        water.setSelected(true);
        ProductFilterBean juice = new ProductFilterBean();
        juice.setId("b2");
        juice.setName("果汁");
        brand.setValue(Arrays.asList(water, juice));
        FilterListBean freeShipping = new FilterListBean();
        freeShipping.setName("包邮");
        freeShipping.setKey("freeShipping");
        head.setFilterDatas(Arrays.asList(brand, freeShipping));
        // The click goes to the second child, after both headers have been set.
        head.getChildAt(1).performClick();

        // Worked result: one entry whose key is attributeBrand and whose value list is just the
        // selected id b1. No entry is expected for freeShipping, and none for the unselected b2.
        List<UploadFilterBean> filters = head.getFilterList();
        assertEquals(1, filters.size());
        assertEquals("attributeBrand", filters.get(0).getKey());
        assertEquals(Arrays.asList("b1"), filters.get(0).getValue());
    }
}
