/*
 * Resolves data-binding classes for two layouts. getDataBinder maps a layout resource id to a
 * local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching
 * binding. getLayoutId goes the other way, from tag to resource id, through InnerLayoutIdLookup.
 * Both tables and the switch must stay in step: adding a layout needs a local id, a lookup entry,
 * a case and a tag entry. convertBrIdToString knows only the _all id, and collectDependencies adds
 * the base adapters mapper.
 */
package com.eldatia.b2b;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldatia.b2b.databinding.ActivityInputOrderCodeBindingImpl;
import com.eldatia.b2b.databinding.FragmentWholesalerHomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYINPUTORDERCODE = 1;

  private static final int LAYOUT_FRAGMENTWHOLESALERHOME = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and 0 means the layout
   * is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldatia.b2b.R.layout.activity_input_order_code, LAYOUT_ACTIVITYINPUTORDERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldatia.b2b.R.layout.fragment_wholesaler_home, LAYOUT_FRAGMENTWHOLESALERHOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag picks the layout variant, so a root view with no tag cannot be bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINPUTORDERCODE: {
          // Only the exact "_0" tag is accepted; a known layout with any other tag throws instead
          // of returning null.
          if ("layout/activity_input_order_code_0".equals(tag)) {
            return new ActivityInputOrderCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_order_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHOLESALERHOME: {
          if ("layout/fragment_wholesaler_home_0".equals(tag)) {
            return new FragmentWholesalerHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wholesaler_home is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This variant only validates the tag on views[0] and then returns null for every layout, so
    // neither layout binds through a view array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is listed so its bindings can be resolved together with this
    // mapper's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_input_order_code_0", com.eldatia.b2b.R.layout.activity_input_order_code);
      sKeys.put("layout/fragment_wholesaler_home_0", com.eldatia.b2b.R.layout.fragment_wholesaler_home);
    }
  }
}
