/*
 * Gives typed, non-null access to the eighteen child views of the activity_dashboard layout, whose
 * root is a LinearLayout. The views are start and stop buttons, an update card with its buttons,
 * progress bar and texts, a swipe-refresh container, a job list with an empty-state text, and
 * several status texts. inflate builds the view tree from the layout and hands its root to bind.
 * bind looks up each child by ID and only then calls the private constructor, so a half-filled
 * instance cannot exist. Fields are final and set once, so a binding always refers to the views of
 * one inflated tree.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import dev.cringe.nachtwache.R;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view bind received, so it belongs to the
   * same tree as every public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonStart;

  @NonNull
  public final MaterialButton buttonStop;

  @NonNull
  public final MaterialButton buttonUpdateDismiss;

  @NonNull
  public final MaterialButton buttonUpdateDownload;

  @NonNull
  public final MaterialCardView cardUpdateAvailable;

  @NonNull
  public final ProgressBar progressUpdateDownload;

  @NonNull
  public final RecyclerView recyclerJobs;

  /**
   * A LinearLayout inside the root, distinct from rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout statusPanel;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textEmptyJobs;

  @NonNull
  public final TextView textNextJob;

  @NonNull
  public final TextView textRunner;

  @NonNull
  public final TextView textServerTime;

  @NonNull
  public final TextView textTasksOpen;

  @NonNull
  public final TextView textUpdateAvailable;

  @NonNull
  public final TextView textUpdateChangelog;

  @NonNull
  public final TextView textUpdateProgress;

  @NonNull
  public final TextView textWindow;

  /**
   * Takes the views in the same order bind finds them. It performs no lookups or null checks
   * itself.
   */
  private ActivityDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonStart, @NonNull MaterialButton buttonStop,
      @NonNull MaterialButton buttonUpdateDismiss, @NonNull MaterialButton buttonUpdateDownload,
      @NonNull MaterialCardView cardUpdateAvailable, @NonNull ProgressBar progressUpdateDownload,
      @NonNull RecyclerView recyclerJobs, @NonNull LinearLayout statusPanel,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView textEmptyJobs,
      @NonNull TextView textNextJob, @NonNull TextView textRunner, @NonNull TextView textServerTime,
      @NonNull TextView textTasksOpen, @NonNull TextView textUpdateAvailable,
      @NonNull TextView textUpdateChangelog, @NonNull TextView textUpdateProgress,
      @NonNull TextView textWindow) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.buttonStop = buttonStop;
    this.buttonUpdateDismiss = buttonUpdateDismiss;
    this.buttonUpdateDownload = buttonUpdateDownload;
    this.cardUpdateAvailable = cardUpdateAvailable;
    this.progressUpdateDownload = progressUpdateDownload;
    this.recyclerJobs = recyclerJobs;
    this.statusPanel = statusPanel;
    this.swipeRefresh = swipeRefresh;
    this.textEmptyJobs = textEmptyJobs;
    this.textNextJob = textNextJob;
    this.textRunner = textRunner;
    this.textServerTime = textServerTime;
    this.textTasksOpen = textTasksOpen;
    this.textUpdateAvailable = textUpdateAvailable;
    this.textUpdateChangelog = textUpdateChangelog;
    this.textUpdateProgress = textUpdateProgress;
    this.textWindow = textWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. Attaching is always left to the
    // explicit addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so the throw after it can name whichever ID was being looked
    // up when the search stopped.
    int id;
    missingId: {
      // Every step follows one pattern: record the ID, search the root's descendants for it, and
      // break out of missingId on null. Because lookups run in a fixed order, a layout lacking
      // both buttonStop and textWindow reports only buttonStop.
      id = R.id.buttonStart;
      MaterialButton buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.buttonStop;
      MaterialButton buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      id = R.id.buttonUpdateDismiss;
      MaterialButton buttonUpdateDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateDismiss == null) {
        break missingId;
      }

      id = R.id.buttonUpdateDownload;
      MaterialButton buttonUpdateDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateDownload == null) {
        break missingId;
      }

      id = R.id.cardUpdateAvailable;
      MaterialCardView cardUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (cardUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.progressUpdateDownload;
      ProgressBar progressUpdateDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressUpdateDownload == null) {
        break missingId;
      }

      id = R.id.recyclerJobs;
      RecyclerView recyclerJobs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerJobs == null) {
        break missingId;
      }

      id = R.id.statusPanel;
      LinearLayout statusPanel = ViewBindings.findChildViewById(rootView, id);
      if (statusPanel == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Views nested deeper than swipeRefresh are still found. The search runs through all
      // descendants of the root, not just its direct children.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.textEmptyJobs;
      TextView textEmptyJobs = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyJobs == null) {
        break missingId;
      }

      id = R.id.textNextJob;
      TextView textNextJob = ViewBindings.findChildViewById(rootView, id);
      if (textNextJob == null) {
        break missingId;
      }

      id = R.id.textRunner;
      TextView textRunner = ViewBindings.findChildViewById(rootView, id);
      if (textRunner == null) {
        break missingId;
      }

      id = R.id.textServerTime;
      TextView textServerTime = ViewBindings.findChildViewById(rootView, id);
      if (textServerTime == null) {
        break missingId;
      }

      id = R.id.textTasksOpen;
      TextView textTasksOpen = ViewBindings.findChildViewById(rootView, id);
      if (textTasksOpen == null) {
        break missingId;
      }

      id = R.id.textUpdateAvailable;
      TextView textUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.textUpdateChangelog;
      TextView textUpdateChangelog = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateChangelog == null) {
        break missingId;
      }

      id = R.id.textUpdateProgress;
      TextView textUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateProgress == null) {
        break missingId;
      }

      id = R.id.textWindow;
      TextView textWindow = ViewBindings.findChildViewById(rootView, id);
      if (textWindow == null) {
        break missingId;
      }

      // Only reached after all eighteen lookups returned views. The cast throws ClassCastException
      // if the root handed to bind is not a LinearLayout.
      return new ActivityDashboardBinding((LinearLayout) rootView, buttonStart, buttonStop,
          buttonUpdateDismiss, buttonUpdateDownload, cardUpdateAvailable, progressUpdateDownload,
          recyclerJobs, statusPanel, swipeRefresh, textEmptyJobs, textNextJob, textRunner,
          textServerTime, textTasksOpen, textUpdateAvailable, textUpdateChangelog,
          textUpdateProgress, textWindow);
    }
    // getResourceName turns the int ID into a readable name such as package:id/textRunner, which
    // is appended to the fixed message text. The NullPointerException then leaves bind without
    // returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
