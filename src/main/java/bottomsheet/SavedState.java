/*
 * Lets a BottomSheetBehavior's settings survive view state saving. One constructor snapshots the
 * live behavior, writeToParcel writes the five values after the superclass state, and the Parcel
 * constructor reads them back in the same order.
 */
package bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import savedstate.SavedStateCreator;
import savedstate.ViewSavedState;

/**
 * Carries a BottomSheetBehavior's state, peekHeight, fitToContents, hideable and skipCollapsed through a Parcel.
 */
public final class SavedState extends ViewSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(6);
    public final int state;
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    /**
     * Reads after the superclass so that its position in the Parcel matches writeToParcel. Any int
     * other than 1 becomes false.
     */
    public SavedState(final Parcel source, final ClassLoader loader) {
        super(source, loader);
        this.state = source.readInt();
        this.peekHeight = source.readInt();
        this.fitToContents = source.readInt() == 1;
        this.hideable = source.readInt() == 1;
        this.skipCollapsed = source.readInt() == 1;
    }

    public SavedState(final AbsSavedState superState, final BottomSheetBehavior b) {
        super(superState);
        this.state = b.state;
        this.peekHeight = b.peekHeight;
        this.fitToContents = b.fitToContents;
        this.hideable = b.hideable;
        this.skipCollapsed = b.skipCollapsed;
    }

    /**
     * Booleans go out as the ints 1 or 0, matching the == 1 checks on the read side. The order
     * state, peekHeight, fitToContents, hideable, skipCollapsed must stay aligned with the Parcel
     * constructor.
     */
    @Override
    // android.os.Parcelable
    public final void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.state);
        out.writeInt(this.peekHeight);
        int f = 0;
        int i;
        out.writeInt(this.fitToContents ? 1 : 0);
        if (this.hideable) {
            i = 1;
        } else {
            i = 0;
        }

        out.writeInt(i);
        if (this.skipCollapsed) {
            f = 1;
        }

        out.writeInt(f);
    }

}
