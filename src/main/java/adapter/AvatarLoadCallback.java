/*
 * Listens to one image load and swaps two views. While the load runs, the placeholder is shown and
 * the avatar hidden. Once the load completes, fails or is cancelled, the avatar is shown and the
 * placeholder hidden. Failure, cancellation, or completion without a bitmap put the default
 * drawable into the avatar, so a load that yields no bitmap still leaves an image there. The mode
 * switch selects nothing different: every numbered case and default run the same steps.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.CircleImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class AvatarLoadCallback implements ImageLoadingListener {

    /**
     * Shown only between onLoadingStarted and a finishing callback; INVISIBLE rather than GONE
     * keeps its layout space while hidden.
     */
    public final View placeholder;

    /**
     * The view every callback updates; the view argument each callback receives is ignored in
     * favour of this field.
     */
    public final CircleImageView avatar;

    /**
     * Picks a switch branch in each callback, but all branches do the same work, so any int value
     * behaves alike.
     */
    public final int mode;

    /**
     * Only stores references; both views must be non-null because every callback dereferences them
     * without a check.
     */
    public AvatarLoadCallback(View src, CircleImageView dst, int mode) {

        this.mode = mode;
        placeholder = src;
        avatar = dst;
    }

    /**
     * The failure reason is ignored: any failure puts the default drawable in the avatar, reveals
     * it and hides the placeholder.
     */
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        switch (mode) {

            case 0: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            // Each case ends in return, so no case falls through into the next one.
            return;

            case 1: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 2: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 3: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 4: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 5: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 6: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 7: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            // Handles any mode outside 0 to 7 with the same steps as the numbered cases.
            default: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A non-null bitmap leaves the avatar's current image untouched and only swaps visibility; a
     * null bitmap falls back to the default drawable.
     */
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

        switch (mode) {

            case 0: {

                // This null check is the only difference from onLoadingFailed: a completed load
                // without a bitmap is treated like a failure.
                if (bitmap == null) {

                    avatar.setImageResource(R.drawable.default_avatar_qq);
                }
                // Visibility is set on every completion, including the non-null case, so the
                // placeholder shown by onLoadingStarted is hidden again.
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 1: {

                if (bitmap == null) {

                    avatar.setImageResource(R.drawable.default_avatar_qq);
                }
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 2: {

                if (bitmap == null) {

                    avatar.setImageResource(R.drawable.default_avatar_qq);
                }
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 3: {

                if (bitmap == null) {

                    avatar.setImageResource(R.drawable.default_avatar_qq);
                }
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 4: {

                if (bitmap == null) {

                    avatar.setImageResource(R.drawable.default_avatar_qq);
                }
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 5: {

                if (bitmap == null) {

                    avatar.setImageResource(R.drawable.default_avatar_qq);
                }
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 6: {

                if (bitmap == null) {

                    avatar.setImageResource(R.drawable.default_avatar_qq);
                }
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            case 7: {

                if (bitmap == null) {

                    avatar.setImageResource(R.drawable.default_avatar_qq);
                }
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;

            default: {

                if (bitmap == null) {

                    avatar.setImageResource(R.drawable.default_avatar_qq);
                }
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs when a load begins, hiding the avatar behind the placeholder until completion, failure
     * or cancellation swaps them back.
     */
    @Override
    public final void onLoadingStarted(String imageUri, View view) {

        // As in the other callbacks, each branch here performs the same two visibility changes.
        switch (mode) {

            case 0: {

                placeholder.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }
            return;


            case 1: {

                placeholder.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }
            return;

            case 2: {

                placeholder.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }
            return;

            case 3: {

                placeholder.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }
            return;

            case 4: {

                placeholder.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }
            return;

            case 5: {

                placeholder.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }
            return;

            case 6: {

                placeholder.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }
            return;

            case 7: {

                placeholder.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }
            return;

            default: {

                placeholder.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Cancellation is handled exactly like failure, so a cancelled load ends with the default
     * drawable visible rather than the placeholder.
     */
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

        switch (mode) {

            case 0: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;


            case 1: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;
            case 2: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;
            case 3: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;
            case 4: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;
            case 5: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;
            case 6: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;
            case 7: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
            return;
            default: {

                avatar.setImageResource(R.drawable.default_avatar_qq);
                avatar.setVisibility(View.VISIBLE);
                placeholder.setVisibility(View.INVISIBLE);
            }
        }
    }
}
