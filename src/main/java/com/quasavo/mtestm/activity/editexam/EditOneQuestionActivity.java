/*
 * Hosts the editor for one question, routing picked paths and size properties to the part of the
 * question selected by descType. Camera output and returned URIs go to startImageCrop. The cropped
 * bitmap that comes back under code 69 is saved to a new JPEG and stored through setDescFromImage.
 * filePath extras go to setDescFromFile or setDescFromAudio. Each setter writes to the view
 * model's item and then calls fragment.updateItem for that one entry. The count setters change the
 * item's option, blank or matching counts and rebuild the pager pages under the updateToken guard.
 */
package com.quasavo.mtestm.activity.editexam;

import answersheet.LayoutChangeDispatcher;
import answersheet.PageChangeListener;

import app.dispatch.LayoutUtil;
import app.data.property.PropertyItem;
import app.util3.ViewUtilsBase;

import com.bumptech.glide.FileHelpers;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.LockableViewPager;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.editexam.EditOneQuestionViewModel;

import editexam.ui.BaseImageActivity;
import editexam.ui.EditOneQuestionFragment;
import editexam.ui.QuestionDialogClickListener;
import editexam.ui.QuestionPagerAdapter;
import editexam.ui.QuestionSaveClickListener;

import exam.view.AnswerItemView;
import exam.view.ExamDescView;

import app.editview.EditQuestionIndicatorView;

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

public class EditOneQuestionActivity extends BaseImageActivity implements EditQuestionIndicatorView {
    public LockableViewPager pager;
    /**
     * descType selects which item method receives an update: 1 the option methods, 2 the matching
     * methods, 3 the explanation methods, 5 the main methods, and any other value the plain desc
     * methods. optionNo is passed only for 1 and 2; itemNo is passed every time.
     */
    public int descType;
    public int optionNo;
    public int itemNo;
    public RelativeLayout rootLayout;
    public int statusBarHeight;
    public int lastPosition;
    public boolean listening;
    public EditOneQuestionFragment fragment;
    /**
     * Set to 0 in onCreate. The count setters refresh the pager only while it holds 0.
     */
    public Integer updateToken;

    @Override
    public final Class getViewModelClass() {
        return EditOneQuestionViewModel.class;
    }

