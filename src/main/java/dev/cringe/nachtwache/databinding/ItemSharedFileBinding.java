/*
 * Binds a shared-file card whose children are a delete button, a download button, and name and
 * meta text views. Either inflate overload creates the card from R.layout.item_shared_file and
 * calls bind. bind looks up the four children in order and stops with a NullPointerException
 * naming the first missing one; otherwise it builds the binding around the card.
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
 * ViewBinding for {@code item_shared_file.xml}.
 */
public final class ItemSharedFileBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view callers add to a container.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageButton buttonDeleteShared;

    @NonNull
    public final ImageButton buttonDownloadShared;

    @NonNull
    public final TextView textSharedMeta;

    @NonNull
    public final TextView textSharedName;

    private ItemSharedFileBinding(@NonNull MaterialCardView rootView,
                                  @NonNull ImageButton buttonDeleteShared,
                                  @NonNull ImageButton buttonDownloadShared,
                                  @NonNull TextView textSharedMeta,
                                  @NonNull TextView textSharedName) {
        this.rootView = rootView;
        this.buttonDeleteShared = buttonDeleteShared;
        this.buttonDownloadShared = buttonDownloadShared;
        this.textSharedMeta = textSharedMeta;
        this.textSharedName = textSharedName;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSharedFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSharedFileBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The false argument keeps the inflater from attaching the card. Attaching, if requested,
        // happens in the next step via addView, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_shared_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSharedFileBinding bind(@NonNull View rootView) {
        // One id variable serves all four lookups. It is assigned inside each findChildViewById
        // call, so the error branch that follows can name that exact id through getResourceName.
        int id;
        ImageButton buttonDeleteShared = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.buttonDeleteShared);
        if (buttonDeleteShared == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        ImageButton buttonDownloadShared = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.buttonDownloadShared);
        if (buttonDownloadShared == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // The text views are looked up after both buttons, so a layout missing textSharedMeta
        // still passes the first two checks before failing here.
        TextView textSharedMeta = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.textSharedMeta);
        if (textSharedMeta == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        TextView textSharedName = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.textSharedName);
        if (textSharedName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // Arguments go buttons first, then meta before name, matching the constructor's parameter
        // order; both pairs share a type, so a swap would still compile.
        return new ItemSharedFileBinding((MaterialCardView) rootView, buttonDeleteShared,
                buttonDownloadShared, textSharedMeta, textSharedName);
    }
}
