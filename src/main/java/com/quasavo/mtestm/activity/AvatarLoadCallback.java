/*
 * Drives a two-view loading placeholder for an image load listener: while a load runs, the
 * container view is shown and the avatar hidden, and once it ends the avatar is shown and the
 * container hidden. Each callback switches on mode, but every branch within a callback runs the
 * same steps, so mode does not change the outcome of any callback as shown. Failure and
 * cancellation always set the fallback image resource. Completion sets it only when the bitmap
 * passed in is null. In the listener's usual order, onLoadingStarted runs before one of the three
 * end callbacks.
 */
package com.quasavo.mtestm.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.quasavo.mtestm.view.CircleImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import app.data.property.CompanyInfo;

public final class AvatarLoadCallback implements ImageLoadingListener {

    /**
     * Selects the switch branch in every callback. The first constructor takes it from the caller,
     * while the second fixes it at 3, which falls into the default branch.
     */
    public final int mode;

    /**
     * Typed as Object so the second constructor can hold an ExamPageHolder and a CompanyInfo
     * here. The callbacks cast these back to View and CircleImageView.
     */
    public final Object container;
    public final Object avatarView;

    /**
     * Used when the caller supplies the container and avatar views directly. Any mode value is
     * accepted, since values without a matching case go to the default branch.
     */
    public AvatarLoadCallback(View container, CircleImageView avatarView, int mode) {
        this.mode = mode;
        this.container = container;
        this.avatarView = avatarView;
    }

    /**
     * Fixes mode at 3, so every callback takes its default branch.
     */
    public AvatarLoadCallback(ExamPageHolder activityCallback, CompanyInfo companyInfo) {
        mode = 3;
        this.avatarView = activityCallback;
        this.container = companyInfo;
    }

    /**
     * Shows the avatar with the fallback resource and hides the container. onLoadingCancelled ends in the
     * same state.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The three branches are identical, so cases 0, 1 and any other mode all end with the
        // fallback image set, the avatar VISIBLE and the container INVISIBLE.
        switch (mode) {
        case 0: {
            CircleImageView avatarView = (CircleImageView) this.avatarView;
            avatarView.setImageResource(2131624215);
            avatarView.setVisibility(View.VISIBLE);
            ((View) container).setVisibility(View.INVISIBLE);
            break;
        }
        case 1: {
            CircleImageView avatarView = (CircleImageView) this.avatarView;
            avatarView.setImageResource(2131624215);
            avatarView.setVisibility(View.VISIBLE);
            ((View) container).setVisibility(View.INVISIBLE);
            break;
        }
        default: {
            CircleImageView avatarView = (CircleImageView) this.avatarView;
            avatarView.setImageResource(2131624215);
            avatarView.setVisibility(View.VISIBLE);
            ((View) container).setVisibility(View.INVISIBLE);
            break;
        }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        switch (mode) {
        case 0: {
            CircleImageView avatarView = (CircleImageView) this.avatarView;
            // A completed load can still deliver a null bitmap. Only then is the fallback resource
            // applied; otherwise the avatar's image is left untouched here.
            if (bitmap == null)
                avatarView.setImageResource(2131624215);
            avatarView.setVisibility(View.VISIBLE);
            ((View) container).setVisibility(View.INVISIBLE);
            break;
        }
        case 1: {
            CircleImageView avatarView = (CircleImageView) this.avatarView;
            if (bitmap == null)
                avatarView.setImageResource(2131624215);
            avatarView.setVisibility(View.VISIBLE);
            ((View) container).setVisibility(View.INVISIBLE);
            break;
        }
        default: {
            CircleImageView avatarView = (CircleImageView) this.avatarView;
            if (bitmap == null)
                avatarView.setImageResource(2131624215);
            avatarView.setVisibility(View.VISIBLE);
            ((View) container).setVisibility(View.INVISIBLE);
            break;
        }
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        switch (mode) {
        // Shows the container and hides the avatar for the whole load. INVISIBLE rather than GONE
        // keeps the avatar's layout space, so the row does not shift when it reappears.
        case 0:
            ((View) container).setVisibility(View.VISIBLE);
            ((CircleImageView) avatarView).setVisibility(View.INVISIBLE);
            break;
        case 1:
            ((View) container).setVisibility(View.VISIBLE);
            ((CircleImageView) avatarView).setVisibility(View.INVISIBLE);
            break;
        default:
            ((View) container).setVisibility(View.VISIBLE);
            ((CircleImageView) avatarView).setVisibility(View.INVISIBLE);
            break;
        }
    }

    /**
     * Same end state as onLoadingFailed: fallback image, avatar visible, container invisible.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        switch (mode) {
        case 0: {
            CircleImageView avatarView = (CircleImageView) this.avatarView;
            avatarView.setImageResource(2131624215);
            avatarView.setVisibility(View.VISIBLE);
            ((View) container).setVisibility(View.INVISIBLE);
            break;
        }
        case 1: {
            CircleImageView avatarView = (CircleImageView) this.avatarView;
            avatarView.setImageResource(2131624215);
            avatarView.setVisibility(View.VISIBLE);
            ((View) container).setVisibility(View.INVISIBLE);
            break;
        }
        default: {
            CircleImageView avatarView = (CircleImageView) this.avatarView;
            avatarView.setImageResource(2131624215);
            avatarView.setVisibility(View.VISIBLE);
            ((View) container).setVisibility(View.INVISIBLE);
            break;
        }
        }
    }

}
