/*
 * Wraps one inflated path_page_path_selector_item tree and exposes its seven views as typed fields
 * that the constructor sets once: a RoundLinearLayout root, an ImageView and five TextViews. An
 * instance comes from an inflate overload, which builds the tree from the layout, or from bind,
 * which takes an existing root. All paths reach ViewDataBinding with
 * R.layout.path_page_path_selector_item, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.valvitec.yolbaxlax.R;

/**
 * Typed handle for R.layout.path_page_path_selector_item, whose root is the RoundLinearLayout cvRoot.
 */
public abstract class PathPagePathSelectorItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundLinearLayout cvRoot;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLightNum;

  @NonNull
  public final TextView tvToolCost;

  @NonNull
  public final TextView tvUseTime;

  @NonNull
  public final TextView tvWay;

  /**
   * Stores each view argument in its matching field. _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  protected PathPagePathSelectorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundLinearLayout cvRoot, ImageView ivLight, TextView tvDistance, TextView tvLightNum,
      TextView tvToolCost, TextView tvUseTime, TextView tvWay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRoot = cvRoot;
    this.ivLight = ivLight;
    this.tvDistance = tvDistance;
    this.tvLightNum = tvLightNum;
    this.tvToolCost = tvToolCost;
    this.tvUseTime = tvUseTime;
    this.tvWay = tvWay;
  }

  /**
   * attachToRoot true adds the tree to root. With false, root only supplies layout parameters, and
   * a null root leaves the tree unattached.
   */
  @NonNull
  public static PathPagePathSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PathPagePathSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id guarantees that the result wraps path_page_path_selector_item. A null
    // component is accepted.
    return ViewDataBinding.<PathPagePathSelectorItemBinding>inflateInternal(inflater, R.layout.path_page_path_selector_item, root, attachToRoot, component);
  }

  @NonNull
  public static PathPagePathSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PathPagePathSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PathPagePathSelectorItemBinding>inflateInternal(inflater, R.layout.path_page_path_selector_item, null, false, component);
  }

  public static PathPagePathSelectorItemBinding bind(@NonNull View view) {
    // Forwards the default component to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PathPagePathSelectorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root of a tree inflated from path_page_path_selector_item.
    return (PathPagePathSelectorItemBinding)bind(component, view, R.layout.path_page_path_selector_item);
  }
}
