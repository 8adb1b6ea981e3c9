/*
 * Resolves layout resource ids and root-view tags to binding objects for this library's two
 * layouts. getDataBinder turns a resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected string and
 * builds the matching binding implementation. getLayoutId goes the other way, from tag string to
 * resource id, through InnerLayoutIdLookup; convertBrIdToString reads InnerBrLookup, and
 * collectDependencies returns the base adapters' mapper for the framework to consult as well.
 */
package com.ixvalor.videocroplibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvalor.videocroplibrary.databinding.ActivityTrimmerLayoutBindingImpl;
import com.ixvalor.videocroplibrary.databinding.VideoSelectLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYTRIMMERLAYOUT = 1;

  public static final int LAYOUT_VIDEOSELECTLAYOUT = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 means
   * the layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvalor.videocroplibrary.R.layout.activity_trimmer_layout, LAYOUT_ACTIVITYTRIMMERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixvalor.videocroplibrary.R.layout.video_select_layout, LAYOUT_VIDEOSELECTLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.video_select_layout maps to 2 and reaches the second case; any other
    // layout id yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTRIMMERLAYOUT: {
          // The tag must equal this string exactly; any other tag, even with the right layout id,
          // throws IllegalArgumentException.
          if ("layout/activity_trimmer_layout_0".equals(tag)) {
            return new ActivityTrimmerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trimmer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSELECTLAYOUT: {
          if ("layout/video_select_layout_0".equals(tag)) {
            return new VideoSelectLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_select_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns here, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Even when the layout is known and tagged, this overload builds no binding and ends in
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing; an unknown tag gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present, mapping to "_all"; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_trimmer_layout_0", com.ixvalor.videocroplibrary.R.layout.activity_trimmer_layout);
      sKeys.put("layout/video_select_layout_0", com.ixvalor.videocroplibrary.R.layout.video_select_layout);
    }
  }
}
