/*
 * Wraps the activity_admin layout in an object whose public fields point straight at its views.
 * The root is a ScrollView, and it holds three buttons, three password fields with their input
 * layouts, a RecyclerView and an empty-state text. Both inflate overloads end in bind, and bind is
 * the only caller of the private constructor. So every instance has all eleven child views found
 * and non-null. The root is kept private and handed out only through getRoot.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.cringe.nachtwache.R;

public final class ActivityAdminBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is the same object bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonChangePassword;

  @NonNull
  public final MaterialButton buttonOpenRules;

  @NonNull
  public final MaterialButton buttonRestart;

  @NonNull
  public final TextInputEditText editPasswordCurrent;

  @NonNull
  public final TextInputEditText editPasswordNew;

  @NonNull
  public final TextInputEditText editPasswordNewRepeat;

  @NonNull
  public final TextInputLayout layoutPasswordCurrent;

  @NonNull
  public final TextInputLayout layoutPasswordNew;

  @NonNull
  public final TextInputLayout layoutPasswordNewRepeat;

  @NonNull
  public final RecyclerView recyclerShared;

  @NonNull
  public final TextView textEmptyShared;

  /**
   * Private, so bind is the only place that builds an instance. It stores references only and does
   * no checking of its own.
   */
  private ActivityAdminBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonChangePassword, @NonNull MaterialButton buttonOpenRules,
      @NonNull MaterialButton buttonRestart, @NonNull TextInputEditText editPasswordCurrent,
      @NonNull TextInputEditText editPasswordNew, @NonNull TextInputEditText editPasswordNewRepeat,
      @NonNull TextInputLayout layoutPasswordCurrent, @NonNull TextInputLayout layoutPasswordNew,
      @NonNull TextInputLayout layoutPasswordNewRepeat, @NonNull RecyclerView recyclerShared,
      @NonNull TextView textEmptyShared) {
    this.rootView = rootView;
    this.buttonChangePassword = buttonChangePassword;
    this.buttonOpenRules = buttonOpenRules;
    this.buttonRestart = buttonRestart;
    this.editPasswordCurrent = editPasswordCurrent;
    this.editPasswordNew = editPasswordNew;
    this.editPasswordNewRepeat = editPasswordNewRepeat;
    this.layoutPasswordCurrent = layoutPasswordCurrent;
    this.layoutPasswordNew = layoutPasswordNew;
    this.layoutPasswordNewRepeat = layoutPasswordNewRepeat;
    this.recyclerShared = recyclerShared;
    this.textEmptyShared = textEmptyShared;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The returned root gets no layout params from a
    // parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from parent.
    // The decision to attach is left to the next line.
    View root = inflater.inflate(R.layout.activity_admin, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it still holds the ID of the failed lookup
    // when control jumps to the throw below.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, then searches the root's descendants for it. A null
      // result breaks out of missingId and skips the return. Lookups run in field order, so only
      // the first missing view is reported.
      id = R.id.buttonChangePassword;
      MaterialButton buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.buttonOpenRules;
      MaterialButton buttonOpenRules = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenRules == null) {
        break missingId;
      }

      id = R.id.buttonRestart;
      MaterialButton buttonRestart = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestart == null) {
        break missingId;
      }

      id = R.id.editPasswordCurrent;
      TextInputEditText editPasswordCurrent = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordCurrent == null) {
        break missingId;
      }

      id = R.id.editPasswordNew;
      TextInputEditText editPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordNew == null) {
        break missingId;
      }

      id = R.id.editPasswordNewRepeat;
      TextInputEditText editPasswordNewRepeat = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordNewRepeat == null) {
        break missingId;
      }

      id = R.id.layoutPasswordCurrent;
      TextInputLayout layoutPasswordCurrent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordCurrent == null) {
        break missingId;
      }

      id = R.id.layoutPasswordNew;
      TextInputLayout layoutPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordNew == null) {
        break missingId;
      }

      id = R.id.layoutPasswordNewRepeat;
      TextInputLayout layoutPasswordNewRepeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordNewRepeat == null) {
        break missingId;
      }

      id = R.id.recyclerShared;
      RecyclerView recyclerShared = ViewBindings.findChildViewById(rootView, id);
      if (recyclerShared == null) {
        break missingId;
      }

      id = R.id.textEmptyShared;
      TextView textEmptyShared = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyShared == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new ActivityAdminBinding((ScrollView) rootView, buttonChangePassword,
          buttonOpenRules, buttonRestart, editPasswordCurrent, editPasswordNew,
          editPasswordNewRepeat, layoutPasswordCurrent, layoutPasswordNew,
          layoutPasswordNewRepeat, recyclerShared, textEmptyShared);
    }
    // Turns the numeric ID into its full resource name. For example, if buttonOpenRules is absent,
    // the first lookup passes and id becomes R.id.buttonOpenRules. The message then ends with
    // package:id/buttonOpenRules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
