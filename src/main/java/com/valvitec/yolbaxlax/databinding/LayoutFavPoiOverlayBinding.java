/*
 * Binds the layout_fav_poi_overlay layout, the favourite-places panel included in fragment_map:
 * a LinearLayout root holding its close button, the list and its empty text. bind finds them by id, or throws a
 * NullPointerException naming the first id not found.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvitec.yolbaxlax.R;

/**
 * Each view is found once in bind and kept as a final field, so callers reach the close button,
 * list and empty text without their own id lookups.
 */
public final class LayoutFavPoiOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCloseFavPoiList;

  @NonNull
  public final RecyclerView rvFavPoiList;

  @NonNull
  public final TextView tvEmptyFavPoi;

  /**
   * Only bind calls this, and only after all three lookups succeeded, so none of the fields is
   * ever null.
   */
  private LayoutFavPoiOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseFavPoiList, @NonNull RecyclerView rvFavPoiList,
      @NonNull TextView tvEmptyFavPoi) {
    this.rootView = rootView;
    this.btnCloseFavPoiList = btnCloseFavPoiList;
    this.rvFavPoiList = rvFavPoiList;
    this.tvEmptyFavPoi = tvEmptyFavPoi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavPoiOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards. The parent still supplies
    // layout params, and bind receives the layout's own root. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.layout_fav_poi_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavPoiOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup first stores its id in id, so a break leaves id holding the
    // first view not found. The lookups run in a fixed order. If both the list and the empty text
    // are missing, the message names rv_fav_poi_list.
    missingId: {
      id = R.id.btn_close_fav_poi_list;
      ImageButton btnCloseFavPoiList = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseFavPoiList == null) {
        break missingId;
      }

      id = R.id.rv_fav_poi_list;
      RecyclerView rvFavPoiList = ViewBindings.findChildViewById(rootView, id);
      if (rvFavPoiList == null) {
        break missingId;
      }

      id = R.id.tv_empty_fav_poi;
      TextView tvEmptyFavPoi = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyFavPoi == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new LayoutFavPoiOverlayBinding((LinearLayout) rootView, btnCloseFavPoiList, rvFavPoiList,
          tvEmptyFavPoi);
    }
    // getResourceName gives the "package:type/name" form, for example
    // "com.valvitec.yolbaxlax:id/tv_empty_fav_poi", which makes the exception name the layout's id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
