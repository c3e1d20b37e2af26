package app.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerStyleableHelper {

    /**
     * Records the styleable attribute data of the given view, with no default style resource.
     */
    public static void saveAttributeData(RecyclerView recyclerView, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr) {
        // This only stores attribute data for view inspection. It does not apply the attributes,
        // so the view's styling must come from elsewhere.
        recyclerView.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, 0);
    }
}
