/*
 * Collects the account password to deactivate the account, with DeactivateAccountViewModel linked
 * by setModelView. Taps on the password input, the back button and the deactivate button go to
 * DeactivateAccountClickListener with tags 0, 1 and 2.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;

import app.view.DeactivateAccountView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.DeactivateAccountViewModel;

public class DeactivateAccountActivity extends BaseActivity implements DeactivateAccountView {

    public ClearEditText passwordInput;
    public Button deactivateButton;

    @Override
    public final Class getViewModelClass(){
        return DeactivateAccountViewModel.class;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131492997);
        ButterKnife.bind(this);
        passwordInput = this.findViewById(R.id.passwordInput);
        deactivateButton = this.findViewById(R.id.deactivateButton);
        // The input itself has a click listener with tag 0, separate from text entry.
        passwordInput.setOnClickListener(new DeactivateAccountClickListener(this, 0));
        this.createNavigationBar(2131492909, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, this.getString(2131820731));
        this.setNavigationLeftBarButton(new DeactivateAccountClickListener(this, 1));
        this.setModelView(this);
        // The deactivate button is wired only after setModelView has linked the view model.
        this.deactivateButton.setOnClickListener(new DeactivateAccountClickListener(this, 2));
    }

}
