/*
 * Inflates or binds the fragment_feature layout: a NestedScrollView root holding a LinearLayout
 * and two RecyclerViews. bind looks up the three children in alphabetical id order and builds the
 * binding only if all of them exist. Both inflate overloads go through bind.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * 展示应用功能列表，以及油价卡片
 */
public final class FragmentFeatureBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout cardGasPrice;

  /**
   * Nothing in this class sets an adapter or a layout manager on either list; a RecyclerView shows
   * no items until the caller provides both.
   */
  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final RecyclerView rvGasPrices;

  private FragmentFeatureBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout cardGasPrice, @NonNull RecyclerView rvFeatures,
      @NonNull RecyclerView rvGasPrices) {
    this.rootView = rootView;
    this.cardGasPrice = cardGasPrice;
    this.rvFeatures = rvFeatures;
    this.rvGasPrices = rvGasPrices;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the inflater a container for layout params. Attaching uses addView,
    // which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // card_gas_price is checked first, then rv_features, then rv_gas_prices. The first null stops
    // the search, and only that id appears in the exception.
    missingId: {
      id = R.id.card_gas_price;
      LinearLayout cardGasPrice = ViewBindings.findChildViewById(rootView, id);
      if (cardGasPrice == null) {
        break missingId;
      }

      id = R.id.rv_features;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.rv_gas_prices;
      RecyclerView rvGasPrices = ViewBindings.findChildViewById(rootView, id);
      if (rvGasPrices == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a root of any other type yields
      // ClassCastException rather than the missing-id message.
      return new FragmentFeatureBinding((NestedScrollView) rootView, cardGasPrice, rvFeatures,
          rvGasPrices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
