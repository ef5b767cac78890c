/*
 * Binds the text editor layout, a LinearLayout root with one EditText, to a typed reference.
 * inflate produces the root and bind looks up the single child, throwing a NullPointerException
 * that names its id if it is absent.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dev.cringe.nachtwache.R;

public final class ActivityTextEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextContent;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private ActivityTextEditorBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextContent) {
    this.rootView = rootView;
    this.editTextContent = editTextContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done below on request.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextEditorBinding bind(@NonNull View rootView) {
    // With only one view to find, bind needs no labeled block: a null lookup throws right away.
    int id = R.id.editTextContent;
    EditText editTextContent = ViewBindings.findChildViewById(rootView, id);
    if (editTextContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ActivityTextEditorBinding((LinearLayout) rootView, editTextContent);
  }
}
