/*
 * Holds typed references to the two views of the fragment_map_vector_tile layout: a toggle button
 * and a map view. inflate builds the tree from the layout and passes it to bind, which checks that
 * both ids are present before building the object and throws if either is missing.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.google.android.material.button.MaterialButton;
import com.valvitec.yolbaxlax.R;

public final class FragmentMapVectorTileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnToggleOverlay;

  @NonNull
  public final TextureMapView mapViewVectorTile;

  private FragmentMapVectorTileBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnToggleOverlay, @NonNull TextureMapView mapViewVectorTile) {
    this.rootView = rootView;
    this.btnToggleOverlay = btnToggleOverlay;
    this.mapViewVectorTile = mapViewVectorTile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapVectorTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapVectorTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so the inflater returns the layout root that bind needs; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_vector_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapVectorTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it naming the missing view; btnToggleOverlay
    // is checked first.
    missingId: {
      id = R.id.btnToggleOverlay;
      MaterialButton btnToggleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleOverlay == null) {
        break missingId;
      }

      id = R.id.mapViewVectorTile;
      TextureMapView mapViewVectorTile = ViewBindings.findChildViewById(rootView, id);
      if (mapViewVectorTile == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout.
      return new FragmentMapVectorTileBinding((FrameLayout) rootView, btnToggleOverlay,
          mapViewVectorTile);
    }
    // Turns the id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
