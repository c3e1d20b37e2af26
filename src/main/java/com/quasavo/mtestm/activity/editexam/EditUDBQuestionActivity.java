/*
 * Hosts the editor for one question through EditUDBQuestionFragment as descEditor, and routes
 * photographed, picked, cropped, file and property results into the view model's item. Unlike the
 * section editor, descType chooses which item method gets each value: 1 goes to the Option
 * methods, 2 to Matching, 3 to Explanation, 5 to Main, and any other value to the plain desc
 * methods; optionNo is passed only for 1 and 2. The apply...Count methods change the item and
 * rebuild the pager pages. Leaving returns ARG_QUESTION_ID with RESULT_OK, or RESULT_CANCELED when
 * nothing changed, and request 1006 and onSenaryResult finish with the id directly.
 */
package com.quasavo.mtestm.activity.editexam;

import answersheet.LayoutChangeDispatcher;
import answersheet.PageChangeListener;

import app.dispatch.LayoutUtil;
import app.data.property.PropertyItem;
import app.util3.ViewUtilsBase;

import editexam.ui.BaseImageActivity;
import editexam.ui.EditUDBQuestionClickListener;
import editexam.ui.EditUDBQuestionDialogListener;
import editexam.ui.EditUDBQuestionFragment;
import editexam.ui.QuestionPagerAdapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.bumptech.glide.FileHelpers;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.LockableViewPager;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.editexam.EditUDBQuestionViewModel;

import exam.view.AnswerItemView;
import exam.view.ExamDescView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import modelview.EditUDBQuestionView;

public class EditUDBQuestionActivity extends BaseImageActivity implements EditUDBQuestionView {

    /**
     * Added to the main layout's ViewTreeObserver in onCreate, so it runs on every global layout
     * pass of that layout.
     */
    public final LayoutChangeDispatcher layoutListener = new LayoutChangeDispatcher(5, this);

    public int pageIndex;
    public RelativeLayout layout;
    public int statusBarHeight;

    /**
     * Boxed and null until onCreate sets it to 0; the apply...Count methods compare it with 0, so
     * they depend on onCreate having run first.
     */
    public Integer refreshCount;

    public LockableViewPager viewPager;
    public boolean dirty;

    /**
     * Stays null until assigned from outside this class; every use checks for null, so results
     * still reach the model when no fragment is attached.
     */
    public EditUDBQuestionFragment descEditor;

    /**
     * descType chooses the item update method, optionNo is passed only when descType is 1 or 2,
     * and no is the slot in every branch; all three together select the ExamDescView to redraw.
     */
    public int descType, optionNo, no;

    @Override
    public Class getViewModelClass() {
        return EditUDBQuestionViewModel.class;
    }

