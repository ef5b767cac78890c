/*
 * Binds the runs screen's layout, rooted in a FrameLayout, to its three child views. Either
 * inflate overload inflates the layout and hands the root to bind. bind resolves each child by id,
 * and creates an instance only when all three are present.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dev.cringe.nachtwache.R;

public final class ActivityRunsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerRuns;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshRuns;

  @NonNull
  public final TextView textEmptyRuns;

  /**
   * Private, so each instance comes from a bind that found every view.
   */
  private ActivityRunsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerRuns,
      @NonNull SwipeRefreshLayout swipeRefreshRuns, @NonNull TextView textEmptyRuns) {
    this.rootView = rootView;
    this.recyclerRuns = recyclerRuns;
    this.swipeRefreshRuns = swipeRefreshRuns;
    this.textEmptyRuns = textEmptyRuns;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRunsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and the addView call attaches on
    // request. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_runs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // Lookups go recyclerRuns, then swipeRefreshRuns, then textEmptyRuns. The first one that
    // returns null leaves id set to its own id.
    missingId: {
      id = R.id.recyclerRuns;
      RecyclerView recyclerRuns = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRuns == null) {
        break missingId;
      }

      id = R.id.swipeRefreshRuns;
      SwipeRefreshLayout swipeRefreshRuns = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshRuns == null) {
        break missingId;
      }

      id = R.id.textEmptyRuns;
      TextView textEmptyRuns = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyRuns == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast fails if the root is not a
      // FrameLayout.
      return new ActivityRunsBinding((FrameLayout) rootView, recyclerRuns, swipeRefreshRuns,
          textEmptyRuns);
    }
    // Reports the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
