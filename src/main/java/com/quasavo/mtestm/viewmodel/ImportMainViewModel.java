/*
 * Holds the state of importing one file into exams and keeps it across activity recreation.
 * onCreate reads the FileHolder from the arguments and clears all results. It restores earlier
 * results only when the saved bundle came from the same process and ViewUtilsBase is initialized.
 * It then registers the instance in AppRegistry.importMainViewModels, and onDestroy removes it.
 * attachView starts the import task once when no results exist yet, or hands existing results to
 * the activity through deliverResults.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.data.property.FileHolder;
import app.util3.ViewUtilsBase;
import app.view.ImportMainBaseView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.ImportMainActivity;
import com.quasavo.mtestm.common.MTOImportExamTask;
import com.quasavo.mtestm.common.MTOImportSheetResult;

import java.util.ArrayList;

/**
 * Import state for one FileHolder. The view model sits in AppRegistry.importMainViewModels from initialize until
 * detach.
 */
public class ImportMainViewModel extends AbstractViewModel
{
	public FileHolder importedFile;
	public String errorMessage;
	public boolean isPaused;

	public MTOImportExamTask importTask;
	public MTOImportSheetResult[] importResults;
	public String[] willSaveExamIds;
	public String[] successSaveExamIds;
	public boolean importStarted;

	public boolean canCombineSheets; // 表示当前面板上是否可以合并Sheet生成考试

	@Override
	public final void onCreate(Bundle arguments, Bundle savedInstanceState)
	{

		importedFile = (FileHolder)arguments.getSerializable("ARG_IMPORTED_FILE");
		// throws when the argument carries no file
		importedFile.file.getAbsolutePath();

		importStarted = false;
		importResults = null;
		willSaveExamIds = null;
		successSaveExamIds = null;
		canCombineSheets = false;

		// Restoring is skipped when the pid written by onSaveInstanceState differs from myPid, as
		// after the process was recreated. importResults then stays null, so attachView starts the
		// import again from scratch.
		if (savedInstanceState != null) {
			int nPid = android.os.Process.myPid();
			int nCurrentProcessId = savedInstanceState.getInt("currentPid");
			if (ViewUtilsBase.isInitialized() && nPid == nCurrentProcessId) {
				canCombineSheets = savedInstanceState.getBoolean("mCanCombineSheets");

				importResults = (MTOImportSheetResult[]) savedInstanceState.getSerializable("mImportResults");
				if (importResults != null && importResults.length > 0) {
					// Every restored result is reset with setWeakReference(false) before it is
					// used.
					for (int i = 0; i < importResults.length; i++)
						importResults[i].setWeakReference(false);
				}
				willSaveExamIds = savedInstanceState.getStringArray("mWillSaveExamIds");
				successSaveExamIds = savedInstanceState.getStringArray("mSuccessSaveExamIds");
			}
		}
		AppRegistry bus = AppRegistry.getInstance();
		ArrayList list = bus.importMainViewModels;
		if(!list.contains(this)) {
			list.add(this);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// Each result is flagged as saved instance state before it goes into the bundle; onDestroy
		// clears the flag again.
		if (importResults != null && importResults.length > 0) {
			for (int i = 0; i < importResults.length; i++)
				importResults[i].setIsSavedInstanceState(true);
		}
		outState.putBoolean("mCanCombineSheets", canCombineSheets);
		outState.putSerializable("mImportResults", importResults);
		outState.putStringArray("mWillSaveExamIds", willSaveExamIds);
		outState.putStringArray("mSuccessSaveExamIds", successSaveExamIds);
		// The pid lets onCreate tell whether the bundle was written by this same process.
		outState.putInt("currentPid", android.os.Process.myPid());
	}

	@Override
	public final void onDestroy()
	{
		AppRegistry bus = AppRegistry.getInstance();
		ArrayList list = bus.importMainViewModels;
		if(list.contains(this)){
			list.remove(this);
		}
		// The flag set in onSaveInstanceState is cleared for each result on destroy.
		if (importResults != null && importResults.length > 0) {
			for (int i = 0; i < importResults.length; i++)
				importResults[i].setIsSavedInstanceState(false);
		}
	}

	@Override
	public final void attachView(BaseView view1)
	{
		super.attachView((ImportMainBaseView)view1);

		// There are three cases: results present are delivered at once; no results and no import
		// yet starts the task; no results but an import already started does nothing until the
		// task finishes.
		if (importResults == null)
		{
			if (!importStarted)
			{
				if (view != null)
					((ImportMainBaseView)view).keepScreenOn(true);

				// importStarted is set before the task starts, so a second attachView, such as
				// after rotation, doesn't start another task.
				importStarted = true;
				ViewModelTask2 task = new ViewModelTask2(16, this);
				task.start(new Void[0]);
			}
		}
		else {
			deliverResults();
		}
	}

	public final void deliverResults()
	{
		// With no view attached the results are not shown; a later attachView calls this again
		// because importResults is no longer null.
		if (view == null)
			return;

		((ImportMainActivity)view).showResults(importResults);
	}


}
