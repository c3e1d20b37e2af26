/*
 * Hosts the editor for one level's description media, shown through a pager whose fragment renders
 * the entries. Camera output (the cached "_camera_output.jpg") and returned URIs go to
 * startImageCrop. The cropped bitmap that comes back under request code 69 is written to a new
 * JPEG, and its path goes into the view model's item. Results 1003 and 1004 carry a filePath extra
 * that is stored through setDescFromFile or setDescFromImage, and 1005 applies width and height
 * properties. descType, optionNo and itemNo must name the target entry before a result arrives,
 * and both exit paths call fragment.refreshItems before setting the activity result.
 */
package com.quasavo.mtestm.activity.editexam;

import answersheet.LayoutChangeDispatcher;

import app.data.property.PropertyItem;
import app.util3.ViewUtilsBase;

import com.bumptech.glide.FileHelpers;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.LockableViewPager;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.viewmodel.editexam.EditOneLevelViewModel;

import editexam.ui.BaseImageActivity;
import editexam.ui.EditOneLevelFragment;
import editexam.ui.EditOneLevelSaveClickListener;
import editexam.ui.LevelDialogClickListener;
import editexam.ui.QuestionPagerAdapter;

import exam.view.AnswerItemView;
import exam.view.ExamDescView;

import app.editview.EditLevelIndicatorView;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EditOneLevelActivity extends BaseImageActivity implements EditLevelIndicatorView {
    public LockableViewPager pager;
    /**
     * descType, optionNo and itemNo identify the entry being edited. Only itemNo picks the item
     * slot written through updateDesc, but all three must match an ExamDescView for rendering and
     * size changes to reach it.
     */
    public int descType;
    public int optionNo;
    public int itemNo;
    public RelativeLayout rootLayout;
    public int statusBarHeight;
    public int lastPosition;
    public boolean listening;
    public EditOneLevelFragment fragment;
    public Integer updateToken;

    @Override
    public final Class getViewModelClass() {
        return EditOneLevelViewModel.class;
    }

    /**
     * Same steps as the 1001 branch of onActivityResult. A missing output file ends the call
     * quietly; otherwise its file URI goes to cropping.
     */
    @Override
    public final void onPrimaryResult() {
        File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
        File outFile = new File(cacheDir, "_camera_output.jpg");
        if(!outFile.exists()) {
            return;
        }
        Uri newUri = Uri.fromFile(outFile);
        if(newUri == null) {
            return;
        }
        startImageCrop(newUri);
    }

    /**
     * Mirrors the 1002 branch: a null intent or a null data URI does nothing, and any other URI is
     * sent to cropping.
     */
    @Override
    public final void onSecondaryResult(Intent data) {
        if(data == null) {
            return;
        }
        Uri newUri = data.getData();
        if(newUri != null) {
            startImageCrop(newUri);
        }
    }

    /**
     * Mirrors the 1003 branch: the filePath extra is wrapped in a File and stored with
     * setDescFromFile.
     */
    @Override
    public final void onTertiaryResult(Intent data) {
        if(data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        String filepath = (String) extras.get("filePath");
        File f = new File(filepath);
        setDescFromFile(f);
    }

    /**
     * Mirrors the 1004 branch, storing the filePath extra through setDescFromImage.
     */
    @Override
    public final void onQuaternaryResult(Intent data) {
        if(data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        String filepath = (String) extras.get("filePath");
        File f = new File(filepath);
        setDescFromImage(f);
    }

    /**
     * Mirrors the 1005 branch: the ARG_PROPERTIES list is handed to applyImageProperties.
     */
    @Override
    public final void onQuinaryResult(Intent data) {
        if(data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        ArrayList<PropertyItem> props = (ArrayList<PropertyItem>) extras.get("ARG_PROPERTIES");
        applyImageProperties(props);
    }

    @Override
    public final void onSenaryResult() {

    }

    /**
     * Stores the absolute path with kind 2 in item slot itemNo, whatever descType is. It then asks
     * the fragment, if one is attached, to re-render the entry named by descType, optionNo and
     * itemNo.
     */
    public final void setDescFromFile(File f) {
        EditOneLevelViewModel viewModel = (EditOneLevelViewModel) viewModelHolder.getViewModel();
        viewModel.item.updateDesc(itemNo, 2, f.getAbsolutePath());
        if(fragment != null) {
            fragment.renderDescMedia(descType, optionNo, itemNo);
        }
    }

    /**
     * Same as setDescFromFile but stores the path with kind 3.
     */
    public final void setDescFromImage(File f) {
        EditOneLevelViewModel viewModel = (EditOneLevelViewModel) viewModelHolder.getViewModel();
        viewModel.item.updateDesc(itemNo, 3, f.getAbsolutePath());
        if(fragment != null) {
            fragment.renderDescMedia(descType, optionNo, itemNo);
        }
    }

    /**
     * Dispatches on request code and acts only on RESULT_OK; any other result, or an unknown code,
     * stops after the super call. Codes 1001 and 1002 both end in startImageCrop, whose result
     * comes back here as 69.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
            File outFile = new File(cacheDir, "_camera_output.jpg");
            if(!outFile.exists()) {
                return;
            }
            Uri newUri = Uri.fromFile(outFile);
            if(newUri == null) {
                return;
            }
            startImageCrop(newUri);
        } else if(requestCode==1002 && resultCode==Activity.RESULT_OK) {
            if(data == null) {
                return;
            }
            Uri newUri = data.getData();
            if(newUri != null) {
                startImageCrop(newUri);
            }
        } else if(requestCode==69 && resultCode==Activity.RESULT_OK) {
            // 69 is the request code of the image crop screen
            if(data == null) {
                return;
            }
            // The crop screen returns its output URI under this extra key; without it nothing is
            // stored.
            final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if(resultUri == null) {
                return;
            }
            try {
                // Decoding, creating the temp file and saving can each throw IOException, which is
                // caught below. The trace is printed and the call returns before updateDesc, so
                // the item keeps its old value.
                final Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                if(bitmap !=  null) {
                    File tempDir = new File(ViewUtilsBase.getCacheDirPath());
                    // Every crop writes to its own file, so each entry keeps its own image.
                    File descioFile = File.createTempFile("descimg", ".jpg", tempDir);
                    FileHelpers.saveJpeg(bitmap, descioFile);

                    EditOneLevelViewModel viewModel = (EditOneLevelViewModel) viewModelHolder.getViewModel();
                    // Cropped images are stored with kind 1, unlike the kinds 2 and 3 used by
                    // setDescFromFile and setDescFromImage.
                    viewModel.item.updateDesc(itemNo, 1, descioFile.getAbsolutePath());
                    if(fragment != null) {
                        fragment.renderDescMedia(descType, optionNo, itemNo);
                    }
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        } else if(requestCode==1003 && resultCode==Activity.RESULT_OK) {
            if(data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            String filepath = (String) extras.get("filePath");
            File f = new File(filepath);
            setDescFromFile(f);
        } else if(requestCode==1004 && resultCode==Activity.RESULT_OK) {
            if(data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            String filepath = (String) extras.get("filePath");
            File f = new File(filepath);
            setDescFromImage(f);
        } else if(requestCode==1005 && resultCode==Activity.RESULT_OK) {
            if(data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            ArrayList<PropertyItem> props = (ArrayList<PropertyItem>) extras.get("ARG_PROPERTIES");
            applyImageProperties(props);
        }
    }

    /**
     * Walks the property list and handles only the keys "width" and "height", matched exactly
     * through compareTo; every other key is ignored. Each value is parsed as a float and stored
     * with kind 1 in item slot itemNo, then copied to the matching view. A value such as "abc"
     * throws inside the try, so that property is skipped and the loop goes on.
     */
    public final void applyImageProperties(ArrayList<PropertyItem> data) {
        MTOEditExamItem item = ((EditOneLevelViewModel) viewModelHolder.getViewModel()).item;
        for(int i = 0; i < data.size(); i++) {
            PropertyItem propertyItem = data.get(i);
            if(propertyItem.key.compareTo("width")  == 0) {
                try {
                    float width = Float.parseFloat(propertyItem.value);
                    item.updateDescImageWidth(itemNo, 1, width);
                    if(fragment != null) {
                        // Apply the new width to the view showing the edited image
                        ArrayList<AnswerItemView> views = fragment.views;
                        if(views != null) {
                            for(AnswerItemView view : views) {
                                if(view instanceof ExamDescView) {
                                    ExamDescView descView = (ExamDescView) view;
                                    // break stops at the first view whose type, option and number
                                    // all match, so only one view gets the new width.
                                    if(descView.getDescType() == descType && descView.getOptionNo() == optionNo && descView.getNo() == itemNo) {
                                        descView.imageWidth = width;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch(Exception ign) {
                }
            } else if(propertyItem.key.compareTo("height")  == 0) {
                try {
                    float height = Float.parseFloat(propertyItem.value);
                    item.updateDescImageHeight(itemNo, 1, height);
                    if(fragment != null) {
                        // Apply the new height to the view showing the edited image
                        ArrayList<AnswerItemView> views = fragment.views;
                        if(views != null) {
                            for(AnswerItemView view : views) {
                                if(view instanceof ExamDescView) {
                                    ExamDescView descView = (ExamDescView) view;
                                    if(descView.getDescType() == descType && descView.getOptionNo() == optionNo && descView.getNo() == itemNo) {
                                        descView.imageHeight = height;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch(Exception ign) {
                }
            }
        }
    }

	/**
	 * After a configuration change, each view the fragment holds gets refresh() so it draws again
	 * under the new configuration.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        if(fragment != null) {
            ArrayList<AnswerItemView> items = fragment.views;
            if(items != null) {
                for(int i = 0; i < items.size(); i++) {
                    AnswerItemView item = items.get(i);
                    item.refresh();
                }
            }
        }
	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492999);

        EditOneLevelViewModel viewModel = (EditOneLevelViewModel) viewModelHolder.getViewModel();
        // A view model that failed to load ends the activity before any view is looked up or any
        // listener is registered.
        if(viewModel.loadFailed) {
            finish();
            return;
        }

        statusBarHeight = ViewUtilsBase.getStatusBarHeight(this);
        rootLayout = findViewById(R.id.rootLayout);
        ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        // layoutListener is already set here, because field initializers run when the instance is
        // constructed, before onCreate.
        observer.addOnGlobalLayoutListener(this.layoutListener);
        disableSaveStateForAllViews(rootLayout);

        createNavigationBar(2131492900, R.id.bar, R.id.left_button, R.id.right_button, getString(2131820819));
        setNavigationLeftBarButton(new EditOneLevelSaveClickListener(this, 0));
        setNavigationRightBarButton(new EditOneLevelSaveClickListener(this, 1));

        pager = findViewById(R.id.view_pager);
        pager.setAdapter(new QuestionPagerAdapter(this, getSupportFragmentManager(), 1));

        pager.setSwipeLocked(false);
        updateToken = 0;

        // attachView runs last, after the pager and navigation bar exist.
        if(viewModelHolder.viewModel != null) {
            viewModelHolder.viewModel.attachView(this);
        }
    }

    public final LayoutChangeDispatcher layoutListener = new LayoutChangeDispatcher(2, this);

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ViewUtilsBase.measureBundle(outState);
    }

    /**
     * Back goes through the same modified check as confirmExit, so unsaved changes raise a dialog
     * instead of closing.
     */
    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    /**
     * refreshItems runs first so the check below sees the item as the fragment leaves it. A
     * modified item marks the level modified. An unmodified level returns RESULT_CANCELED with the
     * launching intent; a modified one shows a dialog, and LevelDialogClickListener decides what
     * follows.
     */
    public final void confirmExit() {
        if(fragment != null) {
            fragment.refreshItems();
        }
        EditOneLevelViewModel viewModel = (EditOneLevelViewModel) viewModelHolder.getViewModel();
        if(viewModel.item.isModified()) {
            viewModel.level.setIsModified(true);
        }
        if(!viewModel.level.isModified()) {
            setResult(Activity.RESULT_CANCELED, getIntent());
            this.finish();
            return;
        }
        alertMessage(getString(2131821265), getString(2131821978), getString(2131821450), new LevelDialogClickListener(this, 0));
    }

    /**
     * Does not check the modified flags. It returns the launching intent with RESULT_OK and the
     * level number under ARG_LEVEL_NO.
     */
    public final void saveAndFinish() {
        if(fragment != null) {
            fragment.refreshItems();
        }
        Intent returnIntent = getIntent();
	    EditOneLevelViewModel viewModel = (EditOneLevelViewModel) viewModelHolder.getViewModel();
        returnIntent.putExtra("ARG_LEVEL_NO", viewModel.level.levelNo());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