    /**
     * Same steps as the 1001 branch of onActivityResult. A missing output file ends the call;
     * otherwise its file URI goes to cropping.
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
     * Mirrors the 1002 branch: only a non-null intent with a non-null data URI starts cropping.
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
     * Mirrors the 1003 branch: the filePath extra is stored through setDescFromFile.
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
     * Mirrors the 1004 branch, which in this editor stores the path through setDescFromAudio
     * rather than setDescFromImage.
     */
    @Override
    public final void onQuaternaryResult(Intent data) {
        if(data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        String filepath = (String) extras.get("filePath");
        File f = new File(filepath);
        setDescFromAudio(f);
    }

    /**
     * Mirrors the 1005 branch: the ARG_PROPERTIES list goes to applyImageProperties.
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
     * Routes the absolute path with kind 2 by descType. For example, descType 2, optionNo 1,
     * itemNo 0 calls updateMatchingDesc(1, 0, 2, path), while an unlisted value such as 4 falls
     * through to updateDesc(itemNo, 2, path). The fragment then updates just that entry.
     */
    public final void setDescFromFile(File f) {
        EditOneQuestionViewModel viewModel = (EditOneQuestionViewModel) viewModelHolder.getViewModel();
        MTOEditExamItem item = viewModel.item;
        if(descType == 1) {
            item.updateOptionDesc(optionNo, itemNo, 2, f.getAbsolutePath());
        } else if(descType == 2) {
            item.updateMatchingDesc(optionNo, itemNo, 2, f.getAbsolutePath());
        } else if(descType == 3) {
            item.updateExplanationDesc(itemNo, 2, f.getAbsolutePath());
        } else if(descType == 5) {
            item.updateMainDesc(itemNo, 2, f.getAbsolutePath());
        } else {
            item.updateDesc(itemNo, 2, f.getAbsolutePath());
        }
        if(fragment != null) {
            fragment.updateItem(descType, optionNo, itemNo);
        }
    }

    /**
     * Same routing, stored with kind 1. Only the fallback branch also passes the path to FileHelpers.isExistingFile.
     */
    public final void setDescFromImage(File f) {
        EditOneQuestionViewModel viewModel = (EditOneQuestionViewModel) viewModelHolder.getViewModel();
        MTOEditExamItem item = viewModel.item;
        if(descType == 1) {
            item.updateOptionDesc(optionNo, itemNo, 1, f.getAbsolutePath());
        } else if(descType == 2) {
            item.updateMatchingDesc(optionNo, itemNo, 1, f.getAbsolutePath());
        } else if(descType == 3) {
            item.updateExplanationDesc(itemNo, 1, f.getAbsolutePath());
        } else if(descType == 5) {
            item.updateMainDesc(itemNo, 1, f.getAbsolutePath());
        } else {
            item.updateDesc(itemNo, 1, f.getAbsolutePath());
            FileHelpers.isExistingFile(f.getAbsolutePath());
        }
        if(fragment != null) {
            fragment.updateItem(descType, optionNo, itemNo);
        }
    }

    /**
     * Same routing as setDescFromFile, stored with kind 3.
     */
    public final void setDescFromAudio(File f) {
        EditOneQuestionViewModel viewModel = (EditOneQuestionViewModel) viewModelHolder.getViewModel();
        MTOEditExamItem item = viewModel.item;
        if(descType == 1) {
            item.updateOptionDesc(optionNo, itemNo, 3, f.getAbsolutePath());
        } else if(descType == 2) {
            item.updateMatchingDesc(optionNo, itemNo, 3, f.getAbsolutePath());
        } else if(descType == 3) {
            item.updateExplanationDesc(itemNo, 3, f.getAbsolutePath());
        } else if(descType == 5) {
            item.updateMainDesc(itemNo, 3, f.getAbsolutePath());
        } else {
            item.updateDesc(itemNo, 3, f.getAbsolutePath());
        }
        if(fragment != null) {
            fragment.updateItem(descType, optionNo, itemNo);
        }
    }

    /**
     * Acts only on RESULT_OK for codes 1001 to 1005 and 69; anything else stops after the super
     * call. Unlike the level editor, the cropped image is stored through setDescFromImage, so it
     * follows descType routing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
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
            // The crop screen returns its output URI under this extra key; a missing URI ends the
            // call.
            final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            if(resultUri == null) {
                return;
            }
            try {
                // Any IOException from decoding, creating the temp file or saving is caught below.
                // setDescFromImage is then never reached and the item is unchanged.
                final Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                if(bitmap !=  null) {
                    File tempDir = new File(ViewUtilsBase.getCacheDirPath());
                    // Every crop writes to its own file, so each entry keeps its own image.
                    File descioFile = File.createTempFile("descimg", ".jpg", tempDir);
                    FileHelpers.saveJpeg(bitmap, descioFile);

                    // The new file is routed by descType with kind 1, like any other image.
                    setDescFromImage(descioFile);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        } else if(requestCode==1003 && resultCode==Activity.RESULT_OK) {
            if(data == null) {
                return;
            }
            Bundle extras2 = data.getExtras();
            String filepath = (String) extras2.get("filePath");
            File f = new File(filepath);
            setDescFromFile(f);
        } else if(requestCode==1004 && resultCode==Activity.RESULT_OK) {
            if(data == null) {
                return;
            }
            Bundle extras2 = data.getExtras();
            String filepath = (String) extras2.get("filePath");
            File f = new File(filepath);
            setDescFromAudio(f);
        } else if(requestCode==1005 && resultCode==Activity.RESULT_OK) {
            if(data == null) {
                return;
            }
            extras = data.getExtras();
            ArrayList<PropertyItem> props = (ArrayList<PropertyItem>) extras.get("ARG_PROPERTIES");
            applyImageProperties(props);
        }
    }

    /**
     * Handles only the keys "width" and "height". Each value is parsed as a float and routed by
     * descType as in setDescFromImage, always with kind 1. It is then copied to the first matching
     * ExamDescView in fragment.viewItems. For example, width "120.5" with descType 3 calls
     * updateExplanationDescImageWidth(itemNo, 1, 120.5f). A value that fails to parse is
     * swallowed, and only that property is skipped.
     */
    public final void applyImageProperties(ArrayList<PropertyItem> data) {
        MTOEditExamItem item = getEditItem();
        for(int i = 0; i < data.size(); i++) {
            PropertyItem propertyItem = data.get(i);
            if(propertyItem.key.compareTo("width")  == 0) {
                try {
                    float width = Float.parseFloat(propertyItem.value);
                    if (descType == 1) {
                        item.updateOptionDescImageWidth(optionNo, itemNo, 1, width);
                    } else if (descType == 2) {
                        item.updateMatchingDescImageWidth(optionNo, itemNo, 1, width);
                    } else if (descType == 3) {
                        item.updateExplanationDescImageWidth(itemNo, 1, width);
                    } else if (descType == 5) {
                        item.updateMainDescImageWidth(itemNo, 1, width);
                    } else {
                        item.updateDescImageWidth(itemNo, 1, width);
                    }
                    if(fragment != null) {
                        // Apply the new width to the view showing the edited image
                        ArrayList<AnswerItemView> views = fragment.viewItems;
                        if(views != null) {
                            for(AnswerItemView view : views) {
                                if(view instanceof ExamDescView) {
                                    ExamDescView descView = (ExamDescView) view;
                                    // break stops at the first view matching type, option and
                                    // number, so only that view gets the new width.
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
                    if (descType == 1) {
                        item.updateOptionDescImageHeight(optionNo, itemNo, 1, height);
                    } else if (descType == 2) {
                        item.updateMatchingDescImageHeight(optionNo, itemNo, 1, height);
                    } else if (descType == 3) {
                        item.updateExplanationDescImageHeight(itemNo, 1, height);
                    } else if (descType == 5) {
                        item.updateMainDescImageHeight(itemNo, 1, height);
                    } else {
                        item.updateDescImageHeight(itemNo, 1, height);
                    }
                    if(fragment != null) {
                        // Apply the new height to the view showing the edited image
                        ArrayList<AnswerItemView> views = fragment.viewItems;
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
	 * After a configuration change, each view in fragment.viewItems is refreshed so it draws again
	 * under the new configuration.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        if(fragment != null) {
            ArrayList<AnswerItemView> items = fragment.viewItems;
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

        EditOneQuestionViewModel viewModel = (EditOneQuestionViewModel) viewModelHolder.getViewModel();
        // A view model that failed to load ends the activity before any view or listener is set
        // up.
        if(viewModel.loadFailed) {
            finish();
            return;
        }

        statusBarHeight = ViewUtilsBase.getStatusBarHeight(this);
        rootLayout = findViewById(R.id.rootLayout);
        ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        // layoutListener is already set here, because field initializers run at construction,
        // before onCreate.
        observer.addOnGlobalLayoutListener(this.layoutListener);

        createNavigationBar(2131492900, R.id.bar, R.id.left_button, R.id.right_button, getString(2131820820));
        setNavigationLeftBarButton(new QuestionSaveClickListener(this, 0));
        setNavigationRightBarButton(new QuestionSaveClickListener(this, 1));

        pager = findViewById(R.id.view_pager);
        pager.setAdapter(new QuestionPagerAdapter(this, getSupportFragmentManager(), 2));

        // Only this editor's pager gets a page change listener; the level editor registers none.
        pager.addOnPageChangeListener(new PageChangeListener(this, 2));
        pager.setSwipeLocked(false);
        updateToken = 0;

        // attachView runs last, once the pager and navigation bar exist.
        if(viewModelHolder.viewModel != null) {
            viewModelHolder.viewModel.attachView(this);
        }
    }

    public final LayoutChangeDispatcher layoutListener = new LayoutChangeDispatcher(3, this);

    /**
     * Back goes through confirmExit, so a modified question raises a dialog instead of closing.
     */
    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    /**
     * releaseItems runs first so the check sees the item as the fragment leaves it. A modified
     * item marks the question modified. An unmodified question returns RESULT_CANCELED with the
     * launching intent; otherwise a dialog is shown, and QuestionDialogClickListener handles the
     * choice.
     */
    public final void confirmExit() {
        if(fragment != null) {
            fragment.releaseItems();
        }
        EditOneQuestionViewModel viewModel = (EditOneQuestionViewModel)viewModelHolder.getViewModel();
        if(viewModel.item.isModified()) {
            viewModel.question.setIsModified(true);
        }
        if(!viewModel.question.isModified()) {
            setResult(Activity.RESULT_CANCELED, getIntent());
            this.finish();
            return;
        }
        alertMessage(getString(2131821265), getString(2131821978), getString(2131821450), new QuestionDialogClickListener(this, 0));
    }

    /**
     * Skips the modified check. It returns RESULT_OK with ARG_QUESTION_NO set to questionNo() plus
     * the view model's position; question number 4 at position 2 sends 6.
     */
    public final void saveAndFinish() {
        if(fragment != null) {
            fragment.releaseItems();
        }
        Intent returnIntent = getIntent();
        EditOneQuestionViewModel viewModel = (EditOneQuestionViewModel)viewModelHolder.getViewModel();
        returnIntent.putExtra("ARG_QUESTION_NO", viewModel.question.questionNo() + viewModel.position);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Reads the item from the view model on every call, so callers always get the item it holds at
     * that moment.
     */
    public final MTOEditExamItem getEditItem() {
        EditOneQuestionViewModel viewModel = (EditOneQuestionViewModel)viewModelHolder.getViewModel();
        return viewModel.item;
    }

    /**
     * Sets the blank count on the item and in MTOPrefs, then rebuilds the pages. The refresh runs
     * only while updateToken is 0. beginUpdate and endUpdate replace the token around
     * notifyDataSetChanged, so a call made while it is non-zero changes the count but leaves the
     * pages as they are.
     */
    public final void setFillInBlankCount(int blankCount) {
        MTOEditExamItem item = getEditItem();
        item.setFillInBlankCount(blankCount);
        MTOPrefs.setQuestionBlanksCount(blankCount);
        if(updateToken == 0) {
            updateToken = LayoutUtil.beginUpdate(1, updateToken);
            pager.getAdapter().notifyDataSetChanged();
            updateToken = LayoutUtil.endUpdate(1, updateToken);
        }
    }

    /**
     * Same steps for the option count, which is also written to MTOPrefs.
     */
    public final void setOptionCount(int optionCount) {
        MTOEditExamItem item = getEditItem();
        item.setOptionCount(optionCount);
        MTOPrefs.setQuestionOptionsCount(optionCount);
        if(updateToken == 0) {
            updateToken = LayoutUtil.beginUpdate(1, updateToken);
            pager.getAdapter().notifyDataSetChanged();
            updateToken = LayoutUtil.endUpdate(1, updateToken);
        }
    }

    /**
     * Unlike the blank and option counts, the matching count is not written to MTOPrefs. The page
     * refresh uses the same updateToken guard.
     */
    public final void setMatchingCount(int matchingItemsCount) {
        MTOEditExamItem item = getEditItem();
        item.setMatchingCount(matchingItemsCount);
        if(updateToken == 0) {
            updateToken = LayoutUtil.beginUpdate(1, updateToken);
            pager.getAdapter().notifyDataSetChanged();
            updateToken = LayoutUtil.endUpdate(1, updateToken);
        }
    }
}
