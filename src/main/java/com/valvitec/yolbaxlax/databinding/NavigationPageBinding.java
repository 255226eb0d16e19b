/*
 * Gives typed access to the eleven views with ids in the navigation_page layout, as public final
 * fields that the constructor fills once. Callers get an instance in one of two ways: an inflate
 * overload builds a new view tree from the layout, or bind wraps a tree that is already inflated.
 * Both routes end in ViewDataBinding with R.layout.navigation_page. The overloads that take no
 * component argument pass DataBindingUtil.getDefaultComponent(), so both forms reach the same
 * code.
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

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.view.DriveWayView;
import com.valvitec.yolbaxlax.R;
import com.valvitec.yolbaxlax.navigationPage.widget.NaviBottomInfoLayout;
import com.valvitec.yolbaxlax.ui.view.TrafficProgressBar;

public abstract class NavigationPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivOverview;

  @NonNull
  public final ImageView modelCrossPic;

  @NonNull
  public final DriveWayView myDriveWayView;

  @NonNull
  public final TrafficProgressBar myTrafficBar;

  @NonNull
  public final NaviBottomInfoLayout naviBottomInfo;

  @NonNull
  public final LinearLayout naviTopWindow;

  @NonNull
  public final TextView naviTopWindowCurrentDistance;

  @NonNull
  public final TextView naviTopWindowNextRoadName;

  @NonNull
  public final ImageView naviTopWindowNextTurn;

  @NonNull
  public final AMapNaviView naviView;

  /**
   * Receives views that were already found in the inflated tree, and each one is stored in the
   * field of the same name. _localFieldCount is the number of observable fields the subclass
   * tracks.
   */
  protected NavigationPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMute, ImageView ivOverview, ImageView modelCrossPic, DriveWayView myDriveWayView,
      TrafficProgressBar myTrafficBar, NaviBottomInfoLayout naviBottomInfo, LinearLayout naviTopWindow,
      TextView naviTopWindowCurrentDistance, TextView naviTopWindowNextRoadName,
      ImageView naviTopWindowNextTurn, AMapNaviView naviView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMute = ivMute;
    this.ivOverview = ivOverview;
    this.modelCrossPic = modelCrossPic;
    this.myDriveWayView = myDriveWayView;
    this.myTrafficBar = myTrafficBar;
    this.naviBottomInfo = naviBottomInfo;
    this.naviTopWindow = naviTopWindow;
    this.naviTopWindowCurrentDistance = naviTopWindowCurrentDistance;
    this.naviTopWindowNextRoadName = naviTopWindowNextRoadName;
    this.naviTopWindowNextTurn = naviTopWindowNextTurn;
    this.naviView = naviView;
  }

  /**
   * With attachToRoot true, the new tree is added to root. With false, root only supplies layout
   * parameters, and a null root leaves the tree detached.
   */
  @NonNull
  public static NavigationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the result always wraps navigation_page. A null component is
    // accepted.
    return ViewDataBinding.<NavigationPageBinding>inflateInternal(inflater, R.layout.navigation_page, root, attachToRoot, component);
  }

  @NonNull
  public static NavigationPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NavigationPageBinding>inflateInternal(inflater, R.layout.navigation_page, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from navigation_page for the cast in the overload
   * below to hold.
   */
  public static NavigationPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NavigationPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (NavigationPageBinding)bind(component, view, R.layout.navigation_page);
  }
}
