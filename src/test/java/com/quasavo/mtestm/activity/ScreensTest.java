/*
 * Drives the local exam list screen under Robolectric: a folder made by the exam engine or through
 * the More menu's dialog shows up as a row, and sharing an uploaded exam sends a WeChat request.
 * Each test builds a fresh LocalExamActivity and then polls with settle until the list's row texts
 * match, since rows can arrive after setup returns. The share test swaps the activity's wxApi for
 * a dynamic proxy that records each sendReq argument, then checks the recorded request.
 */
package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.rowTexts;
import static com.quasavo.mtestmcn.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestmcn.Screen;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dialog.AppDialog;
import app.util3.ViewUtilsBase;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void localExamListShowsFolderCreatedThroughEngine() throws Exception {
        // The engine call must return 0 before the screen is built, so the new screen's first load
        // already includes the folder.
        assertEquals(0, ViewUtilsBase.getExamManager().localCreateFolder("", "Trips", new MTOString()));
        LocalExamActivity activity = Robolectric.buildActivity(LocalExamActivity.class).setup().get();

        assertTrue(settle(() -> rowTexts(activity.listView).contains("Trips")));
    }

    @Test
    public void moreMenuListsEntriesAndItsFirstEntryCreatesAFolder() throws Exception {
        LocalExamActivity activity = Robolectric.buildActivity(LocalExamActivity.class).setup().get();
        // The first-launch folders are listed.
        assertTrue(settle(() -> !rowTexts(activity.listView).isEmpty()));

        // Tapping the status view opens the popup menu whose entries are counted below.
        activity.statusView.performClick();
        assertTrue(activity.popupMenu.isShowing());
        ListView menu = (ListView) activity.popupMenu.popup.getContentView();
        // At the root: create folder, then the eight fixed entries.
        assertEquals(9, menu.getAdapter().getCount());

        // The click goes through the list's item listener, as a user's tap would, and should open
        // the name dialog.
        menu.performItemClick(null, activity.sortMode, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppDialog && dialog.isShowing());
        // The name field is looked up by its numeric resource id and filled before the positive
        // button confirms.
        ClearEditText name = dialog.findViewById(2131296733);
        name.setText("Notes");
        ((AppDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(settle(() -> rowTexts(activity.listView).contains("Notes")));
    }

    @Test
    public void shareWithFriendFromAnUploadedExamsRowSendsAWeChatRequest() throws Exception {
        Screen.register("Ann", "ann");
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        String examId = Screen.saveExam(Screen.newExam("Rivers"));
        Screen.upload(examId);

        LocalExamActivity activity = Robolectric.buildActivity(LocalExamActivity.class).setup().get();
        List<Object> sent = new ArrayList<>();
        // Setting the field directly replaces the activity's WeChat client, so each share request
        // lands in the sent list.
        activity.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    // A proxy that returns null for a boolean or int method throws
                    // NullPointerException on unboxing, so primitive returns get TRUE or 0.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE
                            : method.getReturnType() == int.class ? 0 : null;
                });
        assertTrue(settle(() -> activity.items.size() > 0));
        // The uploaded exam is expected as the last item; the next assert checks that its id
        // matches.
        int position = activity.items.size() - 1;
        assertEquals(examId, ((Map<?, ?>) activity.items.get(position)).get("id"));

        // The adapter builds the row view for that position, whose right button opens the exam's
        // menu dialog.
        View row = activity.adapter.getView(position, null, activity.listView);
        row.findViewById(R.id.buttonRight).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exam_menu_share_with_friend).performClick();

        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Rivers", req.message.title);
        // The shared link must end with the exam's server id, which the upload stored on the local
        // exam.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("exam_id=" + manager.localGetExam(examId).serverId()));
    }
}
