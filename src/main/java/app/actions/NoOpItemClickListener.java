/*
 * Accepts item clicks from an AdapterView and takes no action for any key or item; the key stored
 * at construction is read in onItemClick but changes nothing.
 */
package app.actions;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    public final int key;

    public NoOpItemClickListener(int key) {
        this.key = key;
    }

    private void ignoreFirst(AdapterView<?> parent, View view, int position, long id) {
    }

    private void ignoreSecond(AdapterView<?> parent, View view, int position, long id) {
    }

    private void ignoreThird(AdapterView<?> parent, View view, int position, long id) {
    }

    private void ignoreFourth(AdapterView<?> parent, View view, int position, long id) {
    }

    private void ignoreFifth(AdapterView<?> parent, View view, int position, long id) {
    }

    private void ignoreSixth(AdapterView<?> parent, View view, int position, long id) {
    }

    private void ignoreSeventh(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Every click returns without effect, whatever the position or id.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int key = this.key;

    }
}
