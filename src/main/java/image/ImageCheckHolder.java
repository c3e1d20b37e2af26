package image;

import android.view.View;

/**
 * A click action that reports whether it handled the view. DialogBuilderHolder implements it
 * for a BottomSheetBehavior, moving the sheet to the state it holds.
 */
public interface ImageCheckHolder {
	boolean onClick(View view);
}
