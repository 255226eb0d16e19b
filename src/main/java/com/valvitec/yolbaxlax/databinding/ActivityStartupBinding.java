/*
 * Binds the activity_startup layout: its ConstraintLayout root, thirteen plain child views, and a
 * nested LayoutAppHeaderBinding built from the view found under app_info. inflate creates the tree
 * and calls bind. bind resolves fourteen ids in a fixed order and hands the app_info view to
 * LayoutAppHeaderBinding.bind. It then either returns a holder whose fields are all set or throws
 * a NullPointerException naming the first missing id. The root appears twice, as getRoot() and as
 * agreementRoot.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

@SuppressWarnings("unused")
public final class ActivityStartupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agreementContainer;

  @NonNull
  public final ConstraintLayout agreementRoot;

  @NonNull
  public final LayoutAppHeaderBinding appInfo;

  @NonNull
  public final RadioButton btnChinese;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final RadioButton btnUyghur;

  @NonNull
  public final LinearLayout btnsAgreeNotAgree;

  @NonNull
  public final RadioGroup cardSegment;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final LinearLayout llAgreementLinks;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermsOfUse;

  @NonNull
  public final TextView welcome;

  private ActivityStartupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agreementContainer, @NonNull ConstraintLayout agreementRoot,
      @NonNull LayoutAppHeaderBinding appInfo, @NonNull RadioButton btnChinese,
      @NonNull AppCompatButton btnContinue, @NonNull Button btnExit, @NonNull RadioButton btnUyghur,
      @NonNull LinearLayout btnsAgreeNotAgree, @NonNull RadioGroup cardSegment,
      @NonNull CheckBox cbAgree, @NonNull LinearLayout llAgreementLinks,
      @NonNull TextView tvAgreement, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvTermsOfUse, @NonNull TextView welcome) {
    this.rootView = rootView;
    this.agreementContainer = agreementContainer;
    this.agreementRoot = agreementRoot;
    this.appInfo = appInfo;
    this.btnChinese = btnChinese;
    this.btnContinue = btnContinue;
    this.btnExit = btnExit;
    this.btnUyghur = btnUyghur;
    this.btnsAgreeNotAgree = btnsAgreeNotAgree;
    this.cardSegment = cardSegment;
    this.cbAgree = cbAgree;
    this.llAgreementLinks = llAgreementLinks;
    this.tvAgreement = tvAgreement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsOfUse = tvTermsOfUse;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is left for the caller to place, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root that bind expects; the parent,
    // if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      // Adds the root only when asked; with attachToParent true and a null parent, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break reports that view; if several are missing, only
      // the first in this order is named.
      id = R.id.agreement_container;
      ConstraintLayout agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      // The cast comes after agreement_container is found, so a root that is not a
      // ConstraintLayout throws ClassCastException here only if that first lookup succeeded.
      ConstraintLayout agreementRoot = (ConstraintLayout) rootView;

      id = R.id.app_info;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }
      // Anything thrown by LayoutAppHeaderBinding.bind propagates out of this method before
      // btn_chinese and the later ids are checked.
      LayoutAppHeaderBinding binding_appInfo = LayoutAppHeaderBinding.bind(appInfo);

      id = R.id.btn_chinese;
      RadioButton btnChinese = ViewBindings.findChildViewById(rootView, id);
      if (btnChinese == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_uyghur;
      RadioButton btnUyghur = ViewBindings.findChildViewById(rootView, id);
      if (btnUyghur == null) {
        break missingId;
      }

      id = R.id.btns_agree_not_agree;
      LinearLayout btnsAgreeNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnsAgreeNotAgree == null) {
        break missingId;
      }

      id = R.id.card_segment;
      RadioGroup cardSegment = ViewBindings.findChildViewById(rootView, id);
      if (cardSegment == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.ll_agreement_links;
      LinearLayout llAgreementLinks = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementLinks == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_use;
      TextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      // Passes binding_appInfo rather than the raw app_info view, and casts the root again, so
      // getRoot() and agreementRoot are the same object.
      return new ActivityStartupBinding((ConstraintLayout) rootView, agreementContainer,
          agreementRoot, binding_appInfo, btnChinese, btnContinue, btnExit, btnUyghur,
          btnsAgreeNotAgree, cardSegment, cbAgree, llAgreementLinks, tvAgreement, tvPrivacyPolicy,
          tvTermsOfUse, welcome);
    }
    // Only reached by a break, so id is the lookup that returned null, and its full resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
