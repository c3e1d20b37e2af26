/*
 * Drives each export under Robolectric from the screen that opens it, then checks what the export
 * produced. The three PDF tests follow a menu to a builder screen and click its export control.
 * They then poll exportedHtml, which reads the HTML last loaded into the PdfExporter singleton's
 * WebView through its shadow until that HTML holds a given question. The sheet test builds a group
 * and a homework through the exam manager and an upload task, then walks the groups, report and
 * score screens. It reads the written file as a zip archive and checks its first worksheet's XML.
 * Before each next click the tests wait on a view-model flag or a shown window.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.levelexam.LEBuildPDFActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.activity.udb.UDBBuildPDFActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUploadExamTask;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipFile;

import app.util3.ViewUtilsBase;
import pdf.PdfExporter;

/**
 * The export jobs, each from the screen the app opens it from: a PDF builder hands the exporter's
 * WebView the HTML of the questions it prints (an exam's, a level exam's, the question bank's; the
 * printing itself does not run on the host), and a homework's scores are written as a sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfExportJobsTest {

    /** The PDF builder, opened from an exam's menu: its export prints the exam's questions, options and answers. */
    @Test
    public void theExamPdfHoldsItsQuestions() throws Exception {
        // The named exam is made by SheetJobsTest's helper; the question and option texts asserted
        // below come from it.
        String examId = SheetJobsTest.newExam("Fjords");
        // Screen.start launches the detail screen with the exam id and waits until its view model
        // holds the exam, so the menu below acts on a loaded exam.
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
            d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        detail.getSupportActionBar().getCustomView().findViewById(R.id.navigationRightBarButton).performClick();
        // Screen.settle polls until pendingFlags is non-negative and returns whether it got there;
        // that value is then used as the row position to click.
        assertTrue(Screen.settle(() -> detail.pendingFlags >= 0));
        // The click goes to the list in the window shown last, at the position held in
        // pendingFlags, and is expected to start the PDF builder.
        lastPopupList().performItemClick(null, detail.pendingFlags, detail.pendingFlags);
        // Screen.next takes the activity the detail screen started and returns it as the builder
        // type.
        BulidPDFActivity pdf = Screen.next(detail, BulidPDFActivity.class);
        // Ticking includeAnswerCheck before the export is what makes the answer lines checked at
        // the end appear.
        pdf.includeAnswerCheck.performClick();
        pdf.exportButton.performClick();
        // Waiting on the third question's text means the HTML asserted next comes from a load that
        // already holds it.
        String html = exportedHtml("Which fjord 3?");
        assertTrue(html, html.contains("Which fjord 1?") && html.contains("Which fjord 2?") && html.contains("South"));
        // With the answer sheet, each question's right option follows the questions.
        assertTrue(html, html.contains("1. A"));
    }

    /** The level exam's PDF builder prints each level's title and questions. */
    @Test
    public void theLevelExamPdfHoldsItsLevelsQuestions() throws Exception {
        // SheetJobsTest's helpers build a level exam and open its detail screen.
        LELocalExamDetailActivity detail = SheetJobsTest.levelDetail(SheetJobsTest.levelExam("Mesas"));
        detail.getSupportActionBar().getCustomView().findViewById(R.id.navigationRightBarButton).performClick();
        // The popup exists only once the click has been handled, so its showing state is awaited
        // before its list is read.
        assertTrue(Screen.settle(() -> detail.popupMenu != null && detail.popupMenu.isShowing()));
        ((ListView) detail.popupMenu.popup.getContentView()).performItemClick(null, detail.gridSpacing, detail.gridSpacing);
        // The row clicked at position gridSpacing is expected to start LEBuildPDFActivity.
        LEBuildPDFActivity pdf = Screen.next(detail, LEBuildPDFActivity.class);
        pdf.thirdButton.performClick();
        String html = exportedHtml("Second?");
        // Both level headings and the first question must appear next to the awaited second
        // question.
        assertTrue(html, html.contains("First?") && html.contains("Level 1") && html.contains("Level 2"));
    }

    /** The question bank's PDF builder prints the bank's questions, with their answers. */
    @Test
    public void theBankPdfHoldsItsQuestions() throws Exception {
        // LocalExamJobsTest's helper fills the question bank with these two questions.
        LocalExamJobsTest.bank("Coldest planet?", "Windiest planet?");
        UDBHomeActivity home = Robolectric.buildActivity(UDBHomeActivity.class).setup().get();
        // segment_next opens the sectionHolder popup; the row at position 5 is expected to start
        // the bank's PDF builder.
        home.getSupportActionBar().getCustomView().findViewById(R.id.segment_next).performClick();
        ((ListView) home.sectionHolder.popup.getContentView()).performItemClick(null, 5, 5);
        UDBBuildPDFActivity pdf = Screen.next(home, UDBBuildPDFActivity.class);
        pdf.actionButton.performClick();
        String html = exportedHtml("Coldest planet?");
        // No answer option is ticked on this builder, yet the assertion expects the answer line
        // "1. A" in the exported HTML.
        assertTrue(html, html.contains("Windiest planet?") && html.contains("1. A"));
    }

    /** The homework's scores menu exports the table of its members' scores as a sheet file. */
    @Test
    public void theHomeworkScoresAreExportedAsASheet() throws Exception {
        // The first user registered is signed in for the group creation and upload that follow.
        Screen.register("Ann", "ann");
        String examId = SheetJobsTest.newExam("Glens");
        // The MTOString holders receive the new group's ids as out-parameters; createMTGroup
        // returning 0 is taken as success.
        MTOString groupId = new MTOString(), publicId = new MTOString();
        assertEquals(0, ViewUtilsBase.getExamManager().createMTGroup("Class 2B", "", 0, groupId, publicId));
        // The upload task is built from the three instance handles while the owner is signed in.
        MTOUploadExamTask upload = new MTOUploadExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
                ViewUtilsBase.getAccount().getInstanceHandle(), ViewUtilsBase.getExamManager().getInstanceHandle());
        // Registering a second user makes that user the one signed in, so the join is made as the
        // member before the owner logs back in.
        Screen.register("Bob", "bob");
        assertEquals(0, ViewUtilsBase.getExamManager().joinMTGroup(groupId.value, ""));
        Screen.login("ann");
        // Uploads the exam as homework to that one group, open from now until one day later
        // (86400000 ms); 0 means the upload succeeded.
        assertEquals(0, upload.uploadHomework(examId, "Glens", "", 0, 0, new String[] {groupId.value}, 6f, new Date(),
                new Date(System.currentTimeMillis() + 86400000L), true, true, 0, false, false, false, false, 0, 0));
        MyGroupsMainActivity groups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel model = (ShareExamFragmentViewModel) groups.groupsFragment.delegate.getViewModel();
        // Waits until the view model lists exactly one created homework and its ready flag is
        // false, then clicks that first row.
        assertTrue(Screen.settle(() -> model.createdHomeworks != null && model.createdHomeworks.size() == 1 && !model.ready));
        groups.groupsFragment.listView.performItemClick(null, 0, 0);
        // Screen.started returns the intent the groups screen fired, and Screen.start launches the
        // report from it; the scores screen is opened the same way and awaited until the member's
        // row shows.
        CreatedHWReportActivity report = Screen.start(CreatedHWReportActivity.class, Screen.started(groups, CreatedHWReportActivity.class));
        report.detailLayout.performClick();
        GroupHomeworkMemberScoreActivity scores = Screen.start(GroupHomeworkMemberScoreActivity.class,
                Screen.started(report, GroupHomeworkMemberScoreActivity.class), a -> Screen.rowTexts(a.listView).contains("Bob"));
        scores.getNavigationRightBar().performClick();
        // The sheet popup must be showing before its list's first row, the export, can be clicked.
        assertTrue(Screen.settle(() -> scores.sheetHelper != null && scores.sheetHelper.isShowing()));
        ((ListView) scores.sheetHelper.popup.getContentView()).performItemClick(null, 0, 0);
        // The export writes to tmp/HomeworkResult.xls under the app's files path.
        File file = new File(ViewUtilsBase.getFilesDirPath(false) + "tmp/HomeworkResult.xls");
        // Waits for the file to exist and for the view model's markEnabled flag to clear before
        // reading the file.
        assertTrue(Screen.settle(() -> file.exists() && !scores.<GroupHomeworkMemberScoreModel>getViewModel().markEnabled));
        String sheet = null;
        // The .xls file is opened as a zip archive; sheet1's XML is searched for text wrapped in
        // tags, as in >Glens<, so only a whole text node matches.
        try (ZipFile zip = new ZipFile(file)) {
            sheet = new String(zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(sheet, sheet.contains(">Glens<") && sheet.contains(">Bob<"));
    }

    /** Waits for the exporter's WebView to be handed HTML holding the text; that HTML. */
    private static String exportedHtml(String text) throws InterruptedException {
        // html() is called again after settling because each call re-reads the shadow's last load.
        assertTrue(Screen.settle(() -> html() != null && html().contains(text)));
        return html();
    }

    private static String html() {
        // Until the exporter has a WebView there is nothing to read, and null keeps settle
        // polling.
        if (PdfExporter.getInstance().webView == null) {
            return null;
        }
        // The shadow records the latest loadDataWithBaseURL call; its data field is the HTML
        // string that was handed over.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(PdfExporter.getInstance().webView).getLastLoadDataWithBaseURL();
        return loaded == null ? null : loaded.data;
    }

    /** The list of the popup window shown last. */
    private static ListView lastPopupList() {
        // The last root in Screen.windows is taken as the popup shown most recently, and its
        // ListView is found inside it.
        List<View> roots = Screen.windows();
        return Screen.find(roots.get(roots.size() - 1), ListView.class);
    }
}
