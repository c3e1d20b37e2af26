/*
 * Handles every click on the group create or edit screen and its share dialog; the action number
 * given at construction picks the branch in onClick. Actions 0, 1 and 3 close the activity with
 * different result codes. Action 2 copies the form fields into the CreateGroupViewModel and starts
 * a CreateGroupTask. Action 4 builds a share dialog whose two icons get new listeners of this
 * class with actions 5 and 6. Action 5 copies the group's public id to the clipboard, and any
 * other action, including 6, sends a web-page share built from the same id through the activity's
 * wxApi.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.CreateGroupViewModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import app.dialog.wrapper.DialogBuilderHolder;
import app.task2.CreateGroupTask;
import app.util3.ViewUtilsBase;
import app.view.CreateGroupView;
import dialog.AppDialog;
import app.view.BaseView;

public final class CreateGroupClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; every value outside 0 to 5 falls to the share branch.
     */
    public final int action;
    public final CreateGroupActivity activity;

    public CreateGroupClickListener(CreateGroupActivity createGroupActivity, int i) {
        this.action = i;
        this.activity = createGroupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Case 0 always returns RESULT_OK. Case 1 returns it only when the view model
                // reports a change and otherwise leaves the result as it was.
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                return;
            case 1:
                if (((CreateGroupViewModel) this.activity.getViewModel()).changed) {
                    this.activity.setResult(Activity.RESULT_OK);
                }
                this.activity.finish();
                return;
            case 2:
                CreateGroupActivity createGroupActivity = this.activity;
                // The activity's isCreating flag picks the task mode: 0 for a new group, 1 for the
                // edit branch below.
                if (createGroupActivity.isCreating) {
                    String obj = createGroupActivity.nameInput.getText().toString();
                    String obj2 = this.activity.descriptionInput.getText().toString();
                    String obj3 = this.activity.joiningWaySpinner.getSelectedItem().toString();
                    ((CreateGroupViewModel) this.activity.getViewModel()).groupName = obj;
                    ((CreateGroupViewModel) this.activity.getViewModel()).groupDescription = obj2;
                    ((CreateGroupViewModel) this.activity.getViewModel()).groupTypeText = obj3;
                    CreateGroupViewModel createGroupViewModel = (CreateGroupViewModel) this.activity.getViewModel();
                    // The view model's own isCreating flag is set before the task starts. A
                    // repeated tap while a task runs therefore only overwrites the stored fields
                    // and starts nothing.
                    if (!createGroupViewModel.isCreating) {
                        createGroupViewModel.isCreating = true;
                        BaseView baseView = createGroupViewModel.view;
                        if (baseView != null) {
                            ((CreateGroupView) baseView).startIndicatorWithMessage();
                        }
                        new CreateGroupTask(createGroupViewModel, 0).execute(new Void[0]);
                        return;
                    }
                    return;
                }
                ((CreateGroupViewModel) this.activity.getViewModel()).groupName = this.activity.nameInput.getText().toString();
                ((CreateGroupViewModel) this.activity.getViewModel()).groupTypeText = this.activity.joiningWaySpinner.getSelectedItem().toString();
                ((CreateGroupViewModel) this.activity.getViewModel()).groupDescription = this.activity.descriptionInput.getText().toString();
                ((CreateGroupViewModel) this.activity.getViewModel()).groupTypeName = this.activity.groupId;
                CreateGroupViewModel createGroupViewModel2 = (CreateGroupViewModel) this.activity.getViewModel();
                if (!createGroupViewModel2.isCreating) {
                    createGroupViewModel2.isCreating = true;
                    BaseView baseView2 = createGroupViewModel2.view;
                    if (baseView2 != null) {
                        ((CreateGroupView) baseView2).startIndicatorWithMessage();
                    }
                    new CreateGroupTask(createGroupViewModel2, 1).execute(new Void[0]);
                    return;
                }
                return;
            case 3:
                this.activity.finish();
                return;
            case 4:
                CreateGroupActivity createGroupActivity2 = this.activity;
                // The dialog layout is inflated with an activity view as parent. Ids inside it
                // find the copy icon and the share icon, whose listeners reuse this class with
                // actions 5 and 6.
                View inflate = createGroupActivity2.getLayoutInflater().inflate(2131493168, (ViewGroup) createGroupActivity2.findViewById(2131296595));
                ImageView imageView = inflate.findViewById(2131296820);
                TextView textView = inflate.findViewById(2131297654);
                ImageView imageView2 = inflate.findViewById(2131296814);
                TextView textView2 = inflate.findViewById(2131297644);
                imageView2.setOnClickListener(new CreateGroupClickListener(createGroupActivity2, 5));
                imageView.setOnClickListener(new CreateGroupClickListener(createGroupActivity2, 6));
                // The builder gets a ContextThemeWrapper over the theme found through the
                // defalertdialog attribute, so the dialog takes that style.
                DialogBuilderHolder dialogBuilderHolder = new DialogBuilderHolder(new ContextThemeWrapper(createGroupActivity2, createGroupActivity2.getAttrResourceId(R.attr.defalertdialog)));
                AppDialog createDialog = dialogBuilderHolder.createDialog();
                // Gravity and window animation are set on the window before setView and show, so
                // the dialog opens centred.
                Window window = createDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(2131886906);
                createDialog.setView(inflate);
                createDialog.show();
                return;
            case 5:
                // Copies the raw public id from groupStrings.value under an empty clip label, then
                // shows a confirmation toast.
                ClipboardManager clipboardManager = (ClipboardManager) this.activity.getApplication().getSystemService("clipboard");
                ClipData newPlainText = ClipData.newPlainText("", ((CreateGroupViewModel) this.activity.getViewModel()).groupStrings.value);
                clipboardManager.setPrimaryClip(newPlainText);
                this.activity.toastMessage(this.activity.getString(2131820749));
                return;
            default:
                CreateGroupActivity createGroupActivity3 = this.activity;
                WXWebpageObject wXWebpageObject = new WXWebpageObject();
                StringBuilder sb = new StringBuilder();
                // The link prefix starts as the company share path on the CN host. On the CN build
                // it switches to the plain share path when the account has no current company id
                // (null or empty). On the EeCn build it stays as it is, and on any other build it
                // becomes the share path on the international host. Example: CN build, company id
                // "" gives the plain CN share path.
                boolean isCn = ViewUtilsBase.isMtestmCn();
                String str = "https://app.cn-site.example/company_share_group?public_id=";
                if (isCn) {
                    String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                    if (currentCompanyId == null || currentCompanyId.length() <= 0) {
                        str = "https://app.cn-site.example/share_group?public_id=";
                    }
                } else if (!ViewUtilsBase.isMtestmEeCn()) {
                    str = "https://site.example/share_group?public_id=";
                }
                sb.append(str);
                sb.append(((CreateGroupViewModel) createGroupActivity3.getViewModel()).groupStrings.value);
                wXWebpageObject.webpageUrl = sb.toString();
                // The message title is a fixed string. The description joins the bracketed name
                // and id labels with the group name and public id from the view model.
                WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
                wXMediaMessage.title = "邀请加入我的示例题库群";
                StringBuilder sb2 = new StringBuilder("[群名]");
                sb2.append(((CreateGroupViewModel) createGroupActivity3.getViewModel()).groupName);
                sb2.append("[群号]");
                sb2.append(((CreateGroupViewModel) createGroupActivity3.getViewModel()).groupStrings.value);
                wXMediaMessage.description = sb2.toString();
                // The thumbnail is a bundled drawable encoded to PNG bytes. The quality of 100 has
                // no effect on lossless PNG, and the bitmap is recycled once its bytes are
                // written.
                Bitmap decodeResource = BitmapFactory.decodeResource(createGroupActivity3.getResources(), 2131624304);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                decodeResource.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                decodeResource.recycle();
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                try {
                    // Closing a ByteArrayOutputStream has no effect; the catch only satisfies the
                    // checked IOException in its signature.
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wXMediaMessage.thumbData = byteArray;
                // The transaction tag is "webpage" followed by the current millisecond clock, so
                // each request gets its own tag. Scene 0 is the SDK's chat session scene.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                StringBuilder sb3 = new StringBuilder();
                sb3.append("webpage");
                sb3.append(System.currentTimeMillis());
                req.transaction = sb3.toString();
                req.message = wXMediaMessage;
                req.scene = 0;
                createGroupActivity3.wxApi.sendReq(req);
                return;
        }
    }
}