    /**
     * Flushes the fragment's views into the model first, so edits still only on screen count. A
     * modified item marks the question modified; an unmodified question ends the screen with
     * RESULT_CANCELED and no prompt, otherwise EditUDBQuestionDialogListener handles the save
     * prompt.
     */
    public void confirmExit()
    {
        if (descEditor != null) {
            descEditor.refreshViews();
        }
        EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) viewModelHolder.getViewModel();
        if (vm.item.isModified()) {
            vm.udbQuestion.setIsModified(true);
        }
        if (vm.udbQuestion.isModified() == false) {
            Intent i = getIntent();
            setResult(RESULT_CANCELED, i);
            finish();
            return;
        }
        String title = getString(R.string.alert_alert);
        String msg = getString(R.string.alert_save);
        String cancel = getString(R.string.ok);
        alertMessage(title, msg, cancel, new EditUDBQuestionDialogListener(this, 0));
    }

    @Override
    public void onBackPressed()
    {
        confirmExit();
    }

    /**
     * Flushes the views, then returns RESULT_OK with the question id under ARG_QUESTION_ID on the
     * launching intent.
     */
    public void finishWithQuestionId() {
        if (descEditor != null) {
            descEditor.refreshViews();
        }
        EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) viewModelHolder.getViewModel();
        Intent i = getIntent();
        i.putExtra("ARG_QUESTION_ID", vm.udbQuestion.questionId());
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Camera route: the photo is read from the fixed _camera_output.jpg cache file, so a missing
     * file means no crop is started.
     */
    @Override
    public void onPrimaryResult() {
        final File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
        final File file = new File(cacheDir, "_camera_output.jpg");
        if (file.exists() == false) {
            return;
        }
        final Uri u = Uri.fromFile(file);
        if (u == null) {
            return;
        }
        startImageCrop(u);
    }

    /**
     * Gallery route: a non-null content Uri goes to cropping; null data or Uri is ignored.
     */
    @Override
    public void onSecondaryResult(Intent data) {
        if (data == null) {
            return;
        }
        Uri u = data.getData();
        if (u != null) {
            startImageCrop(u);
        }
    }

    /**
     * Records the path as content type 2. Example: descType 2, optionNo 1, no 0 calls
     * updateMatchingDesc(1, 0, 2, path); descType 0 or 4 falls to updateDesc(0, 2, path) and
     * optionNo is ignored. The redraw then uses the same three values.
     */
    public void applyDescFileType2(File f) {
        EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) viewModelHolder.getViewModel();
        if (descType == 1) {
            vm.item.updateOptionDesc(optionNo, no, 2, f.getAbsolutePath());
        }
        else if (descType == 2) {
            vm.item.updateMatchingDesc(optionNo, no, 2, f.getAbsolutePath());
        } else if (descType == 3) {
            vm.item.updateExplanationDesc(no, 2, f.getAbsolutePath());
        }
        else if (descType == 5)
        {
            vm.item.updateMainDesc(no, 2, f.getAbsolutePath());
        }
        else {
            vm.item.updateDesc(no, 2, f.getAbsolutePath());
        }
        if (descEditor != null) {
            descEditor.refreshDescItem(descType, optionNo, no);
        }
    }

    /**
     * Content type 1, used for cropped images. Only the plain-description branch makes the extra
     * FileHelpers.isExistingFile call with the path.
     */
    public void applyDescFileType1(File f) {
        EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) viewModelHolder.getViewModel();
        if (descType == 1) {
            vm.item.updateOptionDesc(optionNo, no, 1, f.getAbsolutePath());
        }
        else if (descType == 2) {
            vm.item.updateMatchingDesc(optionNo, no, 1, f.getAbsolutePath());
        } else if (descType == 3) {
            vm.item.updateExplanationDesc(no, 1, f.getAbsolutePath());
        }
        else if (descType == 5)
        {
            vm.item.updateMainDesc(no, 1, f.getAbsolutePath());
        }
        else {
            vm.item.updateDesc(no, 1, f.getAbsolutePath());
            FileHelpers.isExistingFile(f.getAbsolutePath());
        }
        if (descEditor != null) {
            descEditor.refreshDescItem(descType, optionNo, no);
        }
    }

    @Override
    public void onTertiaryResult(Intent data) {
        if (data == null) {
            return;
        }
        Bundle bd = data.getExtras();
        String filePath = (String)bd.get("filePath");
        applyDescFileType2(new File(filePath));
    }

    /**
     * Content type 3 version of applyDescFileType2, with the same descType branching.
     */
    public void applyDescFileType3(File f) {
        EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) viewModelHolder.getViewModel();
        if (descType == 1) {
            vm.item.updateOptionDesc(optionNo, no, 3, f.getAbsolutePath());
        }
        else if (descType == 2) {
            vm.item.updateMatchingDesc(optionNo, no, 3, f.getAbsolutePath());
        } else if (descType == 3) {
            vm.item.updateExplanationDesc(no, 3, f.getAbsolutePath());
        }
        else if (descType == 5)
        {
            vm.item.updateMainDesc(no, 3, f.getAbsolutePath());
        }
        else {
            vm.item.updateDesc(no, 3, f.getAbsolutePath());
        }
        if (descEditor != null) {
            descEditor.refreshDescItem(descType, optionNo, no);
        }
    }

    /**
     * Content type 3 counterpart of onTertiaryResult, matching request 1004.
     */
    @Override
    public void onQuaternaryResult(Intent data) {
        if (data == null) {
            return;
        }
        Bundle bd = data.getExtras();
        String filePath = (String)bd.get("filePath");
        applyDescFileType3(new File(filePath));
    }

    @Override
    public void onQuinaryResult(Intent data) {
        if (data == null) {
            return;
        }
        Bundle bd = data.getExtras();
        ArrayList<PropertyItem> properties = (ArrayList<PropertyItem>)bd.get("ARG_PROPERTIES");
        applyImageProperties(properties);
    }

    /**
     * Ends the screen with the question id, as request 1006 does.
     */
    @Override
    public void onSenaryResult() {
        finishWithQuestionId();
    }

    /**
     * Gives the count methods the item currently held by the view model.
     */
    public MTOEditExamItem getEditItem() {
        EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) viewModelHolder.getViewModel();
        return vm.item;
    }

    /**
     * Only entries named exactly width or height are used, and every branch stores the size as
     * content type 1, the type crops are saved as, with descType choosing the method as in
     * applyDescFileType2. A value that fails to parse or update skips only its own entry; for
     * example [width=200, height=x] still stores width 200.
     */
    public void applyImageProperties(ArrayList<PropertyItem> properties) {
        EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) viewModelHolder.getViewModel();
        MTOEditExamItem item = vm.item;
        for(int i=0;i<properties.size();i++) {
            PropertyItem pItem = properties.get(i);
            if (pItem.name.compareTo("width") == 0) {
                try {
                    float imageWidth = Float.parseFloat(pItem.value);
                    if (descType == 1) {
                        item.updateOptionDescImageWidth(optionNo, no, 1, imageWidth);
                    }
                    else if (descType == 2) {
                        item.updateMatchingDescImageWidth(optionNo, no, 1, imageWidth);
                    } else if (descType == 3) {
                        item.updateExplanationDescImageWidth(no, 1, imageWidth);
                    }
                    else if (descType == 5)
                    {
                        item.updateMainDescImageWidth(no, 1, imageWidth);
                    }
                    else {
                        item.updateDescImageWidth(no, 1, imageWidth);
                    }
                    if (descEditor != null) {
                        int descType = this.descType;
                        int optionNo = this.optionNo;
                        int no = this.no;
                        ArrayList<AnswerItemView> items = descEditor.views;
                        if (items != null) {
                            for (int j = 0; j < items.size(); j++) {
                                AnswerItemView view = items.get(j);
                                if (view instanceof ExamDescView) {
                                    ExamDescView dv = (ExamDescView) view;
                                    if ((dv.getDescType() == descType) && (dv.getOptionNo() == optionNo) && (dv.getNo() == no)) {
                                        dv.imageWidth = imageWidth;
                                        // Only the first matching view is resized.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    // values that cannot be applied are skipped
                }
            } else if (pItem.name.compareTo("height") == 0) {
                try {
                    float imageHeight = Float.parseFloat(pItem.value);
                    if (descType == 1) {
                        item.updateOptionDescImageHeight(optionNo, no, 1, imageHeight);
                    }
                    else if (descType == 2) {
                        item.updateMatchingDescImageHeight(optionNo, no, 1, imageHeight);
                    } else if (descType == 3) {
                        item.updateExplanationDescImageHeight(no, 1, imageHeight);
                    }
                    else if (descType == 5)
                    {
                        item.updateMainDescImageHeight(no, 1, imageHeight);
                    }
                    else {
                        item.updateDescImageHeight(no, 1, imageHeight);
                    }
                    if (descEditor != null) {
                        int descType = this.descType;
                        int optionNo = this.optionNo;
                        int no = this.no;
                        ArrayList<AnswerItemView> items = descEditor.views;
                        if (items != null) {
                            for (int j = 0; j < items.size(); j++) {
                                AnswerItemView view = items.get(j);
                                if (view instanceof ExamDescView) {
                                    ExamDescView dv = (ExamDescView) view;
                                    if ((dv.getDescType() == descType) && (dv.getOptionNo() == optionNo) && (dv.getNo() == no)) {
                                        dv.imageHeight = imageHeight;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    // values that cannot be applied are skipped
                }
            }
        }
    }

    /**
     * Acts only on RESULT_OK. Code 1006 finishes with the question id; 1001 and 1002 lead into
     * cropping; 69 saves the crop and applies it through applyDescFileType1, so descType branching
     * applies to crops too; 1003 to 1005 match onTertiaryResult, onQuaternaryResult and
     * onQuinaryResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1006) && (resultCode == RESULT_OK)){
            finishWithQuestionId();
        }
        else if ((requestCode == 1002) && (resultCode == RESULT_OK)) {
            if (data == null) {
                return;
            }
            Uri u = data.getData();
            if (u != null) {
                startImageCrop(u);
            }
        }
        // 69: result of the uCrop screen
        else if ((requestCode == 69) && (resultCode == RESULT_OK)) {
            if (data == null) {
                return;
            }
            // uCrop returns the cropped image's Uri under this extra key; without it nothing is
            // stored.
            Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if (resultUri != null) {
                try {
                    // Decodes the crop so it can be written to a new cache JPEG of its own; an
                    // IOException is only logged and the item is left unchanged.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    if (bitmap != null) {
                        final File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
                        final File imgFile = File.createTempFile("descimg", ".jpg", cacheDir);
                        FileHelpers.saveJpeg(bitmap, imgFile);
                        applyDescFileType1(imgFile);
                    }
                }
                catch(IOException ex){
                    ex.printStackTrace();
                }
            }
        }
        else if ((requestCode == 1001) && (resultCode == RESULT_OK)) {
            // Same camera handling as onPrimaryResult.
            final File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
            final File file = new File(cacheDir, "_camera_output.jpg");
            if (file.exists() == false) {
                return;
            }
            Uri u = Uri.fromFile(file);
            if (u == null) {
                return;
            }
            startImageCrop(u);
        }
        else if ((requestCode == 1003) && (resultCode == RESULT_OK)) {
            if (data == null) {
                return;
            }
            Bundle bd = data.getExtras();
            String filePath = (String)bd.get("filePath");
            applyDescFileType2(new File(filePath));
        }
        else if ((requestCode == 1004) && (resultCode == RESULT_OK)) {
            if (data == null) {
                return;
            }
            Bundle bd = data.getExtras();
            String filePath = (String)bd.get("filePath");
            applyDescFileType3(new File(filePath));
        }
        else if ((requestCode == 1005) && (resultCode == RESULT_OK)) {
            if (data == null) {
                return;
            }
            Bundle bd = data.getExtras();
            ArrayList<PropertyItem> properties = (ArrayList<PropertyItem>)bd.get("ARG_PROPERTIES");
            applyImageProperties(properties);
        }
    }

    /**
     * The activity is not recreated here, so every answer view recomputes its own layout for the
     * new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (descEditor != null) {
            ArrayList<AnswerItemView> items = descEditor.views;
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    AnswerItemView view = items.get(j);
                    view.updateLayout();
                }
            }
        }
    }

    /**
     * The new count reaches the item and MTOPrefs before the refresh check, so both change even
     * when the pages are not rebuilt.
     */
    public void applyBlankCount(int newCount) {
        MTOEditExamItem item = getEditItem();
        item.setFillInBlankCount(newCount);

        MTOPrefs.setQuestionBlanksCount(newCount);
        // refresh the pages only when no refresh is already running
        if (this.refreshCount == 0) {
            // beginUpdate and endUpdate return the counter value that is stored back; if another
            // apply...Count call finds it nonzero, that call skips its own notify.
            this.refreshCount = LayoutUtil.beginUpdate(1, this.refreshCount);
            // Makes the pager rebuild its pages so they reflect the new count.
            viewPager.getAdapter().notifyDataSetChanged();
            this.refreshCount = LayoutUtil.endUpdate(1, this.refreshCount);
        }
    }

    public void applyOptionCount(int newCount) {
        MTOEditExamItem item = getEditItem();
        item.setOptionCount(newCount);
        MTOPrefs.setQuestionOptionsCount(newCount);
        if (this.refreshCount == 0) {
            this.refreshCount = LayoutUtil.beginUpdate(1, this.refreshCount);
            viewPager.getAdapter().notifyDataSetChanged();
            this.refreshCount = LayoutUtil.endUpdate(1, this.refreshCount);
        }
    }

    /**
     * Unlike the blank and option counts, the matching count is kept only in the item and not
     * written to MTOPrefs.
     */
    public void applyMatchingCount(int newCount) {
        MTOEditExamItem item = getEditItem();
        item.setMatchingCount(newCount);
        if (this.refreshCount == 0) {
            this.refreshCount = LayoutUtil.beginUpdate(1, this.refreshCount);
            viewPager.getAdapter().notifyDataSetChanged();
            this.refreshCount = LayoutUtil.endUpdate(1, this.refreshCount);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Runs on the bundle after the superclass has written its state into it.
        ViewUtilsBase.measureBundle(outState);
    }

    /**
     * A view model that requires a reload ends the screen before any view is built. Otherwise
     * setup follows the section editor's order, and the view is attached to the view model last so
     * the pager and layout already exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_one_section);
        EditUDBQuestionViewModel vm = (EditUDBQuestionViewModel) viewModelHolder.getViewModel();
        if (vm.reloadRequired) {
            finish();
            return;
        }

        statusBarHeight = ViewUtilsBase.getStatusBarHeight(this);
        layout = findViewById(R.id.main_layout);
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(layoutListener);

        disableSaveStateForAllViews(layout);

        // New and existing questions get different navigation bar layouts; the title text and
        // button ids are the same for both.
        if (vm.udbQuestion.isNewQuestion()) {
            createNavigationBar(R.layout.navbar_double_with_right_text,
                    R.id.navigationBarTitle, 2131297329, 2131297350, getString(2131820820));
        }
        else {
            createNavigationBar(2131492913,
                    R.id.navigationBarTitle, 2131297329, 2131297350, getString(2131820820));
        }

        setNavigationLeftBarButton(new EditUDBQuestionClickListener(this, 0));
        setNavigationRightBarButton(new EditUDBQuestionClickListener(this, 1));

        viewPager = findViewById(R.id.pager);
        QuestionPagerAdapter adapter = new QuestionPagerAdapter(this, this.getSupportFragmentManager(),
                4);
        viewPager.setAdapter(adapter);
        // Page changes are reported through PageChangeListener; the section editor's pager has no
        // such listener.
        viewPager.addOnPageChangeListener(new PageChangeListener(this, 3));
        viewPager.setSwipeLocked(false);
        refreshCount = 0;

        if (viewModelHolder.viewModel != null) {
            viewModelHolder.viewModel.attachView(this);
        }
    }
}
