/*
 * Wraps the fragment_route_plan layout in an object holding the root ConstraintLayout and one
 * typed, non-null reference per required view. Callers either use one of the two inflate methods,
 * both of which end in bind, or pass an already inflated tree straight to bind. bind looks up
 * every required id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. A returned binding therefore has all 39 public view
 * fields set. Those fields are final, so the binding keeps pointing at the views of that one
 * inflation.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.valvitec.yolbaxlax.R;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot without knowing which
 * layout this class binds.
 */
public final class FragmentRoutePlanBinding implements ViewBinding {
  /**
   * The root of the bound tree is kept private and exposed only through getRoot, which narrows the
   * return type from View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five ImageButton fields btnBus, btnCycling, btnDriving, btnTruck and btnWalking are
   * independent references, and nothing in this class ties them together or tracks which one is
   * selected.
   */
  @NonNull
  public final ImageButton btnBus;

  @NonNull
  public final Button btnBusStepDetailCancel;

  @NonNull
  public final Button btnBusStepDetailShow;

  @NonNull
  public final ImageButton btnCycling;

  @NonNull
  public final ImageButton btnDriving;

  @NonNull
  public final Button btnLimitInfoCancelButton;

  @NonNull
  public final LinearLayout btnShowLimitInfo;

  @NonNull
  public final LinearLayout btnStartNavigation;

  @NonNull
  public final LinearLayout btnTransType;

  @NonNull
  public final ImageButton btnTruck;

  @NonNull
  public final ImageButton btnWalking;

  @NonNull
  public final TextView calculateErrorMsg;

  @NonNull
  public final ConstraintLayout clBusStepDetail;

  @NonNull
  public final ConstraintLayout clLimitInfo;

  /**
   * The RadioGroup and the three RadioButton fields after it are each bound as separately required
   * views, so if any one of those ids is missing from the layout, bind fails.
   */
  @NonNull
  public final RadioGroup driveStrategyOptions;

  @NonNull
  public final RadioButton driveStrategyOptionsDefault;

  @NonNull
  public final RadioButton driveStrategyOptionsPriorityHighSpeed;

  @NonNull
  public final RadioButton driveStrategyOptionsSaveMoney;

  @NonNull
  public final FrameLayout flRoutePlanMapContainer;

  /**
   * None of the five RecyclerView fields gets an adapter or layout manager in this class, so each
   * needs both set before it can show items.
   */
  @NonNull
  public final RecyclerView forbiddenInfo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView labelForbidden;

  @NonNull
  public final TextView labelLimit;

  @NonNull
  public final RecyclerView limitInfo;

  @NonNull
  public final LinearLayout llForbiddenInfo;

  @NonNull
  public final FrameLayout llInfoContainer;

  @NonNull
  public final LinearLayout llInfoContent;

  @NonNull
  public final LinearLayout llLimitInfo;

  /**
   * Because this field is declared as a ProgressBar, the view with id ll_loading must be a
   * ProgressBar or a subclass, or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ProgressBar llLoading;

  @NonNull
  public final FrameLayout llRoutesContainer;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final TextView mapInfo;

  /**
   * This map view type comes from the com.amap.api.maps package; bind only finds the view and
   * forwards no lifecycle calls to it, so whoever holds the binding must do that.
   */
  @NonNull
  public final TextureMapView routePlanMap;

  @NonNull
  public final RecyclerView rvBusStepDetail;

  @NonNull
  public final RecyclerView rvRoutes;

  @NonNull
  public final RecyclerView rvVehiclePlates;

  @NonNull
  public final TextView tvBusStepTotalTime;

  @NonNull
  public final TextView tvDestinationName;

  @NonNull
  public final TextView tvLimitCarPlate;

