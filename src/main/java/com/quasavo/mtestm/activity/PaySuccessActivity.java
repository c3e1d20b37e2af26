/*
 * Confirms a completed payment and shows when the VIP membership expires, read from stored
 * preferences. Back returns RESULT_OK to the caller before closing.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.swipe.ClickDispatcher;
import views.PaySuccessView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.PaySuccessViewModel;

import java.util.Date;

public class PaySuccessActivity extends BaseActivity implements PaySuccessView {

    public TextView expiryView;

    @Override
    public final Class getViewModelClass() {
        return PaySuccessViewModel.class;
    }


    @Override
    public final void onBackPressed() {
        // The result is set before finish so that the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        expiryView = findViewById(R.id.pay_success_expiry);
        // The stored value is in seconds and Date takes milliseconds, hence the multiplication by
        // 1000L; for example, 1,700,000,000 seconds becomes 1,700,000,000,000 ms.
        long time = MTOPrefs.getUserVipExpired(); //seconds since 1970,1,1
        expiryView.setText(String.format(getString(R.string.title_pay_success_expiry),
                com.bumptech.glide.DateTimeLabels.formatDate(new Date(time * 1000L))));
        createNavigationBar(R.layout.top_nav_title, R.id.nav_action_left, R.id.nav_action_right, 0, this.getString(R.string.title_pay_success));
        setModelView(this);
        setNavigationLeftBarButton(new ClickDispatcher(20, this));
    }
}
