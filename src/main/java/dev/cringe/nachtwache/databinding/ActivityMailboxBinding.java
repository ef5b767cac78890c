/*
 * Binds the mailbox screen's layout to typed references to its views. inflate reads the layout
 * resource, may add it to a parent, and passes the root to bind. bind looks up six child views by
 * id and creates an instance only when it finds all of them. A missing child stops bind with a
 * NullPointerException that names its id.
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

public final class ActivityMailboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAddTask;

  @NonNull
  public final TextInputEditText editNewTask;

  @NonNull
  public final TextInputLayout layoutNewTask;

  @NonNull
  public final RecyclerView recyclerMailbox;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshMailbox;

  @NonNull
  public final TextView textEmptyMailbox;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null once the
   * instance exists.
   */
  private ActivityMailboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAddTask, @NonNull TextInputEditText editNewTask,
      @NonNull TextInputLayout layoutNewTask, @NonNull RecyclerView recyclerMailbox,
      @NonNull SwipeRefreshLayout swipeRefreshMailbox, @NonNull TextView textEmptyMailbox) {
    this.rootView = rootView;
    this.buttonAddTask = buttonAddTask;
    this.editNewTask = editNewTask;
    this.layoutNewTask = layoutNewTask;
    this.recyclerMailbox = recyclerMailbox;
    this.swipeRefreshMailbox = swipeRefreshMailbox;
    this.textEmptyMailbox = textEmptyMailbox;
  }

  /**
   * Narrows the interface's root type to ConstraintLayout, the type that bind casts the root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true, so here the parent only
    // supplies layout params and the addView below does the attaching. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailboxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    // The views are checked in a fixed order, and the first missing one is reported. For example,
    // if buttonAddTask is found but editNewTask is not, id still holds R.id.editNewTask when
    // control leaves the block.
    missingId: {
      id = R.id.buttonAddTask;
      MaterialButton buttonAddTask = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddTask == null) {
        break missingId;
      }

      id = R.id.editNewTask;
      TextInputEditText editNewTask = ViewBindings.findChildViewById(rootView, id);
      if (editNewTask == null) {
        break missingId;
      }

      id = R.id.layoutNewTask;
      TextInputLayout layoutNewTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewTask == null) {
        break missingId;
      }

      id = R.id.recyclerMailbox;
      RecyclerView recyclerMailbox = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMailbox == null) {
        break missingId;
      }

      id = R.id.swipeRefreshMailbox;
      SwipeRefreshLayout swipeRefreshMailbox = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMailbox == null) {
        break missingId;
      }

      id = R.id.textEmptyMailbox;
      TextView textEmptyMailbox = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyMailbox == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is any other view type.
      return new ActivityMailboxBinding((ConstraintLayout) rootView, buttonAddTask, editNewTask,
          layoutNewTask, recyclerMailbox, swipeRefreshMailbox, textEmptyMailbox);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
