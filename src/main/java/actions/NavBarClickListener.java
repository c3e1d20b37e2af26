package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.bundle.SelectPriceTierActivity;
import com.quasavo.mtestm.viewmodel.bundle.SelectPriceTierViewModel;

/**
 * The navigation bar of the price tier screen: 0 (left) closes it without a result; 1 (continue)
 * returns the tier the model holds, under the same key a picked row uses.
 */
public final class NavBarClickListener implements View.OnClickListener {
    public final SelectPriceTierActivity activity;
    public final int action;

    public NavBarClickListener(SelectPriceTierActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 1) {
            SelectPriceTierViewModel m = activity.getViewModel();
            Intent intent = activity.getIntent();
            intent.putExtra("ARG_PRICE_TIER_ID", m.priceTierId);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
