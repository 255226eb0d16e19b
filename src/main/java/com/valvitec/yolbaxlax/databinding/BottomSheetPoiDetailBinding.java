/*
 * Inflates the bottom_sheet_poi_detail layout, or wraps a view already inflated from it, and holds
 * typed references to its root LinearLayout and eight child views. Both inflate overloads end in
 * bind. bind looks up every child by id and is the only caller of the private constructor, so an
 * instance exists only when all eight views were found. Callers read the public final fields
 * directly and place getRoot() wherever the sheet is shown.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * 地点详情底部弹窗
 */
public final class BottomSheetPoiDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageButton ivFavStar;

  @NonNull
  public final ImageView ivPathCalc;

  @NonNull
  public final LinearLayout llPathCalc;

  @NonNull
  public final TextView tvPathCalc;

  @NonNull
  public final TextView tvPoiDistance;

  @NonNull
  public final TextView tvPoiName;

  @NonNull
  public final TextView tvPoiSnippet;

  private BottomSheetPoiDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnShare,
      @NonNull ImageButton ivFavStar, @NonNull ImageView ivPathCalc,
      @NonNull LinearLayout llPathCalc, @NonNull TextView tvPathCalc,
      @NonNull TextView tvPoiDistance, @NonNull TextView tvPoiName, @NonNull TextView tvPoiSnippet) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.ivFavStar = ivFavStar;
    this.ivPathCalc = ivPathCalc;
    this.llPathCalc = llPathCalc;
    this.tvPathCalc = tvPathCalc;
    this.tvPoiDistance = tvPoiDistance;
    this.tvPoiName = tvPoiName;
    this.tvPoiSnippet = tvPoiSnippet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build the root's layout params from,
   * and nothing is attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static BottomSheetPoiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPoiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, because attachToRoot is false;
    // attaching happens solely through addView below. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_poi_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPoiDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id naming the
    // first missing view, and later views are not checked. For example, with tv_poi_name absent,
    // the search stops there and the message ends with its resource name in the
    // package:id/tv_poi_name form returned by getResourceName.
    missingId: {
      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_fav_star;
      ImageButton ivFavStar = ViewBindings.findChildViewById(rootView, id);
      if (ivFavStar == null) {
        break missingId;
      }

      id = R.id.iv_path_calc;
      ImageView ivPathCalc = ViewBindings.findChildViewById(rootView, id);
      if (ivPathCalc == null) {
        break missingId;
      }

      id = R.id.ll_path_calc;
      LinearLayout llPathCalc = ViewBindings.findChildViewById(rootView, id);
      if (llPathCalc == null) {
        break missingId;
      }

      id = R.id.tv_path_calc;
      TextView tvPathCalc = ViewBindings.findChildViewById(rootView, id);
      if (tvPathCalc == null) {
        break missingId;
      }

      id = R.id.tv_poi_distance;
      TextView tvPoiDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvPoiDistance == null) {
        break missingId;
      }

      id = R.id.tv_poi_name;
      TextView tvPoiName = ViewBindings.findChildViewById(rootView, id);
      if (tvPoiName == null) {
        break missingId;
      }

      id = R.id.tv_poi_snippet;
      TextView tvPoiSnippet = ViewBindings.findChildViewById(rootView, id);
      if (tvPoiSnippet == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-id message.
      return new BottomSheetPoiDetailBinding((LinearLayout) rootView, btnShare, ivFavStar,
          ivPathCalc, llPathCalc, tvPathCalc, tvPoiDistance, tvPoiName, tvPoiSnippet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
