/*
 * Wraps one inflated task card so callers get its delete button, edit button and content text as
 * typed fields instead of repeated lookups. Both inflate overloads lead into bind, which finds
 * each child by id, throws if any is absent, and hands the views to the private constructor.
 * getRoot then returns the card itself.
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

/**
 * ViewBinding for {@code item_mailbox_task.xml}.
 */
public final class ItemMailboxTaskBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, whose return type is narrowed from View to
     * MaterialCardView.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageButton buttonDeleteTask;

    @NonNull
    public final ImageButton buttonEditTask;

    @NonNull
    public final TextView textTaskContent;

    private ItemMailboxTaskBinding(@NonNull MaterialCardView rootView,
                                   @NonNull ImageButton buttonDeleteTask,
                                   @NonNull ImageButton buttonEditTask,
                                   @NonNull TextView textTaskContent) {
        this.rootView = rootView;
        this.buttonDeleteTask = buttonDeleteTask;
        this.buttonEditTask = buttonEditTask;
        this.textTaskContent = textTaskContent;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMailboxTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes have no parent LayoutParams to
        // be applied to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMailboxTaskBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false and adding the view afterwards lets parent supply LayoutParams during
        // inflation, while attachToParent alone decides whether the card is added. A true flag
        // needs a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.item_mailbox_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMailboxTaskBinding bind(@NonNull View rootView) {
        // id is reassigned inside each lookup so the following error names the id that just
        // failed; a missing edit button reports the resource name of R.id.buttonEditTask.
        int id;
        ImageButton buttonDeleteTask = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.buttonDeleteTask);
        if (buttonDeleteTask == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        ImageButton buttonEditTask = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.buttonEditTask);
        if (buttonEditTask == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        TextView textTaskContent = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.textTaskContent);
        if (textTaskContent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // Assumes the layout's root is a MaterialCardView; any other root type fails here with
        // ClassCastException, after all three children were found.
        return new ItemMailboxTaskBinding((MaterialCardView) rootView, buttonDeleteTask, buttonEditTask, textTaskContent);
    }
}
