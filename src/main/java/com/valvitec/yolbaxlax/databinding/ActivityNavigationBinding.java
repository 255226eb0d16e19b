/*
 * Gives navigation screen code final, typed references to twenty-two child views of the
 * activity_navigation layout, plus its ConstraintLayout root, which is exposed both by getRoot()
 * and as main. Widgets from the imported navigation SDK (AMapNaviView, DriveWayView) and the app's
 * own TrafficProgressBar are looked up the same way as plain platform widgets. inflate builds the
 * tree and hands its root to bind. bind resolves every id in a fixed order and either returns a
 * fully populated holder or throws a NullPointerException naming the first id it could not find. A
 * holder therefore never has a null field.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.view.DriveWayView;
import com.valvitec.yolbaxlax.R;
import com.valvitec.yolbaxlax.ui.view.TrafficProgressBar;

@SuppressWarnings("unused")
public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnArrowToggle;

  @NonNull
  public final Button btnEndNavigation;

  @NonNull
  public final ImageView ivOverview;

  @NonNull
  public final ImageView ivVoiceSwitch;

  @NonNull
  public final LinearLayout llNaviInfoContainer;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView modelCrossPic;

  @NonNull
  public final DriveWayView myDriveWayView;

  @NonNull
  public final TrafficProgressBar myTrafficBarView;

  @NonNull
  public final LinearLayout naviTopWindow;

  @NonNull
  public final TextView naviTopWindowCurrentDistance;

  @NonNull
  public final TextView naviTopWindowNextRoadName;

  @NonNull
  public final ImageView naviTopWindowNextTurn;

  @NonNull
  public final AMapNaviView navigationMap;

  @NonNull
  public final LinearLayout navigationWarning;

  @NonNull
  public final TextView tvArrivalLabel;

  @NonNull
  public final TextView tvCurrentRoadName;

  @NonNull
  public final TextView tvNavigationInstruction;

  @NonNull
  public final TextView tvRemainingDistance;

  @NonNull
  public final TextView tvRemainingDistanceUnit;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvRemainingTimeUnit;

  @NonNull
  public final TextView tvSpeedValue;

  /**
   * Private, so instances come only from bind (directly or through inflate), which passes nothing
   * here until all twenty-two lookups have returned non-null.
   */
  private ActivityNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnArrowToggle, @NonNull Button btnEndNavigation,
      @NonNull ImageView ivOverview, @NonNull ImageView ivVoiceSwitch,
      @NonNull LinearLayout llNaviInfoContainer, @NonNull ConstraintLayout main,
      @NonNull ImageView modelCrossPic, @NonNull DriveWayView myDriveWayView,
      @NonNull TrafficProgressBar myTrafficBarView, @NonNull LinearLayout naviTopWindow,
      @NonNull TextView naviTopWindowCurrentDistance, @NonNull TextView naviTopWindowNextRoadName,
      @NonNull ImageView naviTopWindowNextTurn, @NonNull AMapNaviView navigationMap,
      @NonNull LinearLayout navigationWarning, @NonNull TextView tvArrivalLabel,
      @NonNull TextView tvCurrentRoadName, @NonNull TextView tvNavigationInstruction,
      @NonNull TextView tvRemainingDistance, @NonNull TextView tvRemainingDistanceUnit,
      @NonNull TextView tvRemainingTime, @NonNull TextView tvRemainingTimeUnit,
      @NonNull TextView tvSpeedValue) {
    this.rootView = rootView;
    this.btnArrowToggle = btnArrowToggle;
    this.btnEndNavigation = btnEndNavigation;
    this.ivOverview = ivOverview;
    this.ivVoiceSwitch = ivVoiceSwitch;
    this.llNaviInfoContainer = llNaviInfoContainer;
    this.main = main;
    this.modelCrossPic = modelCrossPic;
    this.myDriveWayView = myDriveWayView;
    this.myTrafficBarView = myTrafficBarView;
    this.naviTopWindow = naviTopWindow;
    this.naviTopWindowCurrentDistance = naviTopWindowCurrentDistance;
    this.naviTopWindowNextRoadName = naviTopWindowNextRoadName;
    this.naviTopWindowNextTurn = naviTopWindowNextTurn;
    this.navigationMap = navigationMap;
    this.navigationWarning = navigationWarning;
    this.tvArrivalLabel = tvArrivalLabel;
    this.tvCurrentRoadName = tvCurrentRoadName;
    this.tvNavigationInstruction = tvNavigationInstruction;
    this.tvRemainingDistance = tvRemainingDistance;
    this.tvRemainingDistanceUnit = tvRemainingDistanceUnit;
    this.tvRemainingTime = tvRemainingTime;
    this.tvRemainingTimeUnit = tvRemainingTimeUnit;
    this.tvSpeedValue = tvSpeedValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller then places getRoot() itself, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind requires; a
    // non-null parent still lets the root's layout_ attributes be resolved.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id first and then looks it up, so on null the break leaves id naming
      // that view. The order is fixed, so if several views are missing, only the earliest in this
      // sequence is reported.
      id = R.id.btn_arrow_toggle;
      ImageButton btnArrowToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowToggle == null) {
        break missingId;
      }

      id = R.id.btn_end_navigation;
      Button btnEndNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnEndNavigation == null) {
        break missingId;
      }

      id = R.id.iv_overview;
      ImageView ivOverview = ViewBindings.findChildViewById(rootView, id);
      if (ivOverview == null) {
        break missingId;
      }

      id = R.id.iv_voice_switch;
      ImageView ivVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.ll_navi_info_container;
      LinearLayout llNaviInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNaviInfoContainer == null) {
        break missingId;
      }

      // Taken from the root by cast, after five lookups have already passed, so a root that is not
      // a ConstraintLayout throws ClassCastException here only once those five views exist.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.modelCrossPic;
      ImageView modelCrossPic = ViewBindings.findChildViewById(rootView, id);
      if (modelCrossPic == null) {
        break missingId;
      }

      id = R.id.myDriveWayView;
      // The generic lookup casts to DriveWayView on assignment, so a view of another class under
      // this id throws ClassCastException rather than being reported as missing.
      DriveWayView myDriveWayView = ViewBindings.findChildViewById(rootView, id);
      if (myDriveWayView == null) {
        break missingId;
      }

      id = R.id.myTrafficBarView;
      TrafficProgressBar myTrafficBarView = ViewBindings.findChildViewById(rootView, id);
      if (myTrafficBarView == null) {
        break missingId;
      }

      id = R.id.navi_top_window;
      LinearLayout naviTopWindow = ViewBindings.findChildViewById(rootView, id);
      if (naviTopWindow == null) {
        break missingId;
      }

      id = R.id.navi_top_window_current_distance;
      TextView naviTopWindowCurrentDistance = ViewBindings.findChildViewById(rootView, id);
      if (naviTopWindowCurrentDistance == null) {
        break missingId;
      }

      id = R.id.navi_top_window_next_road_name;
      TextView naviTopWindowNextRoadName = ViewBindings.findChildViewById(rootView, id);
      if (naviTopWindowNextRoadName == null) {
        break missingId;
      }

      id = R.id.navi_top_window_next_turn;
      ImageView naviTopWindowNextTurn = ViewBindings.findChildViewById(rootView, id);
      if (naviTopWindowNextTurn == null) {
        break missingId;
      }

      id = R.id.navigationMap;
      // If this lookup fails, the message names navigationMap and none of the nine ids after it
      // are checked.
      AMapNaviView navigationMap = ViewBindings.findChildViewById(rootView, id);
      if (navigationMap == null) {
        break missingId;
      }

      id = R.id.navigation_warning;
      LinearLayout navigationWarning = ViewBindings.findChildViewById(rootView, id);
      if (navigationWarning == null) {
        break missingId;
      }

      id = R.id.tv_arrival_label;
      TextView tvArrivalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalLabel == null) {
        break missingId;
      }

      id = R.id.tv_current_road_name;
      TextView tvCurrentRoadName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRoadName == null) {
        break missingId;
      }

      id = R.id.tv_navigation_instruction;
      TextView tvNavigationInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigationInstruction == null) {
        break missingId;
      }

      id = R.id.tv_remaining_distance;
      TextView tvRemainingDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingDistance == null) {
        break missingId;
      }

      id = R.id.tv_remaining_distance_unit;
      TextView tvRemainingDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time_unit;
      TextView tvRemainingTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTimeUnit == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again here and gives
      // the same object already held in main.
      return new ActivityNavigationBinding((ConstraintLayout) rootView, btnArrowToggle,
          btnEndNavigation, ivOverview, ivVoiceSwitch, llNaviInfoContainer, main, modelCrossPic,
          myDriveWayView, myTrafficBarView, naviTopWindow, naviTopWindowCurrentDistance,
          naviTopWindowNextRoadName, naviTopWindowNextTurn, navigationMap, navigationWarning,
          tvArrivalLabel, tvCurrentRoadName, tvNavigationInstruction, tvRemainingDistance,
          tvRemainingDistanceUnit, tvRemainingTime, tvRemainingTimeUnit, tvSpeedValue);
    }
    // id is definitely set here, because the only way in is a break that follows an id assignment.
    // getResourceName converts it to package:type/entry form, so a missing tv_speed_value is
    // reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
