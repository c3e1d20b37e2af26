/*
 * Base activity that links itself to a view model through ViewModelHolder, registers six
 * activity-result launchers that lead to abstract hooks, and provides two image helpers.
 * startImageCrop starts a UCrop session that writes to a cache file. zoomImageFromThumb animates a
 * full-size image view up from a thumbnail's on-screen bounds. ThumbnailClickListener then plays
 * that animation in reverse. currentAnimator is shared with ThumbnailClickListener and
 * AnimatorEndListener, and holds at most one running zoom, so each new zoom cancels the old one
 * first.
 */
package editexam.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;
import viewmodel.ViewModelHolder;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public abstract class BaseImageActivity extends BaseActivity implements BaseView {
    /**
     * Set when a zoom in either direction starts; AnimatorEndListener kinds 0 and 1 reset it to
     * null when that animation ends or is cancelled.
     */
    public Animator currentAnimator;
    /**
     * Each launcher is registered in onCreate with ActivityResultHandler kinds 0 to 5, in field
     * order primary to senary, and leads to the hook of the same name.
     */
    public ActivityResultLauncher primaryLauncher;
    public ActivityResultLauncher secondaryLauncher;
    /**
     * Filled on each zoom-in and read again by ThumbnailClickListener, so the zoom-out uses the
     * same duration.
     */
    public int shortAnimDuration;
    public final ViewModelHolder viewModelHolder = new ViewModelHolder();
    public ActivityResultLauncher tertiaryLauncher;
    public ActivityResultLauncher quaternaryLauncher;
    public ActivityResultLauncher quinaryLauncher;
    public ActivityResultLauncher senaryLauncher;

    public abstract void onPrimaryResult();

    public abstract void onQuaternaryResult(Intent data);

    public abstract void onQuinaryResult(Intent data);

    public abstract void onSecondaryResult(Intent data);

    public abstract void onTertiaryResult(Intent data);

    public abstract void onSenaryResult();

    public final void startImageCrop(Uri sourceUri) {
        // Every crop writes to the same cache file, which overwrites the previous crop.
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), "crop_descimg.jpg")));
        Bundle cropOptions = uCrop.options;
        cropOptions.putFloat("com.yalantis.ucrop.AspectRatioX", 0.0f);
        cropOptions.putFloat("com.yalantis.ucrop.AspectRatioY", 0.0f);
        uCrop.prepare();
        Bundle options = new Bundle();
        options.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
        options.putIntArray("com.yalantis.ucrop.AllowedGestures", new int[]{1, 2, 3});
        // The extra options are merged into the same bundle after prepare, so keys set here
        // replace any earlier values under the same keys.
        uCrop.options.putAll(options);
        // The crop activity is started directly from this activity, so its result does not pass
        // through any of the six registered launchers.
        uCrop.start(this);
    }

    public final void zoomImageFromThumb(final View thumbView, String imagePath) {
        this.shortAnimDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        Animator animator = this.currentAnimator;
        if (animator != null) {
            // Cancelling runs the old animation's end listener, which resets currentAnimator
            // before the new animation is stored.
            animator.cancel();
        }
        ImageView imageView =findViewById(R.id.image_full);
        Bitmap expandedImageBitmap = BitmapFactory.decodeFile(imagePath);
        // If the file cannot be decoded, decodeFile returns null and the image view keeps its
        // previous bitmap.
        if (expandedImageBitmap != null) {
            imageView.setImageBitmap(expandedImageBitmap);
        }
        Rect startBounds = new Rect();
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        // Both rectangles are in screen coordinates, so subtracting the container's global offset
        // makes them relative to the container that the image view moves in.
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        float scale;
        // The start bounds are widened or made taller to match the final aspect ratio, so scaling
        // stays uniform. Example: final 1000x2000 (0.5) against start 100x100 (1.0) takes the else
        // branch: scale = 100/1000 = 0.1, startHeight = 200, deltaHeight = 50, so top moves up 50
        // and bottom down 50, giving 100x200.
        if ((((float) finalBounds.width()) / ((float) finalBounds.height())) > (((float) startBounds.width()) / ((float) startBounds.height()))) {
            scale = ((float) startBounds.height()) / ((float) finalBounds.height());
            float startWidth = scale * ((float) finalBounds.width());
            float deltaWidth = (startWidth - ((float) startBounds.width())) / 2.0f;
            startBounds.left = (int) (((float) startBounds.left) - deltaWidth);
            startBounds.right = (int) (((float) startBounds.right) + deltaWidth);
        } else {
            scale = ((float) startBounds.width()) / ((float) finalBounds.width());
            float startHeight = scale * ((float) finalBounds.height());
            float deltaHeight = (startHeight - ((float) startBounds.height())) / 2.0f;
            startBounds.top = (int) (((float) startBounds.top) - deltaHeight);
            startBounds.bottom = (int) (((float) startBounds.bottom) + deltaHeight);
        }
        thumbView.setAlpha(0.0f);
        imageView.setVisibility(View.VISIBLE);
        // A top-left pivot keeps scaling anchored at the corner that the X and Y animators move,
        // so the view follows the rectangle from startBounds to finalBounds.
        imageView.setPivotX(0.0f);
        imageView.setPivotY(0.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(imageView, View.X, (float) startBounds.left, (float) finalBounds.left)).with(ObjectAnimator.ofFloat(imageView, View.Y, (float) startBounds.top, (float) finalBounds.top)).with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, scale, 1.0f)).with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, scale, 1.0f));
        set.setDuration((long) this.shortAnimDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // Kind 0 only resets currentAnimator; the expanded image stays visible when this animation
        // ends.
        set.addListener(new AnimatorEndListener(0, this));
        set.start();
        this.currentAnimator = set;
        // The reverse animation needs the adjusted startBounds and the same scale to come back to
        // the thumbnail's place.
        ThumbnailClickListener listener = new ThumbnailClickListener(this,  imageView, startBounds, scale, thumbView);
        imageView.setOnClickListener(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class already sees the flag during its own
        // onCreate.
        this.mDontCallViewModeHelperOnCreate = true;
        super.onCreate(savedInstanceState);
        Class viewModelClass = this.getViewModelClass();
        Bundle dataBundle = this.getIntent().getExtras();
        // Extras may be null when the launching intent had none; the holder receives them as they
        // are.
        this.viewModelHolder.init(this, savedInstanceState, viewModelClass, dataBundle);

        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why all six registrations run here and not when a launcher is used.
        primaryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        secondaryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));
        tertiaryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 2));
        quaternaryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 3));
        quinaryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 4));
        senaryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 5));
    }

    @Override
    public final void onDestroy() {
        ViewModelHolder holder = this.viewModelHolder;
        AbstractViewModel viewModel = holder.viewModel;
        if (viewModel != null) {
            // The view is detached on every destroy, so the view model does not keep a destroyed
            // activity; it is released only when the activity is finishing, so a configuration
            // change keeps it.
            viewModel.view = null;
            if (this.isFinishing()) {
                holder.release(this);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The holder writes its state into outState before the framework saves the rest.
        this.viewModelHolder.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AbstractViewModel viewModel = this.viewModelHolder.viewModel;
        if (viewModel != null) {
            viewModel.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AbstractViewModel viewModel = this.viewModelHolder.viewModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <M extends AbstractViewModel> M getViewModel() {
        // The cast is unchecked: the caller's chosen type is not checked here, so a mismatch fails
        // with ClassCastException where the result is assigned.
        return (M) this.viewModelHolder.getViewModel();
    }


}
