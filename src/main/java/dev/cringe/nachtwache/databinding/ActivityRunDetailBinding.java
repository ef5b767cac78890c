/*
 * Binds the run detail layout, whose root is a LinearLayout, to typed references to four child
 * views. inflate produces the root and bind resolves the children in order, storing them in final
 * fields. A missing child stops bind with a NullPointerException that names its id.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;

import dev.cringe.nachtwache.R;

public final class ActivityRunDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshRunDetail;

  @NonNull
  public final TextView textRunFileContent;

  @NonNull
  public final TextView textRunFileEmpty;

  @NonNull
  public final MaterialButtonToggleGroup toggleFiles;

  /**
   * Private, so bind is the only way to create an instance, and it passes only non-null views.
   */
  private ActivityRunDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshRunDetail, @NonNull TextView textRunFileContent,
      @NonNull TextView textRunFileEmpty, @NonNull MaterialButtonToggleGroup toggleFiles) {
    this.rootView = rootView;
    this.swipeRefreshRunDetail = swipeRefreshRunDetail;
    this.textRunFileContent = textRunFileContent;
    this.textRunFileEmpty = textRunFileEmpty;
    this.toggleFiles = toggleFiles;
  }

  /**
   * Returns the root narrowed to LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRunDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and addView below does it only on request. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_run_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // The lookups run from swipeRefreshRunDetail to toggleFiles, and the first missing view ends
    // the block. If toggleFiles alone is absent, the first three lookups succeed and then id names
    // toggleFiles.
    missingId: {
      id = R.id.swipeRefreshRunDetail;
      SwipeRefreshLayout swipeRefreshRunDetail = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshRunDetail == null) {
        break missingId;
      }

      id = R.id.textRunFileContent;
      TextView textRunFileContent = ViewBindings.findChildViewById(rootView, id);
      if (textRunFileContent == null) {
        break missingId;
      }

      id = R.id.textRunFileEmpty;
      TextView textRunFileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textRunFileEmpty == null) {
        break missingId;
      }

      id = R.id.toggleFiles;
      MaterialButtonToggleGroup toggleFiles = ViewBindings.findChildViewById(rootView, id);
      if (toggleFiles == null) {
        break missingId;
      }

      // Reached only when all four views are found. A root of another type fails the LinearLayout
      // cast.
      return new ActivityRunDetailBinding((LinearLayout) rootView, swipeRefreshRunDetail,
          textRunFileContent, textRunFileEmpty, toggleFiles);
    }
    // The message carries the full resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
