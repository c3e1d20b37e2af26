/*
 * Click listener holding a kind number; onClick reads the kind and does nothing else, so every
 * click is ignored.
 */
package editexam.ui;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public ClickHandler(int i) {
        this.kind = i;
    }

    private final void ignoreClick(View view) {}

    private final void ignoreOtherClick(View view) {}

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
    }
}
