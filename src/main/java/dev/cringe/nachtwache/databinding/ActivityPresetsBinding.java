/*
 * Binds the presets screen's layout to typed references to its views. The inflate overloads
 * produce a root view and always finish in bind. bind finds six children in a fixed order and
 * stores them, with the root, in final fields. The first child it cannot find stops binding with a
 * NullPointerException that names it, so an instance never holds a null view.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.cringe.nachtwache.R;

public final class ActivityPresetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCreatePreset;

  @NonNull
  public final TextInputEditText editNewPreset;

  @NonNull
  public final TextInputLayout layoutNewPreset;

  @NonNull
  public final RecyclerView recyclerPresets;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshPresets;

  @NonNull
  public final TextView textEmptyPresets;

  /**
   * Private, so instances exist only as the result of a bind that found every view.
   */
  private ActivityPresetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCreatePreset, @NonNull TextInputEditText editNewPreset,
      @NonNull TextInputLayout layoutNewPreset, @NonNull RecyclerView recyclerPresets,
      @NonNull SwipeRefreshLayout swipeRefreshPresets, @NonNull TextView textEmptyPresets) {
    this.rootView = rootView;
    this.buttonCreatePreset = buttonCreatePreset;
    this.editNewPreset = editNewPreset;
    this.layoutNewPreset = layoutNewPreset;
    this.recyclerPresets = recyclerPresets;
    this.swipeRefreshPresets = swipeRefreshPresets;
    this.textEmptyPresets = textEmptyPresets;
  }

  /**
   * Returns the stored root as a ConstraintLayout rather than a plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation, and attaching happens separately
    // below. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_presets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresetsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. If
    // the first four are found but swipeRefreshPresets is not, the error names swipeRefreshPresets
    // and textEmptyPresets is never looked up.
    missingId: {
      id = R.id.buttonCreatePreset;
      MaterialButton buttonCreatePreset = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreatePreset == null) {
        break missingId;
      }

      id = R.id.editNewPreset;
      TextInputEditText editNewPreset = ViewBindings.findChildViewById(rootView, id);
      if (editNewPreset == null) {
        break missingId;
      }

      id = R.id.layoutNewPreset;
      TextInputLayout layoutNewPreset = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewPreset == null) {
        break missingId;
      }

      id = R.id.recyclerPresets;
      RecyclerView recyclerPresets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPresets == null) {
        break missingId;
      }

      id = R.id.swipeRefreshPresets;
      SwipeRefreshLayout swipeRefreshPresets = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshPresets == null) {
        break missingId;
      }

      id = R.id.textEmptyPresets;
      TextView textEmptyPresets = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyPresets == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a ConstraintLayout or the cast
      // fails.
      return new ActivityPresetsBinding((ConstraintLayout) rootView, buttonCreatePreset,
          editNewPreset, layoutNewPreset, recyclerPresets, swipeRefreshPresets, textEmptyPresets);
    }
    // Builds the error from the resource name of whichever id was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