  /**
   * The constructor is private, so instances only come from bind. It stores each argument
   * unchanged and does no null checks of its own, relying on bind to have rejected missing views
   * already.
   */
  private FragmentRoutePlanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBus,
      @NonNull Button btnBusStepDetailCancel, @NonNull Button btnBusStepDetailShow,
      @NonNull ImageButton btnCycling, @NonNull ImageButton btnDriving,
      @NonNull Button btnLimitInfoCancelButton, @NonNull LinearLayout btnShowLimitInfo,
      @NonNull LinearLayout btnStartNavigation, @NonNull LinearLayout btnTransType,
      @NonNull ImageButton btnTruck, @NonNull ImageButton btnWalking,
      @NonNull TextView calculateErrorMsg, @NonNull ConstraintLayout clBusStepDetail,
      @NonNull ConstraintLayout clLimitInfo, @NonNull RadioGroup driveStrategyOptions,
      @NonNull RadioButton driveStrategyOptionsDefault,
      @NonNull RadioButton driveStrategyOptionsPriorityHighSpeed,
      @NonNull RadioButton driveStrategyOptionsSaveMoney,
      @NonNull FrameLayout flRoutePlanMapContainer, @NonNull RecyclerView forbiddenInfo,
      @NonNull ImageView ivClose, @NonNull TextView labelForbidden, @NonNull TextView labelLimit,
      @NonNull RecyclerView limitInfo, @NonNull LinearLayout llForbiddenInfo,
      @NonNull FrameLayout llInfoContainer, @NonNull LinearLayout llInfoContent,
      @NonNull LinearLayout llLimitInfo, @NonNull ProgressBar llLoading,
      @NonNull FrameLayout llRoutesContainer, @NonNull FrameLayout loadingOverlay,
      @NonNull TextView mapInfo, @NonNull TextureMapView routePlanMap,
      @NonNull RecyclerView rvBusStepDetail, @NonNull RecyclerView rvRoutes,
      @NonNull RecyclerView rvVehiclePlates, @NonNull TextView tvBusStepTotalTime,
      @NonNull TextView tvDestinationName, @NonNull TextView tvLimitCarPlate) {
    this.rootView = rootView;
    this.btnBus = btnBus;
    this.btnBusStepDetailCancel = btnBusStepDetailCancel;
    this.btnBusStepDetailShow = btnBusStepDetailShow;
    this.btnCycling = btnCycling;
    this.btnDriving = btnDriving;
    this.btnLimitInfoCancelButton = btnLimitInfoCancelButton;
    this.btnShowLimitInfo = btnShowLimitInfo;
    this.btnStartNavigation = btnStartNavigation;
    this.btnTransType = btnTransType;
    this.btnTruck = btnTruck;
    this.btnWalking = btnWalking;
    this.calculateErrorMsg = calculateErrorMsg;
    this.clBusStepDetail = clBusStepDetail;
    this.clLimitInfo = clLimitInfo;
    this.driveStrategyOptions = driveStrategyOptions;
    this.driveStrategyOptionsDefault = driveStrategyOptionsDefault;
    this.driveStrategyOptionsPriorityHighSpeed = driveStrategyOptionsPriorityHighSpeed;
    this.driveStrategyOptionsSaveMoney = driveStrategyOptionsSaveMoney;
    this.flRoutePlanMapContainer = flRoutePlanMapContainer;
    this.forbiddenInfo = forbiddenInfo;
    this.ivClose = ivClose;
    this.labelForbidden = labelForbidden;
    this.labelLimit = labelLimit;
    this.limitInfo = limitInfo;
    this.llForbiddenInfo = llForbiddenInfo;
    this.llInfoContainer = llInfoContainer;
    this.llInfoContent = llInfoContent;
    this.llLimitInfo = llLimitInfo;
    this.llLoading = llLoading;
    this.llRoutesContainer = llRoutesContainer;
    this.loadingOverlay = loadingOverlay;
    this.mapInfo = mapInfo;
    this.routePlanMap = routePlanMap;
    this.rvBusStepDetail = rvBusStepDetail;
    this.rvRoutes = rvRoutes;
    this.rvVehiclePlates = rvVehiclePlates;
    this.tvBusStepTotalTime = tvBusStepTotalTime;
    this.tvDestinationName = tvDestinationName;
    this.tvLimitCarPlate = tvLimitCarPlate;
  }

  /**
   * Returns the exact view that was passed to bind, typed as ConstraintLayout rather than plain
   * View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no container the root gets no layout params from
   * a parent, and nothing is attached.
   */
  @NonNull
  public static FragmentRoutePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it; with
   * false, parent may be null.
   */
  @NonNull
  public static FragmentRoutePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that attaching is done explicitly below; passing parent still lets
    // LayoutInflater build layout params for the root that suit that parent.
    View root = inflater.inflate(R.layout.fragment_route_plan, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if an id is missing, the exception is thrown
      // after the tree is already inside parent.
      parent.addView(root);
    }
    // Both inflate paths reach the same bind checks, so a layout missing any required id fails the
    // same way however it is inflated.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as its root is a ConstraintLayout and every
   * required id exists under it.
   */
  @NonNull
  public static FragmentRoutePlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block ends in a return when every lookup succeeds, and each break jumps past it
    // with id still holding the id just tried. Example: if btn_bus is found but
    // btn_bus_step_detail_cancel is not, id equals R.id.btn_bus_step_detail_cancel at the break,
    // the message names that resource, and the later ids are never checked.
    missingId: {
      id = R.id.btn_bus;
      // The generic return type of findChildViewById is inferred from the local's type, so a view
      // that exists under this id but is not an ImageButton fails with a ClassCastException here,
      // not with the missing-id message.
      ImageButton btnBus = ViewBindings.findChildViewById(rootView, id);
      if (btnBus == null) {
        break missingId;
      }

      id = R.id.btn_bus_step_detail_cancel;
      Button btnBusStepDetailCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnBusStepDetailCancel == null) {
        break missingId;
      }

      id = R.id.btn_bus_step_detail_show;
      Button btnBusStepDetailShow = ViewBindings.findChildViewById(rootView, id);
      if (btnBusStepDetailShow == null) {
        break missingId;
      }

      id = R.id.btn_cycling;
      ImageButton btnCycling = ViewBindings.findChildViewById(rootView, id);
      if (btnCycling == null) {
        break missingId;
      }

      id = R.id.btn_driving;
      ImageButton btnDriving = ViewBindings.findChildViewById(rootView, id);
      if (btnDriving == null) {
        break missingId;
      }

      id = R.id.btn_limit_info_cancel_button;
      Button btnLimitInfoCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (btnLimitInfoCancelButton == null) {
        break missingId;
      }

      id = R.id.btn_show_limit_info;
      LinearLayout btnShowLimitInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLimitInfo == null) {
        break missingId;
      }

      id = R.id.btn_start_navigation;
      LinearLayout btnStartNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNavigation == null) {
        break missingId;
      }

      id = R.id.btn_trans_type;
      LinearLayout btnTransType = ViewBindings.findChildViewById(rootView, id);
      if (btnTransType == null) {
        break missingId;
      }

      id = R.id.btn_truck;
      ImageButton btnTruck = ViewBindings.findChildViewById(rootView, id);
      if (btnTruck == null) {
        break missingId;
      }

      id = R.id.btn_walking;
      ImageButton btnWalking = ViewBindings.findChildViewById(rootView, id);
      if (btnWalking == null) {
        break missingId;
      }

      id = R.id.calculate_error_msg;
      TextView calculateErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (calculateErrorMsg == null) {
        break missingId;
      }

      id = R.id.cl_bus_step_detail;
      ConstraintLayout clBusStepDetail = ViewBindings.findChildViewById(rootView, id);
      if (clBusStepDetail == null) {
        break missingId;
      }

      id = R.id.cl_limit_info;
      ConstraintLayout clLimitInfo = ViewBindings.findChildViewById(rootView, id);
      if (clLimitInfo == null) {
        break missingId;
      }

      id = R.id.drive_strategy_options;
      RadioGroup driveStrategyOptions = ViewBindings.findChildViewById(rootView, id);
      if (driveStrategyOptions == null) {
        break missingId;
      }

      id = R.id.drive_strategy_options_default;
      RadioButton driveStrategyOptionsDefault = ViewBindings.findChildViewById(rootView, id);
      if (driveStrategyOptionsDefault == null) {
        break missingId;
      }

      id = R.id.drive_strategy_options_priority_high_speed;
      RadioButton driveStrategyOptionsPriorityHighSpeed = ViewBindings.findChildViewById(rootView, id);
      if (driveStrategyOptionsPriorityHighSpeed == null) {
        break missingId;
      }

      id = R.id.drive_strategy_options_save_money;
      RadioButton driveStrategyOptionsSaveMoney = ViewBindings.findChildViewById(rootView, id);
      if (driveStrategyOptionsSaveMoney == null) {
        break missingId;
      }

      id = R.id.fl_route_plan_map_container;
      FrameLayout flRoutePlanMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRoutePlanMapContainer == null) {
        break missingId;
      }

      id = R.id.forbidden_info;
      RecyclerView forbiddenInfo = ViewBindings.findChildViewById(rootView, id);
      if (forbiddenInfo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.label_forbidden;
      TextView labelForbidden = ViewBindings.findChildViewById(rootView, id);
      if (labelForbidden == null) {
        break missingId;
      }

      id = R.id.label_limit;
      TextView labelLimit = ViewBindings.findChildViewById(rootView, id);
      if (labelLimit == null) {
        break missingId;
      }

      id = R.id.limit_info;
      RecyclerView limitInfo = ViewBindings.findChildViewById(rootView, id);
      if (limitInfo == null) {
        break missingId;
      }

      id = R.id.ll_forbidden_info;
      LinearLayout llForbiddenInfo = ViewBindings.findChildViewById(rootView, id);
      if (llForbiddenInfo == null) {
        break missingId;
      }

      id = R.id.ll_info_container;
      FrameLayout llInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_info_content;
      LinearLayout llInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (llInfoContent == null) {
        break missingId;
      }

      id = R.id.ll_limit_info;
      LinearLayout llLimitInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLimitInfo == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      ProgressBar llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_routes_container;
      FrameLayout llRoutesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRoutesContainer == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.map_info;
      TextView mapInfo = ViewBindings.findChildViewById(rootView, id);
      if (mapInfo == null) {
        break missingId;
      }

      id = R.id.routePlanMap;
      TextureMapView routePlanMap = ViewBindings.findChildViewById(rootView, id);
      if (routePlanMap == null) {
        break missingId;
      }

      id = R.id.rv_bus_step_detail;
      RecyclerView rvBusStepDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvBusStepDetail == null) {
        break missingId;
      }

      id = R.id.rv_routes;
      RecyclerView rvRoutes = ViewBindings.findChildViewById(rootView, id);
      if (rvRoutes == null) {
        break missingId;
      }

      id = R.id.rv_vehicle_plates;
      RecyclerView rvVehiclePlates = ViewBindings.findChildViewById(rootView, id);
      if (rvVehiclePlates == null) {
        break missingId;
      }

      id = R.id.tv_bus_step_total_time;
      TextView tvBusStepTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBusStepTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_destination_name;
      TextView tvDestinationName = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationName == null) {
        break missingId;
      }

      // This is the last lookup, so getting past it means all 39 views were found.
      id = R.id.tv_limit_car_plate;
      TextView tvLimitCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitCarPlate == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a ConstraintLayout. Since the cast
      // runs only after every lookup, a tree that has both a missing id and a wrong root type
      // reports the missing id.
      return new FragmentRoutePlanBinding((ConstraintLayout) rootView, btnBus,
          btnBusStepDetailCancel, btnBusStepDetailShow, btnCycling, btnDriving,
          btnLimitInfoCancelButton, btnShowLimitInfo, btnStartNavigation, btnTransType, btnTruck,
          btnWalking, calculateErrorMsg, clBusStepDetail, clLimitInfo, driveStrategyOptions,
          driveStrategyOptionsDefault, driveStrategyOptionsPriorityHighSpeed,
          driveStrategyOptionsSaveMoney, flRoutePlanMapContainer, forbiddenInfo, ivClose,
          labelForbidden, labelLimit, limitInfo, llForbiddenInfo, llInfoContainer, llInfoContent,
          llLimitInfo, llLoading, llRoutesContainer, loadingOverlay, mapInfo, routePlanMap,
          rvBusStepDetail, rvRoutes, rvVehiclePlates, tvBusStepTotalTime, tvDestinationName,
          tvLimitCarPlate);
    }
    // The label missingId and this local variable share a name but sit in separate Java
    // namespaces. getResourceName turns the int id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means bind never hands out a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
