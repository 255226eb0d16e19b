/*
 * Wraps the search overlay layout so callers can reach its views through final public fields
 * instead of repeated lookups. inflate loads the layout and hands its root to bind, which finds
 * each required child by ID in a fixed order and stops at the first absent one, throwing with that
 * view's resource name. The root must itself be a LinearLayout, because bind casts it and stores
 * it both as the root and as searchOverlayRoot.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;
import com.valvitec.yolbaxlax.ui.map.SafeEditText;

public final class LayoutSearchOverlayBinding implements ViewBinding {
  /**
   * Same object as searchOverlayRoot; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final LinearLayout emptySearchContainer;

  @NonNull
  public final SafeEditText etSearch;

  @NonNull
  public final RecyclerView rvCities;

  @NonNull
  public final RecyclerView rvDistricts;

  /**
   * Typed as a LinearLayout, unlike the RecyclerView fields around it, so the view under this ID
   * in the layout must have that type or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rvHotKeywords;

  @NonNull
  public final RecyclerView rvNearbyCat;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final LinearLayout searchContainerWrapper;

  @NonNull
  public final LinearLayout searchOverlayRoot;

  private LayoutSearchOverlayBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClear,
      @NonNull LinearLayout emptySearchContainer, @NonNull SafeEditText etSearch,
      @NonNull RecyclerView rvCities, @NonNull RecyclerView rvDistricts,
      @NonNull LinearLayout rvHotKeywords, @NonNull RecyclerView rvNearbyCat,
      @NonNull RecyclerView rvSearchResults, @NonNull LinearLayout searchContainerWrapper,
      @NonNull LinearLayout searchOverlayRoot) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.emptySearchContainer = emptySearchContainer;
    this.etSearch = etSearch;
    this.rvCities = rvCities;
    this.rvDistricts = rvDistricts;
    this.rvHotKeywords = rvHotKeywords;
    this.rvNearbyCat = rvNearbyCat;
    this.rvSearchResults = rvSearchResults;
    this.searchContainerWrapper = searchContainerWrapper;
    this.searchOverlayRoot = searchOverlayRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout params; attaching happens
    // below when requested, which keeps the inflated layout, not the parent, as the value handed
    // to bind.
    View root = inflater.inflate(R.layout.layout_search_overlay, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the ID that was not found,
    // so the code after the block can report exactly that view.
    missingId: {
      id = R.id.btnClear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.emptySearchContainer;
      LinearLayout emptySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptySearchContainer == null) {
        break missingId;
      }

      id = R.id.etSearch;
      SafeEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvCities;
      RecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      id = R.id.rvDistricts;
      RecyclerView rvDistricts = ViewBindings.findChildViewById(rootView, id);
      if (rvDistricts == null) {
        break missingId;
      }

      id = R.id.rvHotKeywords;
      LinearLayout rvHotKeywords = ViewBindings.findChildViewById(rootView, id);
      if (rvHotKeywords == null) {
        break missingId;
      }

      id = R.id.rvNearbyCat;
      RecyclerView rvNearbyCat = ViewBindings.findChildViewById(rootView, id);
      if (rvNearbyCat == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.searchContainerWrapper;
      LinearLayout searchContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerWrapper == null) {
        break missingId;
      }

      // The overlay root is not looked up as a child; it is the root view itself, and this cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout searchOverlayRoot = (LinearLayout) rootView;

      return new LayoutSearchOverlayBinding((LinearLayout) rootView, btnClear, emptySearchContainer,
          etSearch, rvCities, rvDistricts, rvHotKeywords, rvNearbyCat, rvSearchResults,
          searchContainerWrapper, searchOverlayRoot);
    }
    // getResourceName turns the numeric id into its readable resource name, so a missing etSearch
    // produces a message ending in the etSearch entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
