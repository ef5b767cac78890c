/*
 * Holds the views of one run card: buttons to delete, requeue and star it, plus title, meta and
 * message text views. inflate builds the card from R.layout.item_run and delegates to bind. bind
 * resolves the six children one by one and fails on the first missing id. The private constructor
 * only stores what bind found, and callers reach the card through getRoot and the children through
 * the public final fields.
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
 * ViewBinding for {@code item_run.xml}.
 */
public final class ItemRunBinding implements ViewBinding {
    /**
     * Typed as MaterialCardView, so getRoot gives callers card-specific methods without a cast.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageButton buttonDeleteRun;

    @NonNull
    public final ImageButton buttonRequeueRun;

    @NonNull
    public final ImageButton buttonStarRun;

    @NonNull
    public final TextView textRunMessage;

    @NonNull
    public final TextView textRunMeta;

    @NonNull
    public final TextView textRunTitle;

    /**
     * Private, so every instance comes through bind and has passed all six null checks.
     */
    private ItemRunBinding(@NonNull MaterialCardView rootView,
                           @NonNull ImageButton buttonDeleteRun,
                           @NonNull ImageButton buttonRequeueRun,
                           @NonNull ImageButton buttonStarRun,
                           @NonNull TextView textRunMessage,
                           @NonNull TextView textRunMeta,
                           @NonNull TextView textRunTitle) {
        this.rootView = rootView;
        this.buttonDeleteRun = buttonDeleteRun;
        this.buttonRequeueRun = buttonRequeueRun;
        this.buttonStarRun = buttonStarRun;
        this.textRunMessage = textRunMessage;
        this.textRunMeta = textRunMeta;
        this.textRunTitle = textRunTitle;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRunBinding inflate(@NonNull LayoutInflater inflater) {
        // Variant with no parent; because inflation gets no parent, layout_width and layout_height
        // on the root are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRunBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // With a parent and false, the parent only supplies LayoutParams and the card is left for
        // the caller to add; with true it is added at once.
        View root = inflater.inflate(R.layout.item_run, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRunBinding bind(@NonNull View rootView) {
        // Lookups check the buttons first, then the text views, in alphabetical order of their id
        // names. The first null stops bind, so a layout missing both buttonStarRun and
        // textRunTitle reports only buttonStarRun.
        int id;
        ImageButton buttonDeleteRun = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.buttonDeleteRun);
        if (buttonDeleteRun == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        ImageButton buttonRequeueRun = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.buttonRequeueRun);
        if (buttonRequeueRun == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        ImageButton buttonStarRun = (ImageButton) ViewBindings.findChildViewById(rootView, id = R.id.buttonStarRun);
        if (buttonStarRun == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        TextView textRunMessage = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.textRunMessage);
        if (textRunMessage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        TextView textRunMeta = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.textRunMeta);
        if (textRunMeta == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        TextView textRunTitle = (TextView) ViewBindings.findChildViewById(rootView, id = R.id.textRunTitle);
        if (textRunTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // Arguments must follow the constructor's parameter order. The three ImageButton and three
        // TextView arguments share types, so swapping two of the same type would still compile but
        // would bind the wrong views.
        return new ItemRunBinding((MaterialCardView) rootView, buttonDeleteRun, buttonRequeueRun, buttonStarRun,
                textRunMessage, textRunMeta, textRunTitle);
    }
}
