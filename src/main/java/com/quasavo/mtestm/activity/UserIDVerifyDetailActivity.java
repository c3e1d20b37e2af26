/*
 * Shows a verification detail screen with two text views and a modify button, and registers an
 * activity result launcher whose results go to an ActivityResultDispatcher built with 26 and this
 * activity. Taps use UserIDVerifyDetailClickListener with 0 for the modify button and 1 for the
 * bar's left button.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.UserIDVerifyDetailViewModel;

import answersheet.ActivityResultDispatcher;
import views.UserIDVerifyDetailView;

public class UserIDVerifyDetailActivity extends BaseActivity implements UserIDVerifyDetailView {

    /**
     * Assigned once in onCreate and null before then.
     */
    public ActivityResultLauncher launcher;

    @Override
    public final Class getViewModelClass() {
        return UserIDVerifyDetailViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_useridverifydetail);
        ButterKnife.bind(this);

        // registerForActivityResult has to run before the activity is started, which is why it
        // sits in onCreate. Results go to the ActivityResultDispatcher.
        launcher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(26, this));

        // Both text views are looked up only as locals; no field keeps them after onCreate.
        TextView nameText = this.findViewById(R.id.verifiedNameText);
        TextView idNumberText = this.findViewById(R.id.verifiedIdNumberText);
        Button modifyButton = this.findViewById(R.id.modifyButton);
        modifyButton.setOnClickListener(new UserIDVerifyDetailClickListener(this, 0));
        createNavigationBar(R.layout.navigationbar_default, R.id.title_label, R.id.left_button, 0, getString(R.string.idverify_title));
        setModelView(this);
        setNavigationLeftBarButton(new UserIDVerifyDetailClickListener(this, 1));
    }

    /**
     * 0 is the same value as Activity.RESULT_CANCELED.
     */
    public static final int RESULT_NONE = 0;
}
