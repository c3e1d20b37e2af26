/*
 * Collects a name and an ID number in two ClearEditText fields. Taps go to
 * UserIdVerifyClickListener: 0 for the verify button and 1 for the bar's left button. The view
 * model's view is set after the bar is created and before its left button is wired.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.UserIDVerifyViewModel;

import views.UserIDVerifyView;

public class UserIDVerifyActivity extends BaseActivity implements UserIDVerifyView {

    public ClearEditText nameInput, idNumberInput;

    @Override
    public final Class getViewModelClass() {
        return UserIDVerifyViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_useridverify);
        ButterKnife.bind(this);
        nameInput = this.findViewById(R.id.nameInput);
        idNumberInput = this.findViewById(R.id.idNumberInput);
        // The verify button stays a local, since it is needed only to attach its listener.
        Button verifyButton = this.findViewById(R.id.verifyButton);

        verifyButton.setOnClickListener(new UserIdVerifyClickListener(this, 0));
        createNavigationBar(R.layout.navigationbar_default, R.id.title_label, R.id.left_button, 0, getString(R.string.idverify_title));
        setModelView(this);
        setNavigationLeftBarButton(new UserIdVerifyClickListener(this, 1));
    }

}
