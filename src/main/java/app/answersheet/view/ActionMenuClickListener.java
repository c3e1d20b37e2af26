/*
 * One View.OnClickListener serves many screens: the int fixed at construction picks one branch of
 * onClick, which casts host and data to the types that branch expects. Actions 0 and 1 pass a
 * stored button to a question view. Actions 2 to 6, 9 and 10 each build a popup menu, store its
 * builder on the host activity, set its size, and anchor it to the view in data. Actions 7 and 8
 * launch an activity for a video path or an attachment, and any other value closes a swipe row.
 * Host and data must match the action, or the casts throw ClassCastException.
 */
package app.answersheet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.actions.ActionCallback;
import app.dispatch.CallbackDispatcher;
import app.util3.ViewUtilsBase;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.FullScreenVideoViewActivity;
import com.quasavo.mtestm.activity.bundle.DownloadedBundleActivity;
import com.quasavo.mtestm.activity.bundle.FavoritedBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;
import com.quasavo.mtestm.viewmodel.bundle.PublishedBundlesViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;
import exam.view.ExamDescView;

import adapter.DownloadedExamAdapter;
import adapter.ItemSelectionListener;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import java.io.File;
import java.util.ArrayList;

/**
 * All three fields are final, so one instance always runs the same branch on the same host and
 * data, whichever view the click comes from.
 */
public final class ActionMenuClickListener implements View.OnClickListener {
    // Selects which click behaviour this listener performs.
    public final int action;
    /**
     * Receiver that the chosen branch casts and acts on: for example a ChoiceQuestionView for
     * action 0, a DownloadedBundleActivity for action 2, an ExamDescView for action 7, or a
     * DownloadedExamAdapter for action 11.
     */
    public final Object host;
    /**
     * Branch payload: a Button for actions 0 and 1, the anchor view for the popup menus, a path
     * String for 7, an MTOFeedbackSessionAttachment for 8, and a SwipeLayout for 11.
     */
    public final Object data;

    /**
     * General form: the caller picks the action, and the callback becomes host. Views and
     * activities both implement KeyEvent.Callback, so either kind fits here.
     */
    public ActionMenuClickListener(KeyEvent.Callback callback, Object data, int action) {
        this.action = action;
        this.host = callback;
        this.data = data;
    }

    /**
     * Fixes action to 11. No case label matches 11, so onClick takes the default branch and closes
     * the given swipe layout.
     */
    public ActionMenuClickListener(DownloadedExamAdapter host, int position, SwipeLayout swipeLayout) {
        this.action = 11;
        this.host = host;
        this.data = swipeLayout;
    }

