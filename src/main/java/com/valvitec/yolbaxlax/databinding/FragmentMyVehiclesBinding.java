/*
 * Wraps one inflated instance of the fragment_my_vehicles layout and exposes its root and
 * twenty-six descendant views as typed, non-null final fields. Callers get an instance only
 * through the static factories. Either inflate overload builds the view tree and hands it to bind,
 * while bind alone can wrap a tree that already exists. bind resolves every required id beneath
 * the root in a fixed sequence, and the private constructor runs only after all of those lookups
 * succeed. A layout lacking any of those ids fails at once with an exception naming the first
 * absent one.
 */
package com.valvitec.yolbaxlax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvitec.yolbaxlax.R;

/**
 * Implements ViewBinding, so getRoot is the single view a host attaches or returns. Each public
 * field is assigned once in the constructor and never changes afterwards.
 */
public final class FragmentMyVehiclesBinding implements ViewBinding {
  /**
   * The layout root is held privately and exposed only through getRoot. bind obtains it by casting
   * the view it was given, so it is the same object the child lookups searched under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageButton btnCloseForm;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clContentArea;

  @NonNull
  public final EditText etVehicleHeight;

  @NonNull
  public final EditText etVehicleLength;

  @NonNull
  public final EditText etVehicleLoad;

  @NonNull
  public final EditText etVehicleWeight;

  @NonNull
  public final EditText etVehicleWidth;

  @NonNull
  public final Button fabAddVehicle;

  @NonNull
  public final LinearLayout llVehicleAxis;

  @NonNull
  public final LinearLayout llVehicleSize;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvVehicles;

  @NonNull
  public final Spinner spCarType;

  @NonNull
  public final Spinner spCityLetter;

  @NonNull
  public final Spinner spProvince;

  @NonNull
  public final Spinner spVehicleAxis;

  @NonNull
  public final Spinner spVehicleSize;

  @NonNull
  public final NestedScrollView svVehicleForm;

  @NonNull
  public final SwitchCompat swIsVehicleLoadSwitch;

  @NonNull
  public final LinearLayout truckOptions;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFormTitle;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final EditText tvPlatNo;

  /**
   * Private, so only bind can construct an instance, which means every argument was found before
   * being stored; the constructor only copies references and performs no checks of its own.
   */
  private FragmentMyVehiclesBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageButton btnCloseForm, @NonNull Button btnSave,
      @NonNull ConstraintLayout clContentArea, @NonNull EditText etVehicleHeight,
      @NonNull EditText etVehicleLength, @NonNull EditText etVehicleLoad,
      @NonNull EditText etVehicleWeight, @NonNull EditText etVehicleWidth,
      @NonNull Button fabAddVehicle, @NonNull LinearLayout llVehicleAxis,
      @NonNull LinearLayout llVehicleSize, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvVehicles, @NonNull Spinner spCarType, @NonNull Spinner spCityLetter,
      @NonNull Spinner spProvince, @NonNull Spinner spVehicleAxis, @NonNull Spinner spVehicleSize,
      @NonNull NestedScrollView svVehicleForm, @NonNull SwitchCompat swIsVehicleLoadSwitch,
      @NonNull LinearLayout truckOptions, @NonNull TextView tvEmpty, @NonNull TextView tvFormTitle,
      @NonNull TextView tvInfo, @NonNull EditText tvPlatNo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCloseForm = btnCloseForm;
    this.btnSave = btnSave;
    this.clContentArea = clContentArea;
    this.etVehicleHeight = etVehicleHeight;
    this.etVehicleLength = etVehicleLength;
    this.etVehicleLoad = etVehicleLoad;
    this.etVehicleWeight = etVehicleWeight;
    this.etVehicleWidth = etVehicleWidth;
    this.fabAddVehicle = fabAddVehicle;
    this.llVehicleAxis = llVehicleAxis;
    this.llVehicleSize = llVehicleSize;
    this.pbLoading = pbLoading;
    this.rvVehicles = rvVehicles;
    this.spCarType = spCarType;
    this.spCityLetter = spCityLetter;
    this.spProvince = spProvince;
    this.spVehicleAxis = spVehicleAxis;
    this.spVehicleSize = spVehicleSize;
    this.svVehicleForm = svVehicleForm;
    this.swIsVehicleLoadSwitch = swIsVehicleLoadSwitch;
    this.truckOptions = truckOptions;
    this.tvEmpty = tvEmpty;
    this.tvFormTitle = tvFormTitle;
    this.tvInfo = tvInfo;
    this.tvPlatNo = tvPlatNo;
  }

  /**
   * Declared to return ConstraintLayout rather than plain View, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree, exactly like calling the three-argument form with a null parent and
   * attachToParent false; the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentMyVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater derive layout
    // parameters from the parent without adding the view yet, so attachment happens in one place
    // only, just below.
    View root = inflater.inflate(R.layout.fragment_my_vehicles, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so the returned object wraps the same root whether or not
    // it was added to the parent.
    return bind(root);
  }

  /**
   * Wraps a root inflated elsewhere. That root must itself be a ConstraintLayout, because the cast
   * at construction otherwise throws ClassCastException, and that only happens after all
   * twenty-six lookups have passed.
   */
  @NonNull
  public static FragmentMyVehiclesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit. A break skips the constructor
    // call and falls through to the error path, with id still holding the resource id that was not
    // found.
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If both btnSave and tvInfo were
      // absent, for example, only btnSave would be reported.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCloseForm;
      ImageButton btnCloseForm = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseForm == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clContentArea;
      ConstraintLayout clContentArea = ViewBindings.findChildViewById(rootView, id);
      if (clContentArea == null) {
        break missingId;
      }

      id = R.id.etVehicleHeight;
      EditText etVehicleHeight = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleHeight == null) {
        break missingId;
      }

      id = R.id.etVehicleLength;
      EditText etVehicleLength = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleLength == null) {
        break missingId;
      }

      id = R.id.etVehicleLoad;
      EditText etVehicleLoad = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleLoad == null) {
        break missingId;
      }

      id = R.id.etVehicleWeight;
      EditText etVehicleWeight = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleWeight == null) {
        break missingId;
      }

      id = R.id.etVehicleWidth;
      EditText etVehicleWidth = ViewBindings.findChildViewById(rootView, id);
      if (etVehicleWidth == null) {
        break missingId;
      }

      id = R.id.fabAddVehicle;
      Button fabAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (fabAddVehicle == null) {
        break missingId;
      }

      // The layout id is spelled ll_vehicle_axis while the field is llVehicleAxis; this line ties
      // the two spellings together, so it must change whenever either one does.
      id = R.id.ll_vehicle_axis;
      LinearLayout llVehicleAxis = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleAxis == null) {
        break missingId;
      }

      id = R.id.ll_vehicle_size;
      LinearLayout llVehicleSize = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleSize == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvVehicles;
      RecyclerView rvVehicles = ViewBindings.findChildViewById(rootView, id);
      if (rvVehicles == null) {
        break missingId;
      }

      id = R.id.spCarType;
      Spinner spCarType = ViewBindings.findChildViewById(rootView, id);
      if (spCarType == null) {
        break missingId;
      }

      id = R.id.spCityLetter;
      Spinner spCityLetter = ViewBindings.findChildViewById(rootView, id);
      if (spCityLetter == null) {
        break missingId;
      }

      id = R.id.spProvince;
      Spinner spProvince = ViewBindings.findChildViewById(rootView, id);
      if (spProvince == null) {
        break missingId;
      }

      id = R.id.spVehicleAxis;
      Spinner spVehicleAxis = ViewBindings.findChildViewById(rootView, id);
      if (spVehicleAxis == null) {
        break missingId;
      }

      id = R.id.spVehicleSize;
      Spinner spVehicleSize = ViewBindings.findChildViewById(rootView, id);
      if (spVehicleSize == null) {
        break missingId;
      }

      id = R.id.svVehicleForm;
      NestedScrollView svVehicleForm = ViewBindings.findChildViewById(rootView, id);
      if (svVehicleForm == null) {
        break missingId;
      }

      id = R.id.swIsVehicleLoadSwitch;
      SwitchCompat swIsVehicleLoadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swIsVehicleLoadSwitch == null) {
        break missingId;
      }

      // Here too the id, truck_options, differs in spelling from the field truckOptions that
      // receives the view.
      id = R.id.truck_options;
      LinearLayout truckOptions = ViewBindings.findChildViewById(rootView, id);
      if (truckOptions == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvFormTitle;
      TextView tvFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormTitle == null) {
        break missingId;
      }

      // The id tv_info is looked up but stored as tvInfo, so a search for the field name will not
      // find this id in the layout.
      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvPlatNo;
      EditText tvPlatNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatNo == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned a view, so every field marked NonNull
      // really holds one.
      return new FragmentMyVehiclesBinding((ConstraintLayout) rootView, btnCancel, btnCloseForm,
          btnSave, clContentArea, etVehicleHeight, etVehicleLength, etVehicleLoad, etVehicleWeight,
          etVehicleWidth, fabAddVehicle, llVehicleAxis, llVehicleSize, pbLoading, rvVehicles,
          spCarType, spCityLetter, spProvince, spVehicleAxis, spVehicleSize, svVehicleForm,
          swIsVehicleLoadSwitch, truckOptions, tvEmpty, tvFormTitle, tvInfo, tvPlatNo);
    }
    // getResourceName converts the numeric id into its full package:type/name form, so the message
    // identifies the missing view by its layout name rather than by an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never null-check the result, and a
    // layout missing a view fails during inflate or bind rather than at the first later use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
