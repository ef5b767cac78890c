/*
 * Binds the activity_login layout, whose ConstraintLayout root holds a login button, password and
 * server URL fields with their input layouts, a progress bar, a title text and an error text.
 * inflate creates the tree and passes its root to bind. bind resolves the eight children in a
 * fixed order and builds the binding only when every one exists; otherwise it throws, naming the
 * first missing ID. The public fields are final references into that one tree and are never
 * reassigned.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dev.cringe.nachtwache.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private root. getRoot is the only way to reach it, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editServerUrl;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextInputLayout layoutServerUrl;

  @NonNull
  public final ProgressBar progressLogin;

  @NonNull
  public final TextView textAppTitle;

  @NonNull
  public final TextView textLoginError;

  /**
   * Reachable only from bind, so every argument has already been checked for null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonLogin, @NonNull TextInputEditText editPassword,
      @NonNull TextInputEditText editServerUrl, @NonNull TextInputLayout layoutPassword,
      @NonNull TextInputLayout layoutServerUrl, @NonNull ProgressBar progressLogin,
      @NonNull TextView textAppTitle, @NonNull TextView textLoginError) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.editPassword = editPassword;
    this.editServerUrl = editServerUrl;
    this.layoutPassword = layoutPassword;
    this.layoutServerUrl = layoutServerUrl;
    this.progressLogin = progressLogin;
    this.textAppTitle = textAppTitle;
    this.textLoginError = textLoginError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false keeps parent-based layout params and leaves
    // attaching to the check below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Kept outside missingId so the throw can still read the ID of the lookup that failed.
    int id;
    missingId: {
      // Each lookup stores its ID before searching, which is what lets a single throw report any
      // of the eight views. For example, if editPassword is absent, buttonLogin is found, id
      // becomes R.id.editPassword and the lookup breaks out. The message then ends with
      // package:id/editPassword.
      id = R.id.buttonLogin;
      MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.editPassword;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editServerUrl;
      TextInputEditText editServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (editServerUrl == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layoutServerUrl;
      TextInputLayout layoutServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (layoutServerUrl == null) {
        break missingId;
      }

      id = R.id.progressLogin;
      ProgressBar progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      id = R.id.textAppTitle;
      TextView textAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAppTitle == null) {
        break missingId;
      }

      id = R.id.textLoginError;
      TextView textLoginError = ViewBindings.findChildViewById(rootView, id);
      if (textLoginError == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast fails with ClassCastException
      // unless the root is a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, buttonLogin, editPassword,
          editServerUrl, layoutPassword, layoutServerUrl, progressLogin, textAppTitle,
          textLoginError);
    }
    // getResourceName maps the numeric ID to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
