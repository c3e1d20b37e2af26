/*
 * Drives a loading placeholder and an image view through Universal Image Loader callbacks. The
 * placeholder shows while loading; once loading completes, fails or is cancelled, the placeholder
 * hides and the image shows. Failure and cancellation always set a fallback drawable, while
 * completion sets it only when the bitmap is null. Each callback switches on mode, but every
 * branch of every switch runs the same statements, so mode does not change the outcome.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.quasavo.mtestm.R;

public final class ImageLoadCallback implements ImageLoadingListener {
    public final View loadingView;
    public final ImageView imageView;
    public final int mode;

    /**
     * test becomes loadingView and r the mode; imageView is the view whose content and visibility
     * are changed.
     */
    public ImageLoadCallback(View test, ImageView imageView, int r) {
        mode = r;
        loadingView = test;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // Each start hides the image, so content from an earlier load is not seen beside the
        // placeholder.
        switch (mode) {
            case 1:
                loadingView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the image's layout space, so the cell keeps its
                // size while loading.
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                break;
            default:
                loadingView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        switch (mode) {
            case 1:
                // With a non-null bitmap this callback leaves the image content alone and only
                // swaps visibility.
                if (bitmap == null) {// Set a default image
                    imageView.setImageResource(R.drawable.mtestlab_icon_socialicon_logo_red);
                }
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
            case 0:
                if (bitmap == null) {// Set a default image
                    imageView.setImageResource(R.drawable.mtestlab_icon_socialicon_logo_red);
                }
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
            default:
                if (bitmap == null) {// Set a default image
                    imageView.setImageResource(R.drawable.mtestlab_icon_socialicon_logo_red);
                }
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        switch (mode) {
            case 1:
                // The fallback replaces whatever the view showed before, so a failed load does not
                // leave an earlier picture in place.
                imageView.setImageResource(R.drawable.mtestlab_icon_socialicon_logo_red);
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
            case 0:
                imageView.setImageResource(R.drawable.mtestlab_icon_socialicon_logo_red);
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
            default:
                imageView.setImageResource(R.drawable.mtestlab_icon_socialicon_logo_red);
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        switch (mode) {
            case 1:
                // Cancellation is handled the same way as failure.
                imageView.setImageResource(R.drawable.mtestlab_icon_socialicon_logo_red);
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
            case 0:
                imageView.setImageResource(R.drawable.mtestlab_icon_socialicon_logo_red);
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
            default:
                imageView.setImageResource(R.drawable.mtestlab_icon_socialicon_logo_red);
                imageView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
