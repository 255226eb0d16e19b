/*
 * Holds typed references to the views of the fragment_map layout so callers reach them without
 * repeated lookups. The inflate methods build the view tree from that layout and hand its root to
 * bind. bind searches the root for each required id in a fixed order, and either builds the object
 * with every reference filled or throws, naming the first id it could not find. Two entries,
 * favPoiContent and searchContent, are kept as nested binding objects rather than plain views.
 * Every reference is final, so it never changes after construction.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.TextureMapView;
import com.google.android.material.button.MaterialButton;
import com.valvitec.yolbaxlax.R;

public final class FragmentMapBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBigger;

  @NonNull
  public final MaterialButton btnFavPoiList;

  @NonNull
  public final MaterialButton btnLocate;

  @NonNull
  public final Button btnMapLang;

  @NonNull
  public final MaterialButton btnMapStyle;

  @NonNull
  public final ImageView btnPopupClose;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final MaterialButton btnShareMyLocation;

  @NonNull
  public final MaterialButton btnSmaller;

  /**
   * Holds the nested binding built from the view found under R.id.favPoiContent, not that view
   * itself.
   */
  @NonNull
  public final LayoutFavPoiOverlayBinding favPoiContent;

  @NonNull
  public final ImageView ivPopupImg;

  @NonNull
  public final LinearLayout llDebugInfo;

  @NonNull
  public final LinearLayout llPopupLayout;

  @NonNull
  public final TextView mapCopyRight;

  /**
   * Stored exactly as the lookup returned it; this class calls no methods on the map view.
   */
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final LinearLayout searchBarAndCopyright;

  /**
   * Like favPoiContent, this is the nested binding built from the view under R.id.searchContent.
   */
  @NonNull
  public final LayoutSearchOverlayBinding searchContent;

  @NonNull
  public final FrameLayout searchOverlay;

  @NonNull
  public final TextView tvZoom;

  @NonNull
  public final LinearLayout vipBanner;

  @NonNull
  public final ImageButton vipBannerClose;

  @NonNull
  public final TextView vipBannerText;

  @NonNull
  public final LinearLayout weather;

  @NonNull
  public final TextView weatherCity;

  @NonNull
  public final TextView weatherDesc;

  @NonNull
  public final TextView weatherTemp;

  private FragmentMapBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnBigger,
      @NonNull MaterialButton btnFavPoiList, @NonNull MaterialButton btnLocate,
      @NonNull Button btnMapLang, @NonNull MaterialButton btnMapStyle,
      @NonNull ImageView btnPopupClose, @NonNull TextView btnSearch,
      @NonNull MaterialButton btnShareMyLocation, @NonNull MaterialButton btnSmaller,
      @NonNull LayoutFavPoiOverlayBinding favPoiContent, @NonNull ImageView ivPopupImg,
      @NonNull LinearLayout llDebugInfo, @NonNull LinearLayout llPopupLayout,
      @NonNull TextView mapCopyRight, @NonNull TextureMapView mapView,
      @NonNull LinearLayout searchBarAndCopyright, @NonNull LayoutSearchOverlayBinding searchContent,
      @NonNull FrameLayout searchOverlay, @NonNull TextView tvZoom, @NonNull LinearLayout vipBanner,
      @NonNull ImageButton vipBannerClose, @NonNull TextView vipBannerText,
      @NonNull LinearLayout weather, @NonNull TextView weatherCity, @NonNull TextView weatherDesc,
      @NonNull TextView weatherTemp) {
    this.rootView = rootView;
    this.btnBigger = btnBigger;
    this.btnFavPoiList = btnFavPoiList;
    this.btnLocate = btnLocate;
    this.btnMapLang = btnMapLang;
    this.btnMapStyle = btnMapStyle;
    this.btnPopupClose = btnPopupClose;
    this.btnSearch = btnSearch;
    this.btnShareMyLocation = btnShareMyLocation;
    this.btnSmaller = btnSmaller;
    this.favPoiContent = favPoiContent;
    this.ivPopupImg = ivPopupImg;
    this.llDebugInfo = llDebugInfo;
    this.llPopupLayout = llPopupLayout;
    this.mapCopyRight = mapCopyRight;
    this.mapView = mapView;
    this.searchBarAndCopyright = searchBarAndCopyright;
    this.searchContent = searchContent;
    this.searchOverlay = searchOverlay;
    this.tvZoom = tvZoom;
    this.vipBanner = vipBanner;
    this.vipBannerClose = vipBannerClose;
    this.vipBannerText = vipBannerText;
    this.weather = weather;
    this.weatherCity = weatherCity;
    this.weatherDesc = weatherDesc;
    this.weatherTemp = weatherTemp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same view that was passed to bind, which is the layout root when the object came from
    // inflate.
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the caller must add getRoot() to a hierarchy itself;
   * with no parent, the inflater has nothing to build the root's layout params from.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater returns the layout root rather than the
    // parent, and that root is what bind needs. Passing the parent still lets the inflater build
    // layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding straight away makes a layout that lacks any required id fail here, at inflation,
    // rather than at first use.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids, not only one made by inflate. rootView
   * itself must be a ConstraintLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before it searches, so a failed check leaves id naming the view that was
    // missing. Checks run in the order below; if both btn_locate and tv_zoom were absent, only
    // btn_locate would be reported.
    missingId: {
      id = R.id.btn_bigger;
      MaterialButton btnBigger = ViewBindings.findChildViewById(rootView, id);
      if (btnBigger == null) {
        break missingId;
      }

      id = R.id.btn_fav_poi_list;
      MaterialButton btnFavPoiList = ViewBindings.findChildViewById(rootView, id);
      if (btnFavPoiList == null) {
        break missingId;
      }

      id = R.id.btn_locate;
      MaterialButton btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.btn_map_lang;
      Button btnMapLang = ViewBindings.findChildViewById(rootView, id);
      if (btnMapLang == null) {
        break missingId;
      }

      id = R.id.btn_map_style;
      MaterialButton btnMapStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnMapStyle == null) {
        break missingId;
      }

      id = R.id.btn_popup_close;
      ImageView btnPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupClose == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_share_my_location;
      MaterialButton btnShareMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMyLocation == null) {
        break missingId;
      }

      id = R.id.btn_smaller;
      MaterialButton btnSmaller = ViewBindings.findChildViewById(rootView, id);
      if (btnSmaller == null) {
        break missingId;
      }

      id = R.id.favPoiContent;
      // Looked up as a plain View because only its presence matters here; the constructor gets the
      // wrapped binding, not this view.
      View favPoiContent = ViewBindings.findChildViewById(rootView, id);
      if (favPoiContent == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later id is checked.
      LayoutFavPoiOverlayBinding binding_favPoiContent = LayoutFavPoiOverlayBinding.bind(favPoiContent);

      id = R.id.iv_popup_img;
      ImageView ivPopupImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPopupImg == null) {
        break missingId;
      }

      id = R.id.ll_debug_info;
      LinearLayout llDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDebugInfo == null) {
        break missingId;
      }

      id = R.id.ll_popup_layout;
      LinearLayout llPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPopupLayout == null) {
        break missingId;
      }

      id = R.id.mapCopyRight;
      TextView mapCopyRight = ViewBindings.findChildViewById(rootView, id);
      if (mapCopyRight == null) {
        break missingId;
      }

      id = R.id.mapView;
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.search_bar_and_copyright;
      LinearLayout searchBarAndCopyright = ViewBindings.findChildViewById(rootView, id);
      if (searchBarAndCopyright == null) {
        break missingId;
      }

      id = R.id.searchContent;
      // Like favPoiContent, it is checked for presence only and then wrapped.
      View searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }
      LayoutSearchOverlayBinding binding_searchContent = LayoutSearchOverlayBinding.bind(searchContent);

      id = R.id.searchOverlay;
      FrameLayout searchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (searchOverlay == null) {
        break missingId;
      }

      id = R.id.tv_zoom;
      TextView tvZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvZoom == null) {
        break missingId;
      }

      id = R.id.vip_banner;
      LinearLayout vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }

      id = R.id.vip_banner_close;
      ImageButton vipBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (vipBannerClose == null) {
        break missingId;
      }

      id = R.id.vip_banner_text;
      TextView vipBannerText = ViewBindings.findChildViewById(rootView, id);
      if (vipBannerText == null) {
        break missingId;
      }

      id = R.id.weather;
      LinearLayout weather = ViewBindings.findChildViewById(rootView, id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.weather_city;
      TextView weatherCity = ViewBindings.findChildViewById(rootView, id);
      if (weatherCity == null) {
        break missingId;
      }

      id = R.id.weather_desc;
      TextView weatherDesc = ViewBindings.findChildViewById(rootView, id);
      if (weatherDesc == null) {
        break missingId;
      }

      id = R.id.weather_temp;
      TextView weatherTemp = ViewBindings.findChildViewById(rootView, id);
      if (weatherTemp == null) {
        break missingId;
      }

      // Reached only when all lookups above returned non-null.
      return new FragmentMapBinding((ConstraintLayout) rootView, btnBigger, btnFavPoiList,
          btnLocate, btnMapLang, btnMapStyle, btnPopupClose, btnSearch, btnShareMyLocation,
          btnSmaller, binding_favPoiContent, ivPopupImg, llDebugInfo, llPopupLayout, mapCopyRight,
          mapView, searchBarAndCopyright, binding_searchContent, searchOverlay, tvZoom, vipBanner,
          vipBannerClose, vipBannerText, weather, weatherCity, weatherDesc, weatherTemp);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message is readable. For example, a failure on the first lookup gives a name ending in
    // id/btn_bigger. getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
