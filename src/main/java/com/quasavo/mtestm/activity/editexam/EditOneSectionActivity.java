/*
 * Hosts the editor for one exam section: a ViewPager filled by QuestionPagerAdapter shows the
 * section, and descEditor, once assigned, is the fragment whose description views get redrawn
 * after each edit. Image, file and property results arrive either through onActivityResult or
 * through the on...Result callbacks, and each route writes a path or size into the view model's
 * item at slot no, then asks descEditor to redraw the entry matched by descType, optionNo and no.
 * Those three fields are only read when a result returns, so they must already be set when the
 * pick starts. Leaving goes through confirmExit, which either cancels at once or shows a save
 * prompt handled by EditSectionDialogListener.
 */
package com.quasavo.mtestm.activity.editexam;

import answersheet.LayoutChangeDispatcher;

import editexam.ui.BaseImageActivity;
import editexam.ui.EditSectionClickListener;
import editexam.ui.EditSectionDialogListener;
import editexam.ui.QuestionPagerAdapter;
import editexam.ui.SectionEditFragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.data.property.PropertyItem;
import app.util3.ViewUtilsBase;

import com.bumptech.glide.FileHelpers;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.LockableViewPager;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.viewmodel.editexam.EditOneSectionViewModel;

import exam.view.AnswerItemView;
import exam.view.ExamDescView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.editview.EditSectionIndicatorView;

public class EditOneSectionActivity extends BaseImageActivity implements EditSectionIndicatorView {
    /**
     * Added to the main layout's ViewTreeObserver in onCreate, so it runs on every global layout
     * pass of that layout.
     */
    public final LayoutChangeDispatcher layoutListener = new LayoutChangeDispatcher(4, this);

    public int pageIndex;
    public RelativeLayout layout;
    public int statusBarHeight;

    /**
     * Boxed and null until onCreate sets it to 0 after the pager is built.
     */
    public Integer refreshCount;

    public LockableViewPager viewPager;
    public boolean dirty;

    /**
     * Stays null until assigned from outside this class; every use checks for null, so a result
     * that arrives with no fragment attached still updates the model and only the redraw is
     * skipped.
     */
    public SectionEditFragment descEditor;

    /**
     * Together these pick the description entry that the next image or file result targets: no is
     * the slot passed to the item, and all three must match an ExamDescView for it to be redrawn
     * or resized.
     */
    public int descType, optionNo, no;

    @Override
    public Class getViewModelClass() {
        return EditOneSectionViewModel.class;
    }

    /**
     * Flushes the editor's views into the model first, so edits that are still only on screen
     * count toward isModified. A modified item marks its section modified too; if the section is
     * still unmodified the screen ends with RESULT_CANCELED and no prompt.
     */
    public void confirmExit()
    {
        if (descEditor != null) {
            descEditor.refreshItems();
        }
        EditOneSectionViewModel vm = (EditOneSectionViewModel) viewModelHolder.getViewModel();
        if (vm.item.isModified()) {
            vm.section.setIsModified(true);
        }
        if (vm.section.isModified() == false) {
            Intent i = getIntent();
            setResult(RESULT_CANCELED, i);
            finish();
            return;
        }
        String title = getString(R.string.alert_alert);
        String msg = getString(R.string.alert_save);
        String cancel = getString(R.string.ok);
        // Only this path leaves the activity open; what happens after the prompt is up to
        // EditSectionDialogListener.
        alertMessage(title, msg, cancel, new EditSectionDialogListener(this, 0));
    }

    @Override
    public void onBackPressed()
    {
        confirmExit();
    }

