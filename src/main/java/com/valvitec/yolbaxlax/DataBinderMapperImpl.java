/*
 * Maps layout resource ids and root-view tags to binding objects for three layouts. Each
 * getDataBinder overload first turns the resource id into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected string before
 * building the binding. An unknown layout yields null, a missing tag throws a RuntimeException and
 * a wrong tag throws an IllegalArgumentException. getLayoutId goes the other way, from tag string
 * to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns a binding id into its
 * name.
 */
package com.valvitec.yolbaxlax;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvitec.yolbaxlax.databinding.NavigationPageBottomInfoBindingImpl;
import com.valvitec.yolbaxlax.databinding.PathPageNavtypeSelectorBindingImpl;
import com.valvitec.yolbaxlax.databinding.PathPagePathSelectorItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_NAVIGATIONPAGEBOTTOMINFO = 1;

  private static final int LAYOUT_PATHPAGENAVTYPESELECTOR = 2;

  private static final int LAYOUT_PATHPAGEPATHSELECTORITEM = 3;

  /**
   * Capacity 3 matches the three layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_page_bottom_info, LAYOUT_NAVIGATIONPAGEBOTTOMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.path_page_navtype_selector, LAYOUT_PATHPAGENAVTYPESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.path_page_path_selector_item, LAYOUT_PATHPAGEPATHSELECTORITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: a layout id never put in the table gives 0, fails this test and falls through to
    // return null.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be handled, so an unrelated view without
      // a tag gives null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_NAVIGATIONPAGEBOTTOMINFO: {
          // The expected tag, including its _0 suffix, must match exactly; any other tag for this
          // layout ends in an IllegalArgumentException that names what was received.
          if ("layout/navigation_page_bottom_info_0".equals(tag)) {
            // This binding takes an array even for a single view, which is why the array overload
            // below also handles this layout.
            return new NavigationPageBottomInfoBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for navigation_page_bottom_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PATHPAGENAVTYPESELECTOR: {
          if ("layout/path_page_navtype_selector_0".equals(tag)) {
            return new PathPageNavtypeSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for path_page_navtype_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_PATHPAGEPATHSELECTORITEM: {
          if ("layout/path_page_path_selector_item_0".equals(tag)) {
            return new PathPagePathSelectorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for path_page_path_selector_item is invalid. Received: " + tag);
        }
      }
    }
    // Only reached for layouts absent from the table, since each case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views are passed on as they are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only navigation_page_bottom_info is handled here; the other two known layouts match no
      // case and fall through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_NAVIGATIONPAGEBOTTOMINFO: {
          if ("layout/navigation_page_bottom_info_0".equals(tag)) {
            return new NavigationPageBottomInfoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for navigation_page_bottom_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 stands for no layout, both for a null tag here and for a tag not in the map below.
    if (tag == null) {
      return 0;
    }
    // The null check comes before unboxing because an unknown tag yields null from the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, the only key in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * These tag strings must match the ones tested in getDataBinder, or getLayoutId and binding
   * creation will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/navigation_page_bottom_info_0", R.layout.navigation_page_bottom_info);
      sKeys.put("layout/path_page_navtype_selector_0", R.layout.path_page_navtype_selector);
      sKeys.put("layout/path_page_path_selector_item_0", R.layout.path_page_path_selector_item);
    }
  }
}
