/*
 * Handles the taps on the bundle add-or-edit screen, with the key given at construction choosing
 * what a click does: closing the screen, opening the exam, price-tier or category pickers,
 * toggling the VIP-free flag, showing the logo popup, or checking and confirming the bundle. Every
 * branch reads or writes the MTOBundle held by the host's AddBundleViewModel, so the picker
 * screens start from the current bundle values. The save branch first copies the title and
 * description fields into the bundle, then stops at the first rule that fails and alerts through
 * the view model's view, and asks for confirmation only once all rules pass.
 */
package app.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import app.async.DialogActionListener;
import app.view.bundle.AddBundleView;
import app.view.BaseView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ChooseExamCategoryActivity;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;
import com.quasavo.mtestm.activity.bundle.SelectPriceTierActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.viewmodel.bundle.AddBundleViewModel;

import app.util3.ViewUtilsBase;

import java.util.Locale;

public final class AddBundleClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; keys 0 to 6 each have their own case, and any other value
     * runs the check-and-save branch.
     */
    public final int key;
    public final AddBundleActivity host;

    public AddBundleClickListener(AddBundleActivity host, int key) {
        this.key = key;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        AddBundleClickListener h = this;

        AddBundleActivity host = this.host;

        switch (this.key) {
            case 6:
                host.finish();
                break;
            case 5:
                intent = new Intent();
                intent.setClass(host, SelectExamForBundleActivity.class);

                if (true) {
                    AddBundleViewModel h1 = (AddBundleViewModel) host.getViewModel();

                    MTOBundle bundle = h1.bundle;
                    // Collects the instance handle of each exam in bundle order, so the selection
                    // screen receives the current exams; an empty bundle sends an empty array. The
                    // same extra key is read back by AddBundleResultListener's exam case.
                    long[] instanceHandles = new long[bundle.getExamsCount()];
                    for (int k = 0; k < bundle.getExamsCount(); k++) {
                        instanceHandles[k] = bundle.getExam(k).getInstanceHandle();
                    }
                    intent.putExtra("ARG_EDITING_BUNDLE_ID", bundle.Id());
                    intent.putExtra("ARG_SELECTED_EXAM_HANDLES", instanceHandles);
                }
                host.launcherFour.launch(intent);
                break;
            case 4:
                host.titleEditText.setCursorVisible(true);
                break;
            case 3:
                // Anchors the thumbnail menu on the logo view. Its items go to
                // PopupMenuItemListener with key 0 and this listener as host, which reaches this
                // listener's activity to start the photo picker or the camera permission request.
                PopupMenu menu = new PopupMenu(host, host.logoView);
                menu.getMenuInflater().inflate(R.menu.change_thumbnail_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenuItemListener(0, h));
                menu.show();
                break;
            case 2:
                AddBundleViewModel model = (AddBundleViewModel) host.getViewModel();

                // The cast requires that key 2 is attached only to a CheckBox. By the time onClick
                // runs the box has already toggled, so isChecked is the new state written to the
                // bundle.
                boolean isChecked = ((CheckBox) view).isChecked();
                model.bundle.setIsVipFree(isChecked);
                break;
            case 1:
                intent = new Intent();
                // Passes the bundle's current price tier id to the tier screen; the chosen tier
                // comes back as ARG_PRICE_TIER_ID and ARG_PRICE_TIER_TITLE in
                // AddBundleResultListener.
                intent.setClass(host, SelectPriceTierActivity.class);

                if (true) {
                    intent.putExtra("ARG_COUNTRY_CODE", "");
                    intent.putExtra("ARG_PRICE_TIER_ID", ((AddBundleViewModel) host.getViewModel()).bundle.priceTierId());
                }
                host.launcherFive.launch(intent);
                break;
            case 0:
                intent = new Intent();
                // Opens the category chooser with the bundle's current category id;
                // AddBundleResultListener reads ARG_CATEGORY_ID and ARG_CATEGORY_TITLE from the
                // result back into the bundle.
                intent.setClass(host, ChooseExamCategoryActivity.class);

                if (true) {
                    intent.putExtra("ARG_COUNTRY_CODE", "");
                    intent.putExtra("ARG_CATEGORY_ID", ((AddBundleViewModel) host.getViewModel()).bundle.categoryId());
                }
                host.cameraLauncher.launch(intent);
                break;
            default:
                AddBundleViewModel viewModel = (AddBundleViewModel) host.getViewModel();
                // The edit fields are copied into the bundle before any check, so the checks see
                // what is on screen, and the typed text stays in the bundle even when a check
                // fails.
                String title = host.titleEditText.getText().toString();
                viewModel.bundle.setTitle(title);

                ((AddBundleViewModel) host.getViewModel()).bundle.setDesc(host.descriptionEditText.getText().toString());
                viewModel = (AddBundleViewModel) host.getViewModel();
                // Checks run in a fixed order and only the first failure is reported: empty title,
                // empty description, description under 20 characters, category, logo, then exams.
                // A 19-character description, for example, passes the first two checks and gets
                // the third message formatted with 20. Each alert is skipped silently when the
                // view model has no view attached.
                if (TextUtils.isEmpty(viewModel.bundle.title())) {
                    BaseView target = viewModel.view;
                    if (target != null) {
                        ((AddBundleView) target).alertMessage(BaseApplication.sContext.getString(2131821331));
                    }
                } else if (TextUtils.isEmpty(viewModel.bundle.desc())) {
                    BaseView target = viewModel.view;
                    if (target != null) {
                        ((AddBundleView) target).alertMessage(BaseApplication.sContext.getString(2131821210));
                    }
                } else if (viewModel.bundle.desc().length() < 20) {
                    BaseView target = viewModel.view;
                    if (target != null) {
                        ((AddBundleView) target).alertMessage(String.format(Locale.US,
                                BaseApplication.sContext.getString(2131821211), Integer.valueOf(20)));
                    }
                } else {
                    // The category rule applies only when isMtestmCn is true and the account's
                    // current company id is null or empty.
                    if (ViewUtilsBase.isMtestmCn()) {
                        String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                        // Outside a company a category is required
                        if ((currentCompanyId == null || currentCompanyId.length() <= 0)
                                && TextUtils.isEmpty(viewModel.bundle.categoryTitle())) {
                            BaseView target = viewModel.view;
                            if (target != null) {
                                ((AddBundleView) target).alertMessage(BaseApplication.sContext.getString(2131820677));
                            }
                            // Returning here keeps any later check from running after this alert.
                            return;
                        }
                    }
                    // The logo path is required only when the bundle Id is empty; a bundle with an
                    // Id passes this check without one.
                    if (TextUtils.isEmpty(viewModel.bundle.Id()) && TextUtils.isEmpty(viewModel.logoFilePath)) {
                        BaseView target = viewModel.view;
                        if (target != null) {
                            ((AddBundleView) target).alertMessage(BaseApplication.sContext.getString(2131820681));
                        }
                    } else if (viewModel.bundle.getExamsCount() == 0) {
                        BaseView target = viewModel.view;
                        if (target != null) {
                            ((AddBundleView) target).alertMessage(BaseApplication.sContext.getString(2131820680));
                        }
                    } else {
                        // Once every rule passes, a non-empty bundle Id picks one confirmation
                        // text and an empty Id picks the other, while the two button labels stay
                        // the same.
                        String message = host.getString(2131821269);
                        host.alertMessage(!TextUtils.isEmpty(((AddBundleViewModel) host.getViewModel()).bundle.Id())
                                ? host.getString(2131821281) : message, host.getString(2131821978),
                                host.getString(2131821450), new DialogActionListener(15, this));
                    }
                }
                break;
        }
    }
}
