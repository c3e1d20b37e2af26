package app.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, read from the application's display metrics. refresh reads it again,
 * for instance after the screen was turned.
 */
public final class ScreenMetrics {
    private static ScreenMetrics instance;

    private final Context context;
    private int width;

    private ScreenMetrics(Context context) {
        this.context = context;
        refresh();
    }

    public static synchronized ScreenMetrics of(Context context) {
        if (instance == null) {
            instance = new ScreenMetrics(context.getApplicationContext());
        }
        return instance;
    }

    public void refresh() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
    }

    public int getWidth() {
        return width;
    }
}
