/*
 * Exposes eight views of the path_page_navtype_selector layout as typed fields that the
 * constructor sets once. These include the CardView root, three RoundLinearLayout views and a
 * RoundTextView. An instance comes from an inflate overload, which creates the view tree from the
 * layout, or from bind, which wraps a tree that is already inflated. All routes meet in
 * ViewDataBinding with R.layout.path_page_navtype_selector, and the overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.valvitec.yolbaxlax.R;

/**
 * Typed handle for R.layout.path_page_navtype_selector. Its root view is the CardView exposed as cvRoot.
 */
public abstract class PathPageNavtypeSelectorBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final LinearLayout llWayContainer;

  @NonNull
  public final LinearLayout rgSelectNavWay;

  @NonNull
  public final RoundLinearLayout rllCycling;

  @NonNull
  public final RoundLinearLayout rllDriving;

  @NonNull
  public final RoundLinearLayout rllWalking;

  @NonNull
  public final RoundTextView rtvAction;

  @NonNull
  public final TextView tvDestination;

  /**
   * Each view argument lands in the field of the same name. _localFieldCount gives the number of
   * observable fields the subclass tracks.
   */
  protected PathPageNavtypeSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvRoot, LinearLayout llWayContainer, LinearLayout rgSelectNavWay,
      RoundLinearLayout rllCycling, RoundLinearLayout rllDriving, RoundLinearLayout rllWalking,
      RoundTextView rtvAction, TextView tvDestination) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRoot = cvRoot;
    this.llWayContainer = llWayContainer;
    this.rgSelectNavWay = rgSelectNavWay;
    this.rllCycling = rllCycling;
    this.rllDriving = rllDriving;
    this.rllWalking = rllWalking;
    this.rtvAction = rtvAction;
    this.tvDestination = tvDestination;
  }

  /**
   * With attachToRoot true, the tree is added to root. With false, root only supplies layout
   * parameters, and a null root leaves the tree detached.
   */
  @NonNull
  public static PathPageNavtypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PathPageNavtypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the result always wraps path_page_navtype_selector. A null
    // component is accepted.
    return ViewDataBinding.<PathPageNavtypeSelectorBinding>inflateInternal(inflater, R.layout.path_page_navtype_selector, root, attachToRoot, component);
  }

  @NonNull
  public static PathPageNavtypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree, so the caller must attach getRoot() before the views show.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PathPageNavtypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PathPageNavtypeSelectorBinding>inflateInternal(inflater, R.layout.path_page_navtype_selector, null, false, component);
  }

  public static PathPageNavtypeSelectorBinding bind(@NonNull View view) {
    // Supplies the default component to the overload below, which casts the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PathPageNavtypeSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root inflated from path_page_navtype_selector.
    return (PathPageNavtypeSelectorBinding)bind(component, view, R.layout.path_page_navtype_selector);
  }
}