    /**
     * The clicked view argument is not read. Every input comes from the three fields, so the
     * switch alone decides the behaviour.
     */
    @Override
    public final void onClick(View view) {
        Button button;
        switch(this.action) {
            case 0:
                // Forwards the stored button rather than the clicked view. Each option button
                // therefore needs its own listener instance.
                button = (Button)this.data;
                ((ChoiceQuestionView)this.host).onOptionClicked(button);
                break;
            case 1:
                button = (Button)this.data;
                ((ChoiceItemView)this.host).toggleOption(button);
                break;
            case 2: {
                DownloadedBundleActivity activity = (DownloadedBundleActivity) this.host;
                // Each click builds a new builder and overwrites the activity field. The field
                // therefore always refers to the menu shown last.
                activity.presenter = new PopupMenuBuilder(activity);
                ArrayList list = new ArrayList();
                String text = activity.getString(R.string.sort_title_a_to_z);
                list.add(new PopupMenuItem(2131624157, text));
                text = activity.getString(R.string.sort_title_z_to_a);
                list.add(new PopupMenuItem(2131624158, text));
                text = activity.getString(R.string.sort_added_oldest);
                list.add(new PopupMenuItem(2131624159, text));
                text = activity.getString(R.string.sort_added_newest);
                list.add(new PopupMenuItem(2131624160, text));
                // Width starts at 180 dp and is raised to 220 dp when isMtestmEn() returns true.
                int width = ViewUtilsBase.dpToPx(180.0);
                if (ViewUtilsBase.isMtestmEn()) {
                    width = ViewUtilsBase.dpToPx(220.0);
                }
                // MiscHelpers.popupMenuSizeDp gives the height in dp from the item list and the
                // numbers 44 and 20. dpToPx then turns that height into pixels.
                int height = ViewUtilsBase.dpToPx(MiscHelpers.popupMenuSizeDp(list, 44, 20));
                PopupMenuBuilder builder = activity.presenter;
                builder.setHeight(height);
                builder.setWidth(width);
                builder.focusable = true;
                builder.outsideTouchable = true;
                builder.touchable = true;
                builder.animationStyle = 2131886360;
                builder.setItems(list);
                // Item taps reach the dispatcher through the adapter's itemClickListener. The
                // dispatcher is given code 28 and this listener, so its handling can reach the
                // same host.
                CallbackDispatcher dispatcher = new CallbackDispatcher(28, this);
                builder.listAdapter.itemClickListener = dispatcher;
                // The first argument is dpToPx(45) minus the pixel width, which is negative for
                // every width used here. At 180 dp it equals the pixels of 45 dp less those of 180
                // dp. The anchor is the view held in data.
                builder.show(ViewUtilsBase.dpToPx(45.0) - width, (View) this.data);
            }
            break;
            case 3: {
                // Builds the same four rows, width rule and height rule as action 2, but stores
                // the builder on this activity's presenter and routes taps with code 29.
                FavoritedBundleActivity activity = (FavoritedBundleActivity) this.host;
                activity.presenter = new PopupMenuBuilder(activity);
                ArrayList list = new ArrayList();
                String text11 = activity.getString(R.string.sort_title_a_to_z);
                list.add(new PopupMenuItem(2131624157, text11));
                String text12 = activity.getString(R.string.sort_title_z_to_a);
                list.add(new PopupMenuItem(2131624158, text12));
                String text13 = activity.getString(R.string.sort_added_oldest);
                list.add(new PopupMenuItem(2131624159, text13));
                String text14 = activity.getString(R.string.sort_added_newest);
                list.add(new PopupMenuItem(2131624160, text14));
                int width = ViewUtilsBase.dpToPx(180.0);
                if (ViewUtilsBase.isMtestmEn()) {
                    width = ViewUtilsBase.dpToPx(220.0);
                }
                int height = ViewUtilsBase.dpToPx(MiscHelpers.popupMenuSizeDp(list, 44, 20));
                PopupMenuBuilder builder = activity.presenter;
                builder.setHeight(height);
                builder.setWidth(width);
                builder.focusable = true;
                builder.outsideTouchable = true;
                builder.touchable = true;
                builder.animationStyle = 2131886360;
                builder.setItems(list);
                CallbackDispatcher dispatcher = new CallbackDispatcher(29, this);
                builder.listAdapter.itemClickListener = dispatcher;
                builder.show(ViewUtilsBase.dpToPx(45.0) - width, (View) this.data);
                break;

            }
            case 4: {
                PublishedBundlesActivity activity = (PublishedBundlesActivity) this.host;
                activity.menuBuilder = new PopupMenuBuilder(activity);
                ArrayList list = new ArrayList();
                // Every row-index field is reset to -1 first, so a row that is not added keeps -1.
                // Each field then records the position its row ends up at. For an owner the fields
                // become 0, 1, 2, 3, 4. For anyone else menuId stays -1 and the rest become
                // 0, 1, 2, 3.
                activity.menuId = -1;
                activity.leftButtonId = -1;
                activity.rightButtonId = -1;
                activity.titleTextID = -1;
                activity.scrollPosition = -1;
                int isOwner;
                // Ownership means the view model's userId compares equal to the signed-in
                // account's userId. Only an owner gets the extra first row, and that row shifts
                // every later row by one.
                if ((((PublishedBundlesViewModel) activity.getViewModel()).userId.compareTo(ViewUtilsBase.getAccount().userId()) == 0)) {
                    isOwner = 1;
                } else {
                    isOwner = 0;
                }

                // The index starts at 0 and becomes 1 once the owner row is in. The four sort rows
                // use index to index plus 3.
                int index = 0;
                if (isOwner != 0) {
                    String string = activity.getString(2131820584);
                    list.add(new PopupMenuItem(2131624087, string));
                    activity.menuId = 0;
                    index = 1;
                }

                String string = activity.getString(R.string.sort_title_a_to_z);
                list.add(new PopupMenuItem(2131624157, string));
                activity.leftButtonId = index;
                string = activity.getString(R.string.sort_title_z_to_a);
                list.add(new PopupMenuItem(2131624158, string));
                activity.rightButtonId = index + 1;
                string = activity.getString(R.string.sort_created_oldest);
                list.add(new PopupMenuItem(2131624159, string));
                activity.titleTextID = index + 2;
                string = activity.getString(R.string.sort_created_newest);
                list.add(new PopupMenuItem(2131624160, string));
                activity.scrollPosition = index + 3;
                // This branch has no isMtestmEn() widening, unlike actions 2 and 3. The width
                // stays at 180 dp.
                int width = ViewUtilsBase.dpToPx(180.0);
                int height = ViewUtilsBase.dpToPx(MiscHelpers.popupMenuSizeDp(list, 44, 20));
                PopupMenuBuilder builder = activity.menuBuilder;
                builder.setHeight(height);
                builder.setWidth(width);
                builder.focusable = true;
                builder.outsideTouchable = true;
                builder.touchable = true;
                builder.animationStyle = 2131886360;
                builder.setItems(list);
                // Item taps go to an ActionCallback built with code 0 and this listener. The
                // row-index fields set above tell which row sits at each position.
                ActionCallback actionCallback = new ActionCallback(0, this);
                builder.listAdapter.itemClickListener = actionCallback;
                builder.show(ViewUtilsBase.dpToPx(45.0) - width, (View)this.data);
            }
            break;
            case 5: {
                CustomTestDetailActivity activity = (CustomTestDetailActivity) this.host;
                activity.answerSheetHelper = new PopupMenuBuilder(activity);
                ArrayList list = new ArrayList();
                // Two fixed rows; this branch sets no row-index fields.
                String text = activity.getString(2131820777);
                list.add(new PopupMenuItem(2131624023, text));
                text = activity.getString(2131820876);
                list.add(new PopupMenuItem(2131624037, text));
                int width = ViewUtilsBase.dpToPx(180.0);
                int height = ViewUtilsBase.dpToPx(MiscHelpers.popupMenuSizeDp(list, 44, 20));
                PopupMenuBuilder builder = activity.answerSheetHelper;
                builder.setHeight(height);
                builder.setWidth(width);
                builder.focusable = true;
                builder.outsideTouchable = true;
                builder.touchable = true;
                builder.animationStyle = 2131886360;
                builder.setItems(list);
                // Taps on these rows are handled by an ActionCallback with code 2.
                ActionCallback actionCallback = new ActionCallback(2, this);
                builder.listAdapter.itemClickListener = actionCallback;
                builder.show(ViewUtilsBase.dpToPx(45.0) - width, (View) this.data);
            }
            break;
            case 6: {
                CustomTestHomeActivity activity = (CustomTestHomeActivity) this.host;
                activity.pageLoader = new PopupMenuBuilder(activity);
                ArrayList list = new ArrayList();
                // All five fields are cleared to -1 before the rows are added. Every row is always
                // added here, so the fields end as 0, 1, 2, 3 and 4 in row order.
                activity.loadedCount = -1;
                activity.pageIndex = -1;
                activity.scrollState = -1;
                activity.lastVisibleItem = -1;
                activity.totalItems = -1;
                String text = activity.getString(2131821437);
                list.add(new PopupMenuItem(2131624087, text));
                activity.loadedCount = 0;
                text = activity.getString(R.string.sort_title_a_to_z);
                list.add(new PopupMenuItem(2131624157, text));
                activity.pageIndex = 1;
                text = activity.getString(R.string.sort_title_z_to_a);
                list.add(new PopupMenuItem(2131624158, text));
                activity.scrollState = 2;
                text = activity.getString(R.string.sort_created_oldest);
                list.add(new PopupMenuItem(2131624159, text));
                activity.lastVisibleItem = 3;
                text = activity.getString(R.string.sort_created_newest);
                list.add(new PopupMenuItem(2131624160, text));
                activity.totalItems = 4;
                int width = ViewUtilsBase.dpToPx(180.0);
                int height = ViewUtilsBase.dpToPx(MiscHelpers.popupMenuSizeDp(list, 44, 20));
                PopupMenuBuilder builder = activity.pageLoader;
                builder.setHeight(height);
                builder.setWidth(width);
                builder.focusable = true;
                builder.outsideTouchable = true;
                builder.touchable = true;
                builder.animationStyle = 2131886360;
                builder.setItems(list);
                // Taps on these rows go to an ActionCallback with code 4 and this listener.
                ActionCallback actionCallback = new ActionCallback(4, this);
                builder.listAdapter.itemClickListener = actionCallback;
                builder.show(ViewUtilsBase.dpToPx(45.0) - width, (View) this.data);
            }
            break;
            case 7:
                String videoPath = (String) this.data;
                // TextUtils.isEmpty is true for both null and an empty string, so either one
                // leaves the click with no effect.
                if (!TextUtils.isEmpty(videoPath)) {
                    // The explicit intent targets the full-screen video activity and carries the
                    // path under ARG_VIDEO_FILE_PATH. It is started from the description view's
                    // own context.
                    Intent intent = new Intent();
                    View descView = (ExamDescView) this.host;
                    intent.setClass(descView.getContext(), FullScreenVideoViewActivity.class);
                    intent.putExtra("ARG_VIDEO_FILE_PATH", videoPath);
                    descView.getContext().startActivity(intent);
                }
                break;
            case 8:
                MTOFeedbackSessionAttachment attachment = (MTOFeedbackSessionAttachment) this.data;
                String fileName = attachment.fileName();
                String localFilePath = attachment.localFilePath();
                String mimeType;
                // The file name is checked without regard to case against five endings: .xls,
                // .xlsx, .doc, .docx and .zip. Any other name returns without action. The tests do
                // not overlap: "report.XLSX" fails the .xls test and then matches .xlsx.
                if (fileName.toLowerCase().endsWith(".xls")) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
                } else if (fileName.toLowerCase().endsWith(".xlsx")) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx");
                } else if (fileName.toLowerCase().endsWith(".doc")) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
                } else if (fileName.toLowerCase().endsWith(".docx")) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
                } else {
                    if (!fileName.toLowerCase().endsWith(".zip")) {
                        return;
                    }

                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
                }

                // The file is found by its local path, not by its name. FileProvider turns it into
                // a content URI under the app's package name plus ".provider". getUriForFile
                // throws IllegalArgumentException when the file lies outside that provider's
                // configured paths.
                File file = new File(localFilePath);
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                AddFeedbackSessionActivity feedbackActivity = (AddFeedbackSessionActivity) this.host;
                viewIntent.setDataAndType(FileProvider.getUriForFile(feedbackActivity.getApplicationContext(),
                        feedbackActivity.getApplicationContext().getPackageName() + ".provider", file), mimeType);
                // Without this flag the receiving app cannot read the content URI.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // resolveActivity checks that some installed app can handle the VIEW intent before
                // it is started. Without a handler, startActivity would throw
                // ActivityNotFoundException, so an alert with a string resource is shown instead.
                if (viewIntent.resolveActivity(feedbackActivity.getApplicationContext().getPackageManager()) != null) {
                    feedbackActivity.startActivity(viewIntent);
                } else {
                    feedbackActivity.alertMessage(feedbackActivity.getString(2131821466));
                }
                break;

            case 9: {
                UDBEditCategoryActivity activity = (UDBEditCategoryActivity) this.host;
                activity.selectedCategory = new PopupMenuBuilder(activity);
                ArrayList list = new ArrayList();
                String text = activity.getString(2131820585);
                list.add(new PopupMenuItem(2131624201, text));
                text = activity.getString(2131820817);
                list.add(new PopupMenuItem(2131624041, text));
                // The third row is added only when the view model's hideDelete is false. The menu
                // therefore has two or three rows, and the height below follows that count.
                if (!((UDBEditCategoryViewModel) activity.getViewModel()).hideDelete) {
                    text = activity.getString(2131820778);
                    list.add(new PopupMenuItem(2131624040, text));
                }

                int height = ViewUtilsBase.dpToPx(MiscHelpers.popupMenuSizeDp(list, 44, 20));
                // Width is a fixed 220 dp here, with no isMtestmEn() check.
                int width = ViewUtilsBase.dpToPx(220.0);
                PopupMenuBuilder builder = activity.selectedCategory;
                builder.setHeight(height);
                builder.setWidth(width);
                builder.focusable = true;
                builder.outsideTouchable = true;
                builder.touchable = true;
                builder.animationStyle = 2131886360;
                builder.setItems(list);
                // Taps go to an ActionCallback with code 16 and this listener.
                ActionCallback actionCallback = new ActionCallback(16, this);
                builder.listAdapter.itemClickListener = actionCallback;
                // The anchor is data cast to TextView, so this action needs a TextView as its
                // data.
                builder.show(ViewUtilsBase.dpToPx(45.0) - width, (TextView) this.data);
            }
            break;
            case 10: {
                UDBHomeActivity activity = (UDBHomeActivity) this.host;
                activity.sectionHolder = new PopupMenuBuilder(activity);
                ArrayList list = new ArrayList();
                String text = activity.getString(2131820817);
                list.add(new PopupMenuItem(2131624041, text));
                text = activity.getString(2131820593);
                list.add(new PopupMenuItem(2131624201, text));
                text = activity.getString(2131820591);
                list.add(new PopupMenuItem(2131624201, text));
                text = activity.getString(2131820781);
                list.add(new PopupMenuItem(2131624040, text));
                text = activity.getString(2131820714);
                list.add(new PopupMenuItem(2131624040, text));
                text = activity.getString(2131820876);
                list.add(new PopupMenuItem(2131624037, text));
                text = activity.getString(2131821766);
                list.add(new PopupMenuItem(2131624042, text));
                // Height is the item count times 44 dp, plus 20 dp. The seven rows give 7 * 44 +
                // 20 = 328 dp before conversion to pixels.
                int height = ViewUtilsBase.dpToPx(list.size() * 44 + 20);
                PopupMenuBuilder builder = activity.sectionHolder;
                builder.setHeight(height);
                float widthDp;
                // Width is 300 dp when isMtestmEn() returns true, otherwise 220 dp.
                if (ViewUtilsBase.isMtestmEn()) {
                    widthDp = 300.0F;
                } else {
                    widthDp = 220.0F;
                }

                int width = ViewUtilsBase.dpToPx(widthDp);
                builder.setWidth(width);
                builder.focusable = true;
                builder.outsideTouchable = true;
                builder.touchable = true;
                builder.animationStyle = 2131886360;
                builder.setItems(list);
                // Taps on any of the seven rows go to an ActionCallback with code 17 and this
                // listener.
                ActionCallback actionCallback = new ActionCallback(17, this);
                builder.listAdapter.itemClickListener = actionCallback;
                builder.show(ViewUtilsBase.dpToPx(45.0) - width, (TextView) this.data);
            }
            break;
            // Action 11 and any value outside 0 to 10 land here, with host as a
            // DownloadedExamAdapter and data as a SwipeLayout. The getClass call throws
            // NullPointerException if the adapter's selectionListener is null, which happens
            // before the row is closed. close(true, true) then closes the swipe layout.
            default:
                ((ItemSelectionListener) ((DownloadedExamAdapter) this.host).selectionListener).getClass();
                ((SwipeLayout) this.data).close(true, true);
        }

    }
}
