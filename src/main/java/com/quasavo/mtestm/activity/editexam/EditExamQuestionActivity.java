/*
 * Edits a single exam question, shown in a LockableViewPager of fragments and backed by
 * EditExamQuestionViewModel's item. Media results arrive through the on*Result callbacks or
 * through onActivityResult. Images go to cropping first, while audio and video are copied into the
 * cache directory. Each result is then written into the item at the slot named by descType,
 * optionNo and itemNo. The count updaters change the item and reload the pager, guarded by
 * pendingState. Auto-save is scheduled between onStart and onStop, and leaving always returns
 * RESULT_OK.
 */
package com.quasavo.mtestm.activity.editexam;

import answersheet.PageChangeListener;
import answersheet.ActionClickListener;
import answersheet.LayoutChangeDispatcher;

import editexam.ui.BaseImageActivity;
import editexam.ui.ClickHandler;
import editexam.ui.QuestionPagerAdapter;
import editexam.ui.EditExamQuestionFragment;

import app.font.CallbackRunnable;

import app.dispatch.LayoutUtil;

import app.data.property.PropertyItem;

import app.util3.ViewUtilsBase;

import exam.view.AnswerItemView;
import exam.view.ExamDescView;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.bumptech.glide.FileHelpers;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.LockableViewPager;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.editexam.EditExamQuestionViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.mvvm.AbstractViewModel;

import app.base.QuestionScreen;

