/*
 * Click listener that tells the list host which row was tapped. It casts listener.host to
 * ItemSelectionListener and calls select with the stored position, whatever the type value is.
 */
package adapter;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int position;
    public final ExamListHost listener;
    public final int type;

    public ItemClickListener2(ExamListHost listener, int position, int type) {
        super();
        this.type = type;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
        case 0: {
            ((ItemSelectionListener) listener.host).select(position);
            break;
        }
        default: {
            ((ItemSelectionListener) listener.host).select(position);
        }
        }
    }
}
