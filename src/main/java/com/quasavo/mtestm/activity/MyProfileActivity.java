/*
 * Shows and edits the signed-in account's profile: nickname and description, avatar, password
 * state, masked email and phone, storage and counts, plan, company and Weixin binding. onCreate
 * registers five result launchers and looks up every view. It then sets visibility by
 * ViewUtilsBase.isMtestmCn()/isMtestmEeCn() and the number of companies, calls updateVipStatus,
 * attaches MyProfileClickListener handlers by integer tag and calls setModelView.
 * populateProfileFields copies view-model and account values into the views, and
 * saveProfileAndExit, run by Back, checks the nickname and then either closes the screen or starts
 * a ProfileTask. startAvatarCrop opens a square UCrop. onActivityResult then decodes the cropped
 * image and passes the bitmap to a ViewModelTask. The view model's loading flag guards both tasks.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.ButterKnife;

import com.yalantis.ucrop.UCrop;
import answersheet.ViewModelTask;
import app.view.BaseView;
import app.task2.ProfileTask;
import app.udb.listeners.CheckedChangeListener;
import app.util3.ViewUtilsBase;
import app.view.MyProfileView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class MyProfileActivity extends BaseActivity implements MyProfileView {
    public static final int DEFAULT_FLAG = 0;

    /**
     * The five launchers are registered in onCreate, each with a MyProfileResultListener whose tag
     * (0 to 4) matches the order of these fields.
     */
    public ActivityResultLauncher avatarPickLauncher;
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher galleryPickLauncher;
    public ActivityResultLauncher cropLauncher;
    public ActivityResultLauncher permissionRequestLauncher;

    public EditText nicknameEdit;
    public EditText descriptionEdit;
    public View avatarRow;
    public CircleImageView avatarView;
    public View companyPanel;
    public View companySwitchRow;
    public TextView passwordStatusView;
    public TextView storageUsedView;
    public TextView storageQuotaView;
    public View signOutView;

    public TextView mobileView;
    public LinearLayout emailRow;
    public TextView mobileValueView;
    public LinearLayout mobileRow;
    public LinearLayout accountSectionRow;
    public RelativeLayout nicknameRow;
    public RelativeLayout passwordRow;
    public TextView vipPlanView;
    public View vipRenewRow;
    public View vipUpgradeRow;
    public TextView vipDaysView;
    public Button vipActionButton;
    public View companyNameRow;
    public View companyJobRow;
    public TextView companyNameView;
    public TextView companyRoleView;
    public TextView companySwitchLabel;
    public LinearLayout jobRow;
    public TextView fileCountView;
    public TextView shareCountView;
    public TextView idVerifyStatusView;

    public View accountPanel;
    public View avatarArea;
    public TextView weixinNicknameView;
    public View weixinBindPanel;
    public View idVerifyRow;
    public View noCompanyPanel;
    public CheckBox notifyCheckBox;
    public View companyActionRow;
    public TextView jobTitleView;

    /**
     * Created only in the isMtestmCn and isMtestmEeCn branches of onCreate; in every other case it
     * stays null.
     */
    public IWXAPI weixinApi;

    /**
     * Reads idVerified from the account on each call, so calling it again refreshes the label; the
     * trailing space is part of the displayed text.
     */
    public final void updateIdVerifyStatus() {
        String status = ViewUtilsBase.getAccount().idVerified() ?
                getString(R.string.id_verify_status_verified) :
                getString(R.string.id_verify_status_unverified);
        idVerifyStatusView.setText(status + " ");
    }

    /**
     * Every call first hides the action button and restores the default days colour, so a colour
     * or button left by an earlier call does not remain; only the branches that need them show the
     * button again or turn the text red.
     */
    public final void updateVipStatus() {
        vipActionButton.setVisibility(View.GONE);
        vipDaysView.setTextColor(getAttrColor(R.attr.color_text, BaseApplication.sContext.getColor(R.color.mt_white)));
        int vip = MTOPrefs.getUserVipPlan();
        boolean individual = MTOPrefs.getUserIsIndividualVip();
        if (vip > 0) {
            float daysLeft = MTOPrefs.getUserVipDaysLeft();
            // Locale.US keeps the number inside the resource format string independent of the
            // device locale, for example a period and not a comma in a fractional day count.
            vipDaysView.setText(String.format(Locale.US, getString(R.string.valid_day_post), daysLeft));

            if (individual) {
                if (vip == 2) vipPlanView.setText(getString(R.string.vip_year));
                else if (vip == 3) vipPlanView.setText(getString(R.string.plan_per_season));
                else {
                    // Reached for individual plans other than 2 and 3, for example 1; only this
                    // paid case shows the renew button and both the renew and upgrade rows.
                    vipPlanView.setText(getString(R.string.advanced_plan));
                    vipActionButton.setVisibility(View.VISIBLE);
                    vipActionButton.setText(getString(R.string.vip_renew));
                    vipRenewRow.setVisibility(View.VISIBLE);
                    vipUpgradeRow.setVisibility(View.VISIBLE);
                }
            } else {
                if (vip == 4) vipPlanView.setText(getString(R.string.student));
                else if (vip == 3) vipPlanView.setText(getString(R.string.company_plan_per_season));
                else vipPlanView.setText(getString(R.string.plan_per_year));
            }
        } else {
            String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            // A null company id and an empty one both take the free-plan branch below.
            if (companyId != null && companyId.length() != 0) {
                vipPlanView.setText(getString(R.string.vipNone));
                vipDaysView.setText(getString(R.string.purchase_nns_please));
                vipDaysView.setTextColor(getAttrColor(R.attr.color_selected, BaseApplication.sContext.getColor(R.color.red)));
            } else {
                vipPlanView.setText(getString(R.string.eeco_free));
                // Cleared first, so the days line stays blank unless the account has paid before,
                // in which case the red purchase prompt replaces it.
                vipDaysView.setText("");
                if (MTOPrefs.getUserHadBeenPaid()) {
                    vipDaysView.setText(getString(R.string.purchase_nns_please));
                    vipDaysView.setTextColor(getAttrColor(R.attr.color_selected, BaseApplication.sContext.getColor(R.color.red)));
                }
                vipActionButton.setVisibility(View.VISIBLE);
                vipActionButton.setText(getString(R.string.vip_renew));
            }
        }
    }

    @Override
    public final Class getViewModelClass() {
        return MyProfileViewModel.class;
    }

    /**
     * Back runs this method. It copies both edit texts into the view model and then has three
     * outcomes: a blank nickname shows a toast and keeps the screen; values equal to the account's
     * name and desc close the screen with no task; anything else starts ProfileTask tag 2 unless
     * loading is already set.
     */
    public final void saveProfileAndExit() {
        ((MyProfileViewModel) getViewModel()).nickname = nicknameEdit.getText().toString();
        ((MyProfileViewModel) getViewModel()).avatarUrl = descriptionEdit.getText().toString();
        MyProfileViewModel model = (MyProfileViewModel) getViewModel();
        // Trimming is used only for the blank check. For example "  " is rejected, while " Ann" is
        // compared and saved with its leading space.
        if (TextUtils.isEmpty(model.nickname.trim())) {
            BaseView modelView = model.view;
            if (modelView != null) {
                ((MyProfileView) modelView).toastMessage(BaseApplication.sContext.getString(R.string.nickname_empty));
            }
        } else if (model.nickname.compareTo(ViewUtilsBase.getAccount().name()) == 0 && model.avatarUrl.compareTo(ViewUtilsBase.getAccount().desc()) == 0) {
            // nothing changed, just leave
            BaseView modelView = model.view;
            if (modelView != null) {
                ((MyProfileActivity) modelView).finish();
            }
        } else if (!model.loading) {
            // While loading is true, further Back presses neither close the screen nor start a
            // second ProfileTask.
            model.loading = true;
            BaseView modelView = model.view;
            if (modelView != null) {
                ((MyProfileView) modelView).startIndicatorWithMessage();
            }
            new ProfileTask(model, 2).execute(new Void[0]);
        }
    }

    public final void populateProfileFields() {
        // Chooses one of two password labels from pwdIsEmpty alone; the password itself is never
        // shown.
        if (ViewUtilsBase.getAccount().pwdIsEmpty()) {
            passwordStatusView.setText(getString(R.string.password_not_set));
        } else {
            passwordStatusView.setText(getString(R.string.password_has_set));
        }
        nicknameEdit.setText(((MyProfileViewModel) getViewModel()).nickname);
        descriptionEdit.setText(((MyProfileViewModel) getViewModel()).avatarUrl);
        // This first pass shows the email and phone rows whenever the masked values are non-empty;
        // the blocks further down can hide them again from the account's own email and mobile.
        if (((MyProfileViewModel) getViewModel()).getMaskedEmail().length() > 0) {
            mobileView.setText(((MyProfileViewModel) getViewModel()).getMaskedEmail());
            emailRow.setVisibility(View.VISIBLE);
        }
        if (((MyProfileViewModel) getViewModel()).getMaskedPhone().length() > 0) {
            ((MyProfileViewModel) getViewModel()).getMaskedPhone();
            mobileValueView.setText(((MyProfileViewModel) getViewModel()).getMaskedPhone());
            mobileRow.setVisibility(View.VISIBLE);
        }

        // A non-null signature is treated as a local file path and shown through a file Uri; null
        // falls back to the bundled default avatar drawable.
        String avatar = ((MyProfileViewModel) getViewModel()).signature;
        if (avatar == null) {
            avatarView.setImageResource(R.drawable.jx_avatar_normal_circulaire);
        } else {
            File file = new File(avatar);
            Uri uri = Uri.fromFile(file);
            avatarView.setImageURI(uri);
        }
        storageUsedView.setText(MTODataConverter.localizedStorageFrom(((MyProfileViewModel) getViewModel()).userId));
        storageQuotaView.setText(MTODataConverter.localizedStorageFrom(((MyProfileViewModel) getViewModel()).createTime));
        // String concatenation turns the value into text whatever its type; if it were passed to
        // setText as a plain int, it would be read as a resource id.
        fileCountView.setText("" + ((MyProfileViewModel) getViewModel()).updateTime);
        shareCountView.setText("" + ((MyProfileViewModel) getViewModel()).lastLoginTime);

        // In the two Cn variants the phone row is recomputed. hasMobile is only ever set to true
        // in this method, so once true it keeps the row visible, and the row's compound drawables
        // are cleared.
        if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
            MyProfileViewModel model = (MyProfileViewModel) getViewModel();
            if (ViewUtilsBase.getAccount().mobile().length() > 0) {
                model.hasMobile = true;
            }
            if (!model.hasMobile) {
                mobileRow.setVisibility(View.GONE);
            } else {
                mobileRow.setVisibility(View.VISIBLE);
                mobileValueView.setText(((MyProfileViewModel) getViewModel()).getMaskedPhone());
                mobileValueView.setCompoundDrawables(null, null, null, null);
            }
        }
        MyProfileViewModel model = (MyProfileViewModel) getViewModel();
        if (ViewUtilsBase.getAccount().emailAddress().length() > 0) {
            model.hasEmail = true;
        }
        if (!model.hasEmail) {
            emailRow.setVisibility(View.GONE);
        } else {
            emailRow.setVisibility(View.VISIBLE);
            mobileView.setText(((MyProfileViewModel) getViewModel()).getMaskedEmail());
            mobileView.setCompoundDrawables(null, null, null, null);
        }

        // The checked state is set before the listener is attached, so on the first call restoring
        // the value does not fire CheckedChangeListener tag 1.
        notifyCheckBox.setChecked(((MyProfileViewModel) getViewModel()).vip);
        notifyCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        // The EeCn variant fills name and role whenever a current company exists. The Cn variant
        // also requires a non-empty current company id and switches the company rows against the
        // no-company panel.
        if (ViewUtilsBase.isMtestmEeCn()) {
            MTOUserCompany company = ViewUtilsBase.getAccount().getCurrentCompany();
            if (company != null) {
                companyNameView.setText(company.name());
                companyRoleView.setText(company.isAdmin() ? "管理员" : "用户");
            }
        } else if (ViewUtilsBase.isMtestmCn()) {
            if (ViewUtilsBase.getAccount().getCurrentCompanyId().length() > 0) {
                MTOUserCompany company = ViewUtilsBase.getAccount().getCurrentCompany();
                if (company != null) {
                    companyNameView.setText(company.name());
                    companyRoleView.setText(company.isAdmin() ? "管理员" : "用户");
                }
            }
            if (ViewUtilsBase.getAccount().getCurrentCompanyId().length() > 0) {
                companyNameRow.setVisibility(View.VISIBLE);
                companyJobRow.setVisibility(View.VISIBLE);
                noCompanyPanel.setVisibility(View.GONE);
                companyActionRow.setVisibility(View.VISIBLE);
                MTOUserCompany company = ViewUtilsBase.getAccount().getCurrentCompany();
                if (company != null) {
                    // The department is prepended only when present. For example "Sales" and
                    // "Lead" give "Sales Lead", while an empty department gives just "Lead".
                    String job = company.jobDepartment().length() > 0 ? company.jobDepartment() + " " + company.jobName() : company.jobName();
                    jobTitleView.setText(job);
                }
            } else {
                companyNameRow.setVisibility(View.GONE);
                companyJobRow.setVisibility(View.GONE);
                noCompanyPanel.setVisibility(View.VISIBLE);
                companyActionRow.setVisibility(View.GONE);
            }
            // Both labels end with two spaces, matching how the nickname line is padded.
            if (ViewUtilsBase.getAccount().linkedWeixin()) {
                weixinNicknameView.setText(ViewUtilsBase.getAccount().wxNickname() + "  ");
            } else {
                weixinNicknameView.setText(getString(R.string.not_bind) + "  ");
            }
        }

        if (ViewUtilsBase.isMtestmCn()) {
            weixinBindPanel.setVisibility(View.GONE);
        } else weixinBindPanel.setVisibility(View.GONE);
    }

    public final void startAvatarCrop(Uri uri) {
        // The crop output goes to one fixed file in the cache directory, so each new crop
        // overwrites the previous one.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "crop_userthumbnail.jpg"));
        UCrop appConfig = UCrop.of(uri, destinationUri);
        appConfig.options.putFloat("com.yalantis.ucrop.AspectRatioX", 1f);
        appConfig.options.putFloat("com.yalantis.ucrop.AspectRatioY", 1f);
        appConfig.prepare();
        Bundle options = new Bundle();
        options.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false);
        // These two flags are merged into the options bundle after prepare(), so they are part of
        // what start(this) passes on; FreeStyleCrop false keeps the 1:1 ratio set above.
        appConfig.options.putAll(options);
        appConfig.start(this);
    }

    /**
     * UCrop's start(Activity) delivers its result through this legacy callback and not through the
     * registered launchers, which is why the crop result is handled here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 69 is the crop request code
        if (requestCode == 69 && resultCode == RESULT_OK) {
            // A missing Intent or output Uri ends the method silently, with no task, indicator or
            // loading change.
            if (data == null) return;
            Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (resultUri == null) return;
            try {
                // The whole image is decoded from the content resolver. An IOException is only
                // printed, leaving loading unchanged and no indicator shown.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                if (bitmap != null) {
                    MyProfileViewModel model = (MyProfileViewModel) getViewModel();
                    if (!model.loading) {
                        model.loading = true;
                        BaseView modelView = model.view;
                        if (modelView != null) {
                            ((MyProfileView) modelView).startIndicatorWithMessage();
                        }
                        // The decoded bitmap is handed to ViewModelTask; the same loading guard as
                        // in saveProfileAndExit stops a second upload from starting while the flag
                        // is set.
                        new ViewModelTask(model, bitmap).execute(new Void[0]);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed() is not called, so saveProfileAndExit alone decides whether the
        // activity finishes.
        saveProfileAndExit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All five launchers are registered in onCreate, before STARTED. The integer tag selects
        // the MyProfileResultListener branch.
        avatarPickLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MyProfileResultListener(this, 0));
        cameraLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MyProfileResultListener(this, 1));
        galleryPickLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MyProfileResultListener(this, 2));
        cropLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MyProfileResultListener(this, 3));
        permissionRequestLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MyProfileResultListener(this, 4));

        // The layout is set after the launchers are registered, and every findViewById below
        // depends on it.
        setContentView(R.layout.activity_my_profile);
        ButterKnife.bind(this);

        nicknameEdit = findViewById(R.id.my_nickname);
        descriptionEdit = findViewById(R.id.my_userSignature);
        avatarRow = findViewById(R.id.avatar_row);
        avatarView = findViewById(R.id.my_profile_avatar);
        companyPanel = findViewById(R.id.company_panel);
        companySwitchRow = findViewById(R.id.company_switch_row);
        passwordStatusView = findViewById(R.id.change_password_status);
        storageUsedView = findViewById(R.id.size_of_storage_used);
        storageQuotaView = findViewById(R.id.size_of_storage_limit);
        signOutView = findViewById(R.id.my_signout);
        mobileView = findViewById(R.id.mobile_masked_label);
        emailRow = findViewById(R.id.my_row_email);
        mobileValueView = findViewById(R.id.my_phone);
        mobileRow = findViewById(R.id.my_row_mobile);
        accountSectionRow = findViewById(R.id.my_profile_bind_row);
        nicknameRow = findViewById(R.id.my_row_nickname);
        passwordRow = findViewById(R.id.my_row_password);
        vipPlanView = findViewById(R.id.vip_plan_text);
        vipRenewRow = findViewById(R.id.my_vip_renew_row);
        vipUpgradeRow = findViewById(R.id.my_vip_upgrade_row);
        vipDaysView = findViewById(R.id.my_profile_valid_days);
        vipActionButton = findViewById(R.id.my_profile_purchase_btn);
        companyNameRow = findViewById(R.id.company_name_row);
        companyJobRow = findViewById(R.id.company_job_row);
        companyNameView = findViewById(R.id.company_name);
        companyRoleView = findViewById(R.id.company_role_or_status);
        companySwitchLabel = findViewById(R.id.company_switch_name);
        jobRow = findViewById(R.id.job_name_row);
        fileCountView = findViewById(R.id.file_number);
        shareCountView = findViewById(R.id.share_number);
        accountPanel = findViewById(R.id.account_panel);
        avatarArea = findViewById(R.id.avatar_area);
        weixinNicknameView = findViewById(R.id.my_wx_nickname);
        weixinBindPanel = findViewById(R.id.wx_bind_panel);
        idVerifyRow = findViewById(R.id.id_verify_row);
        idVerifyStatusView = findViewById(R.id.id_verify_status);
        noCompanyPanel = findViewById(R.id.no_company_panel);
        notifyCheckBox = findViewById(R.id.notify_option_checkbox);
        companyActionRow = findViewById(R.id.company_action_row);
        jobTitleView = findViewById(R.id.job_name);

        // Only the two Cn variants create a Weixin API object; every other build hides the account
        // and Weixin panels instead.
        if (ViewUtilsBase.isMtestmCn()) {
            weixinApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
            weixinBindPanel.setVisibility(View.GONE);
        } else if (ViewUtilsBase.isMtestmEeCn()) {
            weixinApi = WXAPIFactory.createWXAPI(this, com.quasavo.mtestm.Constants.getWeChatAPI());
        } else {
            accountPanel.setVisibility(View.GONE);
            weixinBindPanel.setVisibility(View.GONE);
        }

        if (ViewUtilsBase.isMtestmEeCn()) {
            MTOUserCompany[] companies = ViewUtilsBase.getAccount().getCompanies();
            // The switch label appears only with two or more companies; for example one company
            // hides it, the same as having none.
            if (companies == null || companies.length <= 1) {
                companySwitchLabel.setVisibility(View.GONE);
            }
            noCompanyPanel.setVisibility(View.GONE);
            vipRenewRow.setVisibility(View.GONE);
            vipUpgradeRow.setVisibility(View.GONE);
            jobRow.setVisibility(View.GONE);
            // In the EeCn variant the no-company panel and the renew, upgrade and job rows are
            // always hidden, and the job row click uses tag 5.
            if (companies != null && companies.length >= 1) {
                companyJobRow.setOnClickListener(new MyProfileClickListener(this, 5));
            }
        } else {
            MTOUserCompany[] companies = ViewUtilsBase.getAccount().getCompanies();
            if (companies == null || companies.length <= 1) {
                companySwitchLabel.setVisibility(View.GONE);
            }
            // With at least one company the switch row opens an OptionClickListener (tag 7) that
            // receives the whole companies array; with none, the company panel and switch row are
            // hidden.
            if (companies != null && companies.length > 0) {
                noCompanyPanel.setVisibility(View.GONE);
                companyPanel.setVisibility(View.VISIBLE);
                companySwitchRow.setVisibility(View.VISIBLE);
                companySwitchRow.setOnClickListener(new OptionClickListener(this, companies, 7));
            } else {
                companyPanel.setVisibility(View.GONE);
                companySwitchRow.setVisibility(View.GONE);
            }
            // The current company id, not the list of companies, decides whether the name and job
            // rows appear.
            if (ViewUtilsBase.getAccount().getCurrentCompanyId().length() > 0) {
                companyNameRow.setVisibility(View.VISIBLE);
                companyJobRow.setVisibility(View.VISIBLE);
                jobRow.setVisibility(View.GONE);
            } else {
                companyNameRow.setVisibility(View.GONE);
                companyJobRow.setVisibility(View.GONE);
            }
            // The same row gets tag 6 here and tag 5 in the EeCn branch, so the handler can tell
            // the two variants apart.
            if (companies != null && companies.length >= 1) {
                companyJobRow.setOnClickListener(new MyProfileClickListener(this, 6));
            }
        }

        // Called only after all the plan views are assigned, since it writes to them without null
        // checks.
        updateVipStatus();

        // Builds that are neither Cn variant lose the bind row and the job row no matter which
        // company branch ran above.
        if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
            accountSectionRow.setVisibility(View.GONE);
            jobRow.setVisibility(View.GONE);
        }

        // Tags 7 to 12 cover the purchase button and the editable rows; tags 0 to 3 are attached
        // below, and tag 4 only in the isMtestmCn build.
        vipActionButton.setOnClickListener(new MyProfileClickListener(this, 7));
        passwordRow.setOnClickListener(new MyProfileClickListener(this, 8));
        nicknameRow.setOnClickListener(new MyProfileClickListener(this, 9));
        emailRow.setOnClickListener(new MyProfileClickListener(this, 10));
        mobileRow.setOnClickListener(new MyProfileClickListener(this, 11));
        nicknameEdit.setOnClickListener(new MyProfileClickListener(this, 12));

        createNavigationBar(R.layout.navigation_profile_bar, R.id.title, R.id.done, 0, getString(R.string.title_activity_my_joined_group_profile));
        setNavigationLeftBarButton(new MyProfileClickListener(this, 0));
        // Called after the navigation bar exists and the left button has its handler, and before
        // the remaining click listeners are attached.
        setModelView(this);
        avatarRow.setOnClickListener(new MyProfileClickListener(this, 1));
        passwordStatusView.setOnClickListener(new MyProfileClickListener(this, 2));
        signOutView.setOnClickListener(new MyProfileClickListener(this, 3));
        // The avatar area uses its own WeixinLinkClickListener, not a tagged
        // MyProfileClickListener.
        avatarArea.setOnClickListener(new WeixinLinkClickListener(this));
        // ID verification status and its click handler (tag 4) are set up only in the isMtestmCn
        // build; in other builds the row keeps its layout defaults.
        if (ViewUtilsBase.isMtestmCn()) {
            updateIdVerifyStatus();
            idVerifyRow.setOnClickListener(new MyProfileClickListener(this, 4));
        }
    }
}
