/*
 * Binds the name-entry card. inflate creates the card and passes it to bind, which finds the name
 * and subtitle text views by id and stores them with the card in final fields. A missing child
 * stops bind with an exception before any binding exists, so a returned instance always has both
 * fields set.
 */
package dev.cringe.nachtwache.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import dev.cringe.nachtwache.R;

/**
 * ViewBinding for {@code item_name_entry.xml}.
 */
public final class ItemNameEntryBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView textEntryName;

    @NonNull
    public final TextView textEntrySubtitle;

    private ItemNameEntryBinding(@NonNull MaterialCardView rootView,
                                 @NonNull TextView textEntryName,
                                 @NonNull TextView textEntrySubtitle) {
        this.rootView = rootView;
        this.textEntryName = textEntryName;
        this.textEntrySubtitle = textEntrySubtitle;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNameEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent and not attached, so the caller must
        // add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNameEntryBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The inflater never attaches the card itself; when attachToParent is true, the root is
        // appended to the end of parent with addView.
        View root = inflater.inflate(R.layout.item_name_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNameEntryBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in field order, so if both text views are absent, only textEntryName is
        // reported.
        TextView textEntryName = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.textEntryName);
        if (textEntryName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        TextView textEntrySubtitle = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.textEntrySubtitle);
        if (textEntrySubtitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // Only reached once both lookups succeed; the root is cast to MaterialCardView without a
        // check.
        return new ItemNameEntryBinding((MaterialCardView) rootView, textEntryName, textEntrySubtitle);
    }
}
