/*
 * Binds the activity_docs layout, a ConstraintLayout holding a create button, a text field with
 * its input layout, a document list, its swipe-refresh container and an empty-state text. Callers
 * get an instance only from inflate or bind. inflate builds the tree and delegates to bind, which
 * finds all six children by ID before the private constructor stores them. Any missing child stops
 * bind with an exception naming that ID.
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

public final class ActivityDocsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCreateDoc;

  @NonNull
  public final TextInputEditText editNewDoc;

  @NonNull
  public final TextInputLayout layoutNewDoc;

  @NonNull
  public final RecyclerView recyclerDocs;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshDocs;

  @NonNull
  public final TextView textEmptyDocs;

  private ActivityDocsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCreateDoc, @NonNull TextInputEditText editNewDoc,
      @NonNull TextInputLayout layoutNewDoc, @NonNull RecyclerView recyclerDocs,
      @NonNull SwipeRefreshLayout swipeRefreshDocs, @NonNull TextView textEmptyDocs) {
    this.rootView = rootView;
    this.buttonCreateDoc = buttonCreateDoc;
    this.editNewDoc = editNewDoc;
    this.layoutNewDoc = layoutNewDoc;
    this.recyclerDocs = recyclerDocs;
    this.swipeRefreshDocs = swipeRefreshDocs;
    this.textEmptyDocs = textEmptyDocs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The boolean argument decides attaching on the next lines
    // instead, and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocsBinding bind(@NonNull View rootView) {
    // Declared before the block so it still names the failing lookup after a break.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. If editNewDoc were absent, id would
      // hold R.id.editNewDoc and the message would end in package:id/editNewDoc.
      id = R.id.buttonCreateDoc;
      MaterialButton buttonCreateDoc = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateDoc == null) {
        break missingId;
      }

      id = R.id.editNewDoc;
      TextInputEditText editNewDoc = ViewBindings.findChildViewById(rootView, id);
      if (editNewDoc == null) {
        break missingId;
      }

      id = R.id.layoutNewDoc;
      TextInputLayout layoutNewDoc = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewDoc == null) {
        break missingId;
      }

      id = R.id.recyclerDocs;
      RecyclerView recyclerDocs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDocs == null) {
        break missingId;
      }

      id = R.id.swipeRefreshDocs;
      SwipeRefreshLayout swipeRefreshDocs = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshDocs == null) {
        break missingId;
      }

      id = R.id.textEmptyDocs;
      TextView textEmptyDocs = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyDocs == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, else it throws
      // ClassCastException.
      return new ActivityDocsBinding((ConstraintLayout) rootView, buttonCreateDoc, editNewDoc,
          layoutNewDoc, recyclerDocs, swipeRefreshDocs, textEmptyDocs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
