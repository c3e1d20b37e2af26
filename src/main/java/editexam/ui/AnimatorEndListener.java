package editexam.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import anim.AnimationCallback;
import dropdown.DropdownHolder;

/**
 * Shared animator listener. Kind fixes the type that target is cast to, so each kind must be
 * paired with a matching target.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorEndListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so these cleanups can run twice and
        // must stay repeatable.
        switch (this.kind) {
            case 0:
                ((BaseImageActivity) this.target).currentAnimator = null;
                return;
            case 1:
                // Kind 1 ends a zoom back: the expanded image is hidden and the thumbnail shown
                // again.
                ThumbnailClickListener thumbnailClickListener = (ThumbnailClickListener) this.target;
                thumbnailClickListener.thumbnailView.setAlpha(1.0f);
                thumbnailClickListener.imageView.setVisibility(View.GONE);
                thumbnailClickListener.host.currentAnimator = null;
                return;
            case 4:
                // Left out (see README): cleared ActionBarOverlayLayout's private hide-offset
                // animator and fling flag; no code builds kind 4.
                return;
            default:
                // Kinds 2, 3 and any other kind do nothing special on cancel.
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((BaseImageActivity) this.target).currentAnimator = null;
                return;
            case 1:
                ThumbnailClickListener thumbnailClickListener = (ThumbnailClickListener) this.target;
                thumbnailClickListener.thumbnailView.setAlpha(1.0f);
                thumbnailClickListener.imageView.setVisibility(View.GONE);
                thumbnailClickListener.host.currentAnimator = null;
                return;
            case 2:
                ((AnimationCallback) this.target).onAnimationFinished();
                // Detaches itself so the callback fires once, even if the animator is reused.
                animator.removeListener(this);
                return;
            case 3:
                // Left out (see README): cleared HideBottomViewOnScrollBehavior's private current
                // animator; no code builds kind 3.
                return;
            case 4:
                // Left out (see README): same as kind 4 in onAnimationCancel.
                return;
            default:
                // Any kind other than 0 to 4 treats target as a DropdownHolder. It syncs the
                // checkbox to the stored state, then starts the holder's next animation.
                DropdownHolder dropdownHolder = (DropdownHolder) this.target;
                dropdownHolder.checkBox.setChecked(dropdownHolder.checked);
                dropdownHolder.animator.start();
                return;
        }
    }
}
