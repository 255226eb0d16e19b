/*
 * Inflates or binds the fragment_help_center layout and keeps its root ConstraintLayout with
 * twelve further references: two Buttons, two ProgressBars, an ImageView, a RecyclerView, a
 * LinearLayout, four TextViews and the root again as contentLayout. bind resolves the eleven
 * children by id in alphabetical order and takes contentLayout straight from the root. It then
 * calls the private constructor. Both inflate overloads lead to bind, so every field of a returned
 * binding is non-null.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * 帮助中心页面
 */
public final class FragmentHelpCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInstall;

  /**
   * The same object as rootView and getRoot(). Because it is never searched for, it cannot cause
   * the missing-id exception.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button cs;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView pluginIcon;

  @NonNull
  public final TextView pluginName;

  /**
   * A separate ProgressBar from downloadProgress, looked up by a different id, so updating one
   * leaves the other unchanged.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFaqList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvSignatureWarning;

  @NonNull
  public final LinearLayout wechatPlugin;

  private FragmentHelpCenterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnInstall,
      @NonNull ConstraintLayout contentLayout, @NonNull Button cs,
      @NonNull ProgressBar downloadProgress, @NonNull ImageView pluginIcon,
      @NonNull TextView pluginName, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvFaqList, @NonNull TextView tvEmpty, @NonNull TextView tvIntro,
      @NonNull TextView tvSignatureWarning, @NonNull LinearLayout wechatPlugin) {
    this.rootView = rootView;
    this.btnInstall = btnInstall;
    this.contentLayout = contentLayout;
    this.cs = cs;
    this.downloadProgress = downloadProgress;
    this.pluginIcon = pluginIcon;
    this.pluginName = pluginName;
    this.progressBar = progressBar;
    this.rvFaqList = rvFaqList;
    this.tvEmpty = tvEmpty;
    this.tvIntro = tvIntro;
    this.tvSignatureWarning = tvSignatureWarning;
    this.wechatPlugin = wechatPlugin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lets the inflater build layout params, since attachToRoot is false. The explicit
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are stored before each search, so a null result breaks out with id naming the first
    // missing view. For example, if cs and tv_empty are both absent, the message names cs and
    // tv_empty is never looked up.
    missingId: {
      id = R.id.btn_install;
      Button btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      // This cast runs after btn_install is found but before cs is searched. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, while a missing btn_install
      // still produces the missing-id exception first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.cs;
      Button cs = ViewBindings.findChildViewById(rootView, id);
      if (cs == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.plugin_icon;
      ImageView pluginIcon = ViewBindings.findChildViewById(rootView, id);
      if (pluginIcon == null) {
        break missingId;
      }

      id = R.id.plugin_name;
      TextView pluginName = ViewBindings.findChildViewById(rootView, id);
      if (pluginName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_faq_list;
      RecyclerView rvFaqList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaqList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_signature_warning;
      TextView tvSignatureWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureWarning == null) {
        break missingId;
      }

      id = R.id.wechat_plugin;
      LinearLayout wechatPlugin = ViewBindings.findChildViewById(rootView, id);
      if (wechatPlugin == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the cast for contentLayout has passed.
      return new FragmentHelpCenterBinding((ConstraintLayout) rootView, btnInstall, contentLayout,
          cs, downloadProgress, pluginIcon, pluginName, progressBar, rvFaqList, tvEmpty, tvIntro,
          tvSignatureWarning, wechatPlugin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
