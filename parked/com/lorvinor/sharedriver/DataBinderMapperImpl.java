/*
 * Maps layout resource ids and root-view tags to binding classes for twelve timeline layouts.
 * getDataBinder turns a layout id into a local index from 1 to 12 using INTERNAL_LAYOUT_ID_LOOKUP.
 * It then builds the matching binding, but only if the view's tag is that layout's exact tag
 * string. getLayoutId does the reverse step, from tag to layout id, using InnerLayoutIdLookup.
 * convertBrIdToString turns numeric property ids into names, and collectDependencies hands back
 * one further mapper from the data binding library.
 */
package com.lorvinor.sharedriver;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.lorvinor.sharedriver.databinding.TimelineFirstBinding;
import com.lorvinor.sharedriver.databinding.TimelineFirstNightBinding;
import com.lorvinor.sharedriver.databinding.TimelineLastBinding;
import com.lorvinor.sharedriver.databinding.TimelineLastNightBinding;
import com.lorvinor.sharedriver.databinding.TimelineMainBinding;
import com.lorvinor.sharedriver.databinding.TimelineMainNightBinding;
import com.lorvinor.sharedriver.databinding.TimelineSecondLastBinding;
import com.lorvinor.sharedriver.databinding.TimelineSecondLastNightBinding;
import com.lorvinor.sharedriver.databinding.TimelineBillViewBinding;
import com.lorvinor.sharedriver.databinding.TimelineBillViewNightBinding;
import com.lorvinor.sharedriver.databinding.TimelineBinding;
import com.lorvinor.sharedriver.databinding.TimelineNightBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 rather than 0 because SparseIntArray.get returns 0 for an absent key,
   * so 0 can only mean "not one of these layouts".
   */
  private static final int LAYOUT_SDITEMTIMELINEFIRST = 1;

  private static final int LAYOUT_SDITEMTIMELINEFIRSTNIGHT = 2;

  private static final int LAYOUT_SDITEMTIMELINELAST = 3;

  private static final int LAYOUT_SDITEMTIMELINELASTNIGHT = 4;

  private static final int LAYOUT_SDITEMTIMELINEMAIN = 5;

  private static final int LAYOUT_SDITEMTIMELINEMAINNIGHT = 6;

  private static final int LAYOUT_SDITEMTIMELINESECONDLAST = 7;

  private static final int LAYOUT_SDITEMTIMELINESECONDLASTNIGHT = 8;

  private static final int LAYOUT_SDTIMELINE = 9;

  private static final int LAYOUT_SDTIMELINEBILLVIEW = 10;

  private static final int LAYOUT_SDTIMELINEBILLVIEWNIGHT = 11;

  private static final int LAYOUT_SDTIMELINENIGHT = 12;

  /**
   * Keyed by layout resource id, valued by local index; filled once in the static block below with
   * one entry per constant above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_first, LAYOUT_SDITEMTIMELINEFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_first_night, LAYOUT_SDITEMTIMELINEFIRSTNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_last, LAYOUT_SDITEMTIMELINELAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_last_night, LAYOUT_SDITEMTIMELINELASTNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_main, LAYOUT_SDITEMTIMELINEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_main_night, LAYOUT_SDITEMTIMELINEMAINNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_second_last, LAYOUT_SDITEMTIMELINESECONDLAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_second_last_night, LAYOUT_SDITEMTIMELINESECONDLASTNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_timeline, LAYOUT_SDTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_timeline_bill_view, LAYOUT_SDTIMELINEBILLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_timeline_bill_view_night, LAYOUT_SDTIMELINEBILLVIEWNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorvinor.sharedriver.AppResources.Layout.sd_timeline_night, LAYOUT_SDTIMELINENIGHT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id missing from the table reads as 0, fails the test below and ends at return null
    // without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required before any case is tried; a null tag throws RuntimeException even for a
      // known layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every stored index is matched by exactly one case, and each case either returns or throws,
      // so a known id never reaches return null.
      switch(localizedLayoutId) {
        case  LAYOUT_SDITEMTIMELINEFIRST: {
          // Each case accepts only its own layout's tag, formed as "layout/" + name + "_0". For
          // example, the first layout's id with tag "layout/sd_item_timeline_first_0" builds
          // TimelineFirstBinding, while the same id with "layout/sd_timeline_0" throws
          // IllegalArgumentException naming both.
          if ("layout/sd_item_timeline_first_0".equals(tag)) {
            return new TimelineFirstBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_item_timeline_first is invalid. Received: " + tag);
        }
        case  LAYOUT_SDITEMTIMELINEFIRSTNIGHT: {
          if ("layout/sd_item_timeline_first_night_0".equals(tag)) {
            return new TimelineFirstNightBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_item_timeline_first_night is invalid. Received: " + tag);
        }
        case  LAYOUT_SDITEMTIMELINELAST: {
          if ("layout/sd_item_timeline_last_0".equals(tag)) {
            return new TimelineLastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_item_timeline_last is invalid. Received: " + tag);
        }
        case  LAYOUT_SDITEMTIMELINELASTNIGHT: {
          if ("layout/sd_item_timeline_last_night_0".equals(tag)) {
            return new TimelineLastNightBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_item_timeline_last_night is invalid. Received: " + tag);
        }
        case  LAYOUT_SDITEMTIMELINEMAIN: {
          if ("layout/sd_item_timeline_main_0".equals(tag)) {
            return new TimelineMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_item_timeline_main is invalid. Received: " + tag);
        }
        case  LAYOUT_SDITEMTIMELINEMAINNIGHT: {
          if ("layout/sd_item_timeline_main_night_0".equals(tag)) {
            return new TimelineMainNightBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_item_timeline_main_night is invalid. Received: " + tag);
        }
        case  LAYOUT_SDITEMTIMELINESECONDLAST: {
          if ("layout/sd_item_timeline_second_last_0".equals(tag)) {
            return new TimelineSecondLastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_item_timeline_second_last is invalid. Received: " + tag);
        }
        case  LAYOUT_SDITEMTIMELINESECONDLASTNIGHT: {
          if ("layout/sd_item_timeline_second_last_night_0".equals(tag)) {
            return new TimelineSecondLastNightBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_item_timeline_second_last_night is invalid. Received: " + tag);
        }
        case  LAYOUT_SDTIMELINE: {
          if ("layout/sd_timeline_0".equals(tag)) {
            return new TimelineBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_SDTIMELINEBILLVIEW: {
          if ("layout/sd_timeline_bill_view_0".equals(tag)) {
            return new TimelineBillViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_timeline_bill_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SDTIMELINEBILLVIEWNIGHT: {
          if ("layout/sd_timeline_bill_view_night_0".equals(tag)) {
            return new TimelineBillViewNightBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_timeline_bill_view_night is invalid. Received: " + tag);
        }
        case  LAYOUT_SDTIMELINENIGHT: {
          if ("layout/sd_timeline_night_0".equals(tag)) {
            return new TimelineNightBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sd_timeline_night is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. For a known id it must be non-null or
      // RuntimeException is thrown; otherwise this overload returns null and builds no binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both yield 0, the same "not found" value used by the id table.
    if (tag == null) {
      return 0;
    }
    // Keys are the same tag strings getDataBinder checks. For example, "layout/sd_timeline_0"
    // gives the sd_timeline id, and that id with a view carrying this tag makes getDataBinder
    // return TimelineBinding.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not stored, so 5 or -1 both give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The returned list always holds exactly this one mapper.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 is "_all"; ids 1 to 4 name the bindable properties.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "timelineitem");
      sKeys.put(2, "isNoMoreBookingDisabled");
      sKeys.put(3, "timelineViewModel");
      sKeys.put(4, "isNoMoreBookingVisible");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Mirrors INTERNAL_LAYOUT_ID_LOOKUP in the other direction: each of the twelve tags maps to
     * its layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/sd_item_timeline_first_0", com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_first);
      sKeys.put("layout/sd_item_timeline_first_night_0", com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_first_night);
      sKeys.put("layout/sd_item_timeline_last_0", com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_last);
      sKeys.put("layout/sd_item_timeline_last_night_0", com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_last_night);
      sKeys.put("layout/sd_item_timeline_main_0", com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_main);
      sKeys.put("layout/sd_item_timeline_main_night_0", com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_main_night);
      sKeys.put("layout/sd_item_timeline_second_last_0", com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_second_last);
      sKeys.put("layout/sd_item_timeline_second_last_night_0", com.lorvinor.sharedriver.AppResources.Layout.sd_item_timeline_second_last_night);
      sKeys.put("layout/sd_timeline_0", com.lorvinor.sharedriver.AppResources.Layout.sd_timeline);
      sKeys.put("layout/sd_timeline_bill_view_0", com.lorvinor.sharedriver.AppResources.Layout.sd_timeline_bill_view);
      sKeys.put("layout/sd_timeline_bill_view_night_0", com.lorvinor.sharedriver.AppResources.Layout.sd_timeline_bill_view_night);
      sKeys.put("layout/sd_timeline_night_0", com.lorvinor.sharedriver.AppResources.Layout.sd_timeline_night);
    }
  }
}
