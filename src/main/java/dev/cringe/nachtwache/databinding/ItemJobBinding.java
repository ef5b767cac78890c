/*
 * Binds a job item layout, rooted in a MaterialCardView, to five typed child views. inflate
 * produces the card and bind resolves the start button and four text views in a fixed order,
 * storing them in final fields. The first child it cannot find stops bind with a
 * NullPointerException that names its id.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import dev.cringe.nachtwache.R;

public final class ItemJobBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton buttonStartJob;

  @NonNull
  public final TextView textJobCount;

  @NonNull
  public final TextView textJobName;

  @NonNull
  public final TextView textJobStatus;

  @NonNull
  public final TextView textJobSubtitle;

  /**
   * Private, so every instance comes from a bind call that found all five views.
   */
  private ItemJobBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton buttonStartJob,
      @NonNull TextView textJobCount, @NonNull TextView textJobName,
      @NonNull TextView textJobStatus, @NonNull TextView textJobSubtitle) {
    this.rootView = rootView;
    this.buttonStartJob = buttonStartJob;
    this.textJobCount = textJobCount;
    this.textJobName = textJobName;
    this.textJobStatus = textJobStatus;
    this.textJobSubtitle = textJobSubtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJobBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A caller that lets a container add the item later can pass that container with
    // attachToParent false. The container then supplies layout params without the item being
    // attached. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJobBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // Order of lookups: buttonStartJob, textJobCount, textJobName, textJobStatus, textJobSubtitle.
    // The first null one is the view reported.
    missingId: {
      id = R.id.buttonStartJob;
      ImageButton buttonStartJob = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartJob == null) {
        break missingId;
      }

      id = R.id.textJobCount;
      TextView textJobCount = ViewBindings.findChildViewById(rootView, id);
      if (textJobCount == null) {
        break missingId;
      }

      id = R.id.textJobName;
      TextView textJobName = ViewBindings.findChildViewById(rootView, id);
      if (textJobName == null) {
        break missingId;
      }

      id = R.id.textJobStatus;
      TextView textJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (textJobStatus == null) {
        break missingId;
      }

      // Reached only when the first four lookups succeed. If textJobSubtitle alone is missing, id
      // names it when the block is left.
      id = R.id.textJobSubtitle;
      TextView textJobSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textJobSubtitle == null) {
        break missingId;
      }

      // All five views were found. A root that is not a MaterialCardView fails this cast.
      return new ItemJobBinding((MaterialCardView) rootView, buttonStartJob, textJobCount,
          textJobName, textJobStatus, textJobSubtitle);
    }
    // The message carries the full resource name of the last id set before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