    /**
     * Flushes the editor views, then returns RESULT_OK on the launching intent with the section
     * number under ARG_SECTION_NO, so the caller can find which section was edited.
     */
    public void finishWithSectionResult() {
        if (descEditor != null) {
            descEditor.refreshItems();
        }
        EditOneSectionViewModel vm = (EditOneSectionViewModel) viewModelHolder.getViewModel();
        Intent i = getIntent();
        i.putExtra("ARG_SECTION_NO", vm.section.sectionNo());
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Camera route: the photo is read from the fixed _camera_output.jpg cache file rather than
     * from result data, so a missing file means no photo and no crop is started.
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
     * Gallery route: the content Uri carried in data goes straight to cropping; null data or a
     * null Uri is ignored.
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
     * Stores the file's absolute path as content type 2 in slot no. Here descType and optionNo do
     * not choose how the item is updated; they only select which view descEditor redraws.
     */
    public void applyDescFileType2(File f) {
        EditOneSectionViewModel vm = (EditOneSectionViewModel) viewModelHolder.getViewModel();
        vm.item.updateDesc(no, 2, f.getAbsolutePath());
        if (descEditor != null) {
            descEditor.refreshMatchingItem(descType, optionNo, no);
        }
    }

    /**
     * Reads the path from the filePath extra and records it as content type 2, the same handling
     * as request 1003 in onActivityResult.
     */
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
     * Same flow as applyDescFileType2, but the path is recorded as content type 3.
     */
    public void applyDescFileType3(File f) {
        EditOneSectionViewModel vm = (EditOneSectionViewModel) viewModelHolder.getViewModel();
        vm.item.updateDesc(no, 3, f.getAbsolutePath());
        if (descEditor != null) {
            descEditor.refreshMatchingItem(descType, optionNo, no);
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

    /**
     * Applies the ARG_PROPERTIES list sent back by the property editor, as request 1005 does.
     */
    @Override
    public void onQuinaryResult(Intent data) {
        if (data == null) {
            return;
        }
        Bundle bd = data.getExtras();
        ArrayList<PropertyItem> properties = (ArrayList<PropertyItem>)bd.get("ARG_PROPERTIES");
        applyImageProperties(properties);
    }

    @Override
    public void onSenaryResult() {
    }

    /**
     * Only entries named exactly width or height are used; any other name is ignored. Each value
     * is parsed as a float, saved to slot no with content type 1, then copied onto the matching
     * ExamDescView so the size shows without a full refresh. Example: [width=120, height=abc]
     * stores width 120, while parseFloat throws on abc and only that entry is skipped.
     */
    public void applyImageProperties(ArrayList<PropertyItem> properties) {
        EditOneSectionViewModel vm = (EditOneSectionViewModel) viewModelHolder.getViewModel();
        MTOEditExamItem item = vm.item;
        for(int i=0;i<properties.size();i++) {
            PropertyItem pItem = properties.get(i);
            if (pItem.name.compareTo("width") == 0) {
                try {
                    float imageWidth = Float.parseFloat(pItem.value);
                    item.updateDescImageWidth(no, 1, imageWidth);
                    if (descEditor != null) {
                        int descType = this.descType;
                        int optionNo = this.optionNo;
                        int no = this.no;
                        ArrayList<AnswerItemView> items = descEditor.itemViews;
                        if (items != null) {
                            for (int j = 0; j < items.size(); j++) {
                                AnswerItemView view = items.get(j);
                                if (view instanceof ExamDescView) {
                                    ExamDescView dv = (ExamDescView) view;
                                    if ((dv.getDescType() == descType) && (dv.getOptionNo() == optionNo) && (dv.getNo() == no)) {
                                        dv.imageWidth = imageWidth;
                                        // The loop stops at the first match, so any later view
                                        // with the same descType, optionNo and no keeps its old
                                        // width.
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
                    item.updateDescImageHeight(no, 1, imageHeight);
                    if (descEditor != null) {
                        int descType = this.descType;
                        int optionNo = this.optionNo;
                        int no = this.no;
                        ArrayList<AnswerItemView> items = descEditor.itemViews;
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
     * Dispatches on request code and acts only on RESULT_OK, so a cancelled child screen changes
     * nothing. Codes 1001 and 1002 lead into cropping, the crop result under 69 becomes a new
     * cache image, and 1003 to 1005 do the same work as onTertiaryResult, onQuaternaryResult and
     * onQuinaryResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1002) && (resultCode == RESULT_OK)) {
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
                    // Decodes the crop into a Bitmap so it can be written out as JPEG; an
                    // IOException from decoding or writing is only logged, and the item stays
                    // unchanged because updateDesc runs only after the save.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    if (bitmap != null) {
                        final File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
                        // Every crop is written to its own cache file before its path is
                        // stored as content type 1.
                        final File imgFile = File.createTempFile("descimg", ".jpg", cacheDir);
                        FileHelpers.saveJpeg(bitmap, imgFile);
                        EditOneSectionViewModel vm = (EditOneSectionViewModel) viewModelHolder.getViewModel();
                        vm.item.updateDesc(no, 1, imgFile.getAbsolutePath());
                        if (descEditor != null) {
                            descEditor.refreshMatchingItem(descType, optionNo, no);
                        }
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
     * When this is called the activity is not recreated, so every answer view recomputes its own
     * layout for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (descEditor != null) {
            ArrayList<AnswerItemView> items = descEditor.itemViews;
            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    AnswerItemView view = items.get(j);
                    view.updateLayout();
                }
            }
        }
    }

    /**
     * A view model that failed to load ends the screen before any view is set up. Otherwise the
     * status bar height is cached, the layout listener is attached, the left and right bar buttons
     * get EditSectionClickListener instances, and the pager gets its adapter. The view is attached
     * to the view model last, so anything done on attach finds the pager and layout in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_one_section);
        EditOneSectionViewModel vm = (EditOneSectionViewModel) viewModelHolder.getViewModel();
        if (vm.loadFailed) {
            finish();
            return;
        }

        statusBarHeight = ViewUtilsBase.getStatusBarHeight(this);
        layout = findViewById(R.id.main_layout);
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(layoutListener);

        createNavigationBar(2131492900,
                R.id.navigationBarTitle, 2131297329, 2131297343, getString(2131820819));
        setNavigationLeftBarButton(new EditSectionClickListener(this, 0));
        setNavigationRightBarButton(new EditSectionClickListener(this, 1));

        viewPager = findViewById(R.id.pager);
        QuestionPagerAdapter adapter = new QuestionPagerAdapter(this, this.getSupportFragmentManager(),
                3);
        viewPager.setAdapter(adapter);
        viewPager.setSwipeLocked(false);
        refreshCount = 0;

        if (viewModelHolder.viewModel != null) {
            viewModelHolder.viewModel.attachView(this);
        }
    }
}
