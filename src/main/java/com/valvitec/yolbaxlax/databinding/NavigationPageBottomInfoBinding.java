/*
 * The abstract data-binding type for the bottom panel layout, whose fields a concrete subclass
 * fills from the views it maps. inflate and bind do not build an instance themselves. They go
 * through ViewDataBinding and DataBindingUtil's mapper with the default component, so callers get
 * whichever subclass the mapper registers for this layout id.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvitec.yolbaxlax.R;

/**
 * Typed handle for R.layout.navigation_page_bottom_info, the panel that NaviBottomInfoLayout
 * inflates into itself: the running status with its toggle arrow and exit button, and the
 * finished status with time, distance and the finish button.
 */
public abstract class NavigationPageBottomInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView exitNaviBtn;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final LinearLayout llNavFinishStatus;

  @NonNull
  public final LinearLayout llNavingStatus;

  @NonNull
  public final TextView naviDistance;

  @NonNull
  public final TextView naviFinishBtn;

  @NonNull
  public final TextView naviUsedtime;

  /**
   * _localFieldCount is the number of observed fields. The subclass passes 0, because the layout
   * binds no variables.
   */
  protected NavigationPageBottomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView exitNaviBtn, ImageView ivDown, LinearLayout llNavFinishStatus,
      LinearLayout llNavingStatus, TextView naviDistance, TextView naviFinishBtn,
      TextView naviUsedtime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitNaviBtn = exitNaviBtn;
    this.ivDown = ivDown;
    this.llNavFinishStatus = llNavFinishStatus;
    this.llNavingStatus = llNavingStatus;
    this.naviDistance = naviDistance;
    this.naviFinishBtn = naviFinishBtn;
    this.naviUsedtime = naviUsedtime;
  }

  @NonNull
  public static NavigationPageBottomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id selects the binding class in the mapper. The default component is whatever
    // DataBindingUtil.setDefaultComponent last stored, or null if it was never set.
    return ViewDataBinding.<NavigationPageBottomInfoBinding>inflateInternal(inflater, R.layout.navigation_page_bottom_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NavigationPageBottomInfoBinding bind(@NonNull View view) {
    // The cast assumes the mapper resolves this layout id to a subclass of this type.
    return (NavigationPageBottomInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.navigation_page_bottom_info);
  }
}