public class EditExamQuestionActivity extends BaseImageActivity
    implements QuestionScreen {
  public RelativeLayout rootLayout;
  public LockableViewPager pager;
  public EditExamQuestionFragment itemEditor;
  /**
   * Holds the status bar height from ViewUtilsBase, taken in onCreate.
   */
  public int displayMode;
  public int pendingIndex;
  public Handler autoSaveHandler = null;
  public CallbackRunnable autoSaveTask;
  public boolean isEditing;
  /**
   * descType, optionNo and itemNo name the description slot that the next media or property result
   * is written to. The apply methods read all three, but optionNo matters only when descType is 1
   * or 2.
   */
  public int descType;
  public int optionNo;
  public int itemNo;
  /**
   * Compared to 0 after unboxing, so it must be set before any count update runs; onCreate does
   * this.
   */
  public Integer pendingState;
  /**
   * Created once per activity and registered on rootLayout's view tree in onCreate.
   */
  public final LayoutChangeDispatcher layoutListener =
      new LayoutChangeDispatcher(1, this);

  @Override
  public final Class getViewModelClass() {
    return EditExamQuestionViewModel.class;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_exam_question);

    // A restored view model closes the screen at once, before any view is touched; a failed load
    // closes it with a toast.
    if(((EditExamQuestionViewModel) viewModelHolder.getViewModel()).restored) {
      finish();
      return;
    }

    if(((EditExamQuestionViewModel) viewModelHolder.getViewModel()).loadFailed) {
      toastMessage(BaseApplication.sContext.getString(R.string.loadfailed));
      finish();
      return;
    }

    displayMode = ViewUtilsBase.getStatusBarHeight(this);

    rootLayout = findViewById(R.id.rootLayout);
    ViewTreeObserver viewTree = rootLayout.getViewTreeObserver();
    viewTree.addOnGlobalLayoutListener(layoutListener);
    disableSaveStateForAllViews(rootLayout);

    // nav bar
    createNavigationBar(R.layout.question_exam_navbar, R.id.nav_sep_1,
        R.id.nav_left_question, R.id.nav_sep_2, getString(R.string.editexam));
    ActionClickListener action = new ActionClickListener(16, this);
    setNavigationLeftBarButton(action);
    // ClickHandler(0) is built without this activity, unlike the left-button action built with
    // code 16.
    setNavigationRightBarButton(new ClickHandler(0));

    pager = findViewById(R.id.viewPager);
    QuestionPagerAdapter adapter =
        new QuestionPagerAdapter(this, getSupportFragmentManager(), 0);
    pager.setAdapter(adapter);
    pager.addOnPageChangeListener(new PageChangeListener(this, 1));
    // Swiping between pages stays enabled.
    pager.setSwipeLocked(false);

    // pendingState is zeroed before the view model is attached, so the count updaters can reload
    // the pager.
    pendingState = 0;
    // Reads viewModelHolder.viewModel directly and skips attachView when it is null.
    AbstractViewModel model = viewModelHolder.viewModel;
    if (model != null)
      model.attachView(this);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Runs after super, so the bundle already holds the framework's saved state.
    ViewUtilsBase.measureBundle(outState);
  }

  @Override
  public final void onStart() {
    super.onStart();

    int autoSaveDraftInterval = MTOPrefs.getAutoSaveDraftInterval();
    int delayMilliseconds = autoSaveDraftInterval * 60 * 1000;
    int delaySeconds = autoSaveDraftInterval * 60;
    if(autoSaveHandler == null) {
      autoSaveHandler = new Handler();
      autoSaveTask = new CallbackRunnable(delaySeconds, 9, this);
      autoSaveHandler.postDelayed(autoSaveTask, delayMilliseconds);
    }
  }

  @Override
  public final void onStop() {
    super.onStop();

    if(autoSaveHandler != null) {
      autoSaveHandler.removeCallbacks(autoSaveTask);
      autoSaveHandler = null;
    }
  }

  @Override
  public final void onBackPressed() {
    finishWithResult();
  }

  @Override
  public final void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);

    // On a configuration change, each answer view of the current editor recomputes its layout;
    // with no editor or no views, nothing happens.
    if(itemEditor != null) {
      ArrayList<AnswerItemView> itemViews = itemEditor.views;
      if(itemViews != null) {
        for (AnswerItemView item : itemViews)
          item.refreshLayout();
      }
    }
  }

  /**
   * The editor unbinds its views before finishing. The launching intent itself is returned with
   * RESULT_OK, so the caller gets its own extras back. Back press uses this path too, with no
   * confirmation.
   */
  public final void finishWithResult() {
    if(itemEditor != null)
      itemEditor.unbindViews();
    setResult(RESULT_OK, getIntent());
    finish();
  }

  /**
   * Stores the count on the item and also in preferences as the options count, then reloads the
   * pager.
   */
  public final void updateOptionCount(int optionCount) {
    getEditItem().setOptionCount(optionCount);
    MTOPrefs.setQuestionOptionsCount(optionCount);
    // The pager is rebuilt only when pendingState is 0. pendingState goes through
    // LayoutUtil.increment before the rebuild and LayoutUtil.decrement after it, and a call
    // arriving while it is not 0 still updates the item but skips the rebuild.
    if(pendingState == 0) {
      pendingState = LayoutUtil.increment(1, pendingState);
      pager.getAdapter().notifyDataSetChanged();
      pendingState = LayoutUtil.decrement(1, pendingState);
    }
  }

  public final void updateMatchingCount(int matchingCount) {
    // Unlike the option and blank counts, the matching count is not saved to preferences.
    getEditItem().setMatchingCount(matchingCount);
    if(pendingState == 0) {
      pendingState = LayoutUtil.increment(1, pendingState);
      pager.getAdapter().notifyDataSetChanged();
      pendingState = LayoutUtil.decrement(1, pendingState);
    }
  }

  public final void updateBlankCount(int fillInBlankCount) {
    getEditItem().setFillInBlankCount(fillInBlankCount);
    MTOPrefs.setQuestionBlanksCount(fillInBlankCount);
    if (pendingState == 0) {
      pendingState = LayoutUtil.increment(1, pendingState);
      pager.getAdapter().notifyDataSetChanged();
      pendingState = LayoutUtil.decrement(1, pendingState);
    }
  }

  /**
   * Returns the item held by the view model; every count update goes through it.
   */
  public final MTOEditExamItem getEditItem() {
    return ((EditExamQuestionViewModel) viewModelHolder.getViewModel()).item;
  }

  @Override
  public final void onPrimaryResult() {
    // The camera output is read from the fixed name _camera_output.jpg in the cache directory. If
    // that file is absent nothing happens; otherwise it is sent to cropping.
    File path = new File(ViewUtilsBase.getCacheDirPath());
    File file = new File(path, "_camera_output.jpg");
    if(!file.exists())
      return;

    Uri currentPhotoUri = Uri.fromFile(file);
    if(currentPhotoUri == null)
      return;
    startImageCrop(currentPhotoUri);
  }

  /**
   * Picked audio is copied to a fresh exam_audio .mp3 name in the cache directory, chosen by
   * localGetAvailableFileName, which returns the full path in filename.value. If the copy fails,
   * an error alert is shown and the item is left untouched.
   */
  @Override
  public final void onTertiaryResult(Intent data) {
    if(data == null)
      return;

    Uri currentPhotoUri = data.getData();
    if (currentPhotoUri == null)
      return;

    File path = new File(ViewUtilsBase.getCacheDirPath());
    MTOString filename = new MTOString();
    MTOString outPath = new MTOString();
    ViewUtilsBase.getExamManager().localGetAvailableFileName(
        path.getAbsolutePath(), "exam_audio", "mp3", filename, outPath);
    boolean ok = FileHelpers.copyUriToFile(this, currentPhotoUri, filename.value);
    if(ok) {
      File file = new File(filename.value);
      applyAudioDesc(file);
    }
    else
      alertMessage(getString(R.string.fileerror));
  }

  /**
   * Same path as audio, with the exam_video prefix, the .mp4 extension and media kind 3.
   */
  @Override
  public final void onQuaternaryResult(Intent data) {
    if(data == null)
      return;

    Uri currentPhotoUri = data.getData();
    if (currentPhotoUri == null)
      return;

    File path = new File(ViewUtilsBase.getCacheDirPath());
    MTOString filename = new MTOString();
    MTOString outPath = new MTOString();
    ViewUtilsBase.getExamManager().localGetAvailableFileName(
        path.getAbsolutePath(), "exam_video", "mp4", filename, outPath);
    boolean ok = FileHelpers.copyUriToFile(this, currentPhotoUri, filename.value);
    if(ok) {
      File file = new File(filename.value);
      applyVideoDesc(file);
    }
    else
      alertMessage(getString(R.string.fileerror));
  }

  @Override
  public final void onSenaryResult() {
  }

  /**
   * The ARG_PROPERTIES extra carries the PropertyItem list handled by applyImageProperties.
   */
  @Override
  public final void onQuinaryResult(Intent data) {
    if(data == null)
      return;

    Bundle extras = data.getExtras();
    ArrayList properties = (ArrayList)extras.get("ARG_PROPERTIES");

    applyImageProperties(properties);
  }

  /**
   * A gallery image is not attached directly; it goes to cropping first.
   */
  @Override
  public final void onSecondaryResult(Intent data) {
    if(data == null)
      return;

    Uri currentPhotoUri = data.getData();
    if(currentPhotoUri == null)
      return;
    startImageCrop(currentPhotoUri);
  }

  /**
   * Handles results by request code: 1002 (gallery image) and 1001 (camera) go to cropping, 69 is
   * the cropped image, 1003 is audio, 1004 is video and 1005 is image properties. Any result other
   * than RESULT_OK is ignored, as are unknown codes.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if(requestCode == 1002 && resultCode == RESULT_OK) {
      if(data == null)
        return;

      Uri currentPhotoUri = data.getData();
      if(currentPhotoUri == null)
        return;
      startImageCrop(currentPhotoUri);
    }
    else if(requestCode == 69 && resultCode == RESULT_OK) {
      if(data == null)
        return;

      // The cropped image's URI is read from the crop output extra; without it nothing is
      // attached.
      final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
      if(resultUri == null)
        return;

      try {
        // The bitmap is decoded and re-saved as JPEG into the cache directory, and only a file
        // that was written is passed to applyImageDesc. An IOException is printed and nothing is
        // attached.
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
        if(bitmap != null) {
          File path = new File(ViewUtilsBase.getCacheDirPath());
          // Every crop is written to its own file before it is attached.
          File file = File.createTempFile("descimg", ".jpg", path);
          FileHelpers.saveJpeg(bitmap, file);
          applyImageDesc(file);
        }
      }
      catch(IOException ex) {
        ex.printStackTrace();
      }
    }
    else if(requestCode == 1001 && resultCode == RESULT_OK) {
      File path = new File(ViewUtilsBase.getCacheDirPath());
      File file = new File(path, "_camera_output.jpg");
      if(!file.exists())
        return;

      Uri currentPhotoUri = Uri.fromFile(file);
      if(currentPhotoUri == null)
        return;

      startImageCrop(currentPhotoUri);
    }
    else if(requestCode == 1003 && resultCode == RESULT_OK) {
      if(data == null)
        return;

      Uri currentPhotoUri = data.getData();
      if(currentPhotoUri == null)
        return;

      File path = new File(ViewUtilsBase.getCacheDirPath());
      MTOString filename = new MTOString();
      MTOString outPath = new MTOString();
      ViewUtilsBase.getExamManager().localGetAvailableFileName(
          path.getAbsolutePath(), "exam_audio", "mp3", filename, outPath);
      boolean ok = FileHelpers.copyUriToFile(this, currentPhotoUri, filename.value);
      if(ok) {
        File file = new File(filename.value);
        applyAudioDesc(file);
      }
      else
        alertMessage(getString(R.string.fileerror));
    }
    else if(requestCode == 1004 && resultCode == RESULT_OK) {
      if(data == null)
        return;

      Uri currentPhotoUri = data.getData();
      if(currentPhotoUri == null)
        return;

      File path = new File(ViewUtilsBase.getCacheDirPath());
      MTOString filename = new MTOString();
      MTOString outPath = new MTOString();
      ViewUtilsBase.getExamManager().localGetAvailableFileName(
          path.getAbsolutePath(), "exam_video", "mp4", filename, outPath);
      boolean ok = FileHelpers.copyUriToFile(this, currentPhotoUri, filename.value);
      if(ok) {
        File file = new File(filename.value);
        applyVideoDesc(file);
      }
      else
        alertMessage(getString(R.string.fileerror));
    }
    else if(requestCode == 1005 && resultCode == RESULT_OK) {
      if(data == null)
        return;

      Bundle extras = data.getExtras();
      ArrayList properties = (ArrayList)extras.get("ARG_PROPERTIES");

      applyImageProperties(properties);
    }
  }

  // descType: 1 option, 2 matching, 3 explanation, 5 main, otherwise the question itself;
  // media kind: 1 image, 2 audio, 3 video
  public final void applyAudioDesc(File file) {
    // Writes the file's absolute path into the slot as media kind 2; for example, descType 2,
    // optionNo 1, itemNo 0 calls updateMatchingDesc(1, 0, 2, path). The editor then refreshes only
    // that slot.
    MTOEditExamItem item = ((EditExamQuestionViewModel) viewModelHolder.getViewModel()).item;
    if (descType == 1)
      item.updateOptionDesc(optionNo, itemNo, 2, file.getAbsolutePath());
    else if (descType == 2)
      item.updateMatchingDesc(optionNo, itemNo, 2, file.getAbsolutePath());
    else if(descType == 3)
      item.updateExplanationDesc(itemNo, 2, file.getAbsolutePath());
    else if(descType == 5)
      item.updateMainDesc(itemNo, 2, file.getAbsolutePath());
    else
      item.updateDesc(itemNo, 2, file.getAbsolutePath());

    if (itemEditor != null)
      itemEditor.refreshItemAt(descType, optionNo, itemNo);
  }

  /**
   * Same dispatch as applyAudioDesc, with media kind 3.
   */
  public final void applyVideoDesc(File file) {
    MTOEditExamItem item = ((EditExamQuestionViewModel) viewModelHolder.getViewModel()).item;
    if (descType == 1)
      item.updateOptionDesc(optionNo, itemNo, 3, file.getAbsolutePath());
    else if (descType == 2)
      item.updateMatchingDesc(optionNo, itemNo, 3, file.getAbsolutePath());
    else if(descType == 3)
      item.updateExplanationDesc(itemNo, 3, file.getAbsolutePath());
    else if(descType == 5)
      item.updateMainDesc(itemNo, 3, file.getAbsolutePath());
    else
      item.updateDesc(itemNo, 3, file.getAbsolutePath());

    if (itemEditor != null)
      itemEditor.refreshItemAt(descType, optionNo, itemNo);
  }

  /**
   * Same dispatch with media kind 1; reached from the crop result.
   */
  public final void applyImageDesc(File file) {
    MTOEditExamItem item = ((EditExamQuestionViewModel) viewModelHolder.getViewModel()).item;
    if (descType == 1)
      item.updateOptionDesc(optionNo, itemNo, 1, file.getAbsolutePath());
    else if (descType == 2)
      item.updateMatchingDesc(optionNo, itemNo, 1, file.getAbsolutePath());
    else if(descType == 3)
      item.updateExplanationDesc(itemNo, 1, file.getAbsolutePath());
    else if(descType == 5)
      item.updateMainDesc(itemNo, 1, file.getAbsolutePath());
    else
      item.updateDesc(itemNo, 1, file.getAbsolutePath());

    if (itemEditor != null)
      itemEditor.refreshItemAt(descType, optionNo, itemNo);
  }

  /**
   * Only entries named exactly width or height are used, and others are ignored. Each value is
   * parsed as a float, and a failure skips just that entry: [width "240", height "abc"] applies
   * width 240 and leaves the height alone.
   */
  public final void applyImageProperties(ArrayList properties) {
    MTOEditExamItem item = ((EditExamQuestionViewModel) viewModelHolder.getViewModel()).item;
    int i = 0;
    while (i < properties.size()) {
      PropertyItem pitem = (PropertyItem) properties.get(i);
      if (pitem.name.compareTo("width") == 0) {
        try {
          float width = Float.parseFloat(pitem.value);
          // Stored on the item as media kind 1, with the same descType dispatch as applyImageDesc.
          if (descType == 1)
            item.updateOptionDescImageWidth(optionNo, itemNo, 1, width);
          else if (descType == 2)
            item.updateMatchingDescImageWidth(optionNo, itemNo, 1, width);
          else if(descType == 3)
            item.updateExplanationDescImageWidth(itemNo, 1, width);
          else if(descType == 5)
            item.updateMainDescImageWidth(itemNo, 1, width);
          else
            item.updateDescImageWidth(itemNo, 1, width);

          // Instead of calling refreshItemAt, this sets imageWidth directly on the first
          // ExamDescView whose descType, optionNo and number match the slot; later matches are not
          // touched.
          if (itemEditor != null) {
            int currdescType = this.descType;
            int currOptionNo = this.optionNo;
            int currItemNo = this.itemNo;
            for (AnswerItemView view : (ArrayList<AnswerItemView>) itemEditor.views) {
              if (view instanceof ExamDescView) {
                ExamDescView v = (ExamDescView) view;
                if (v.getDescType() == currdescType && v.getOptionNo() == currOptionNo &&
                        v.getNo() == currItemNo) {
                  v.imageWidth = width;
                  break;
                }
              }
            }
          }
        }
        catch(Exception ex) {
        }
      }
      else if (pitem.name.compareTo("height") == 0) {
        try {
          float height = Float.parseFloat(pitem.value);
          if (descType == 1)
            item.updateOptionDescImageHeight(optionNo, itemNo, 1, height);
          else if (descType == 2)
            item.updateMatchingDescImageHeight(optionNo, itemNo, 1, height);
          else if(descType == 3)
            item.updateExplanationDescImageHeight(itemNo, 1, height);
          else if(descType == 5)
            item.updateMainDescImageHeight(itemNo, 1, height);
          else
            item.updateDescImageHeight(itemNo, 1, height);

          // Height mirrors width: the item is updated, and the first matching ExamDescView gets
          // imageHeight.
          if (itemEditor != null) {
            int currdescType = this.descType;
            int currOptionNo = this.optionNo;
            int currItemNo = this.itemNo;
            for (AnswerItemView view : (ArrayList<AnswerItemView>) itemEditor.views) {
              if (view instanceof ExamDescView) {
                ExamDescView v = (ExamDescView) view;
                if (v.getDescType() == currdescType && v.getOptionNo() == currOptionNo &&
                        v.getNo() == currItemNo) {
                  v.imageHeight = height;
                  break;
                }
              }
            }
          }
        }
        catch(Exception ex) {
        }
      }
      i++;
    }
  }

}
