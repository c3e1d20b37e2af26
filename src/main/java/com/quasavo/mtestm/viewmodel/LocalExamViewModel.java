/*
 * Backs a browser of locally stored exams kept in folders, with optional search and a sort order.
 * The open folder is held in currentFolder and its ancestors in the parentFolders stack, and going
 * up pops that stack and reloads. Every reload goes through reloadItems, which starts background
 * task 17 on this view model. onCreate must run before the other methods, since it creates both
 * navigation fields and registers with AppRegistry's lifecycle, reset, exam-event and data-update
 * lists; onDestroy removes the instance from the same four.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.text.TextUtils;

import app.util3.ViewUtilsBase;

import app.data.property.KeyValue;

import views.LocalExamView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.common.MTOFolderItem;

import listener.DataUpdateListener;
import listener.ExamEventListener;
import listener.LifecycleListener;
import listener.ResetListener;

import java.util.ArrayList;

public class LocalExamViewModel extends AbstractViewModel implements ResetListener, LifecycleListener, DataUpdateListener, ExamEventListener
{
	/**
	 * Key and display name of the folder being shown; renameFolder replaces the whole pair rather
	 * than changing one part.
	 */
	public KeyValue currentFolder;
	/**
	 * Ancestors of currentFolder; goToParentFolder treats the last entry as the direct parent, and
	 * an empty list means the open folder is the root.
	 */
	public ArrayList parentFolders;
	public int orderBy;
	/**
	 * Set by the account, exam-id and data-change callbacks, none of which reloads, so this flag
	 * is the only record that the list may be stale; it survives recreation through saved state.
	 */
	public boolean dataUpdated;
	/**
	 * Rows of the open folder; needsUpgradeAt and canOpenItemAt index into it and expect it to be
	 * non-null.
	 */
	public MTOFolderItem[] folderItems;
	/**
	 * -1 means no row is expanded; toggleExpandedItem switches between -1 and a row index.
	 */
	public int expandedItemIndex;
	public boolean searchMode;
	public String queryString;
	// Cleared by the folder load task (ViewModelTask2 17) when its background step ends.
	public boolean loading;

	public final boolean isParentFoldersEmpty()
	{
		if (parentFolders.isEmpty()) return true;
		return false;
	}

	public final void reloadItems()
	{
		int _id = 17;
		new ViewModelTask2(_id, this).execute(new Void[0]);
	}

	public final void toggleExpandedItem(int i)
	{
		// Tapping the expanded row collapses it; any other index, e.g. 3 while 1 is open, moves
		// the expansion to row 3.
		if (i == expandedItemIndex) expandedItemIndex = -1;
		else expandedItemIndex = i;
	}

	public final void setOrderBy(int i)
	{
		// An unchanged order returns early and skips the reload.
		if (orderBy == i) return;
		orderBy = i;
		reloadItems();
	}

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((LocalExamView) baseView);
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		currentFolder = new KeyValue("", "");
		parentFolders = new ArrayList();
		orderBy = 0;
		expandedItemIndex = -1;
		queryString = null;
		dataUpdated = false;
		searchMode = false;
		// Search text from the arguments turns on search mode only when it is non-empty; saved
		// state, read next, overrides every one of these values.
		if (argumentsBundle != null)
		{
			queryString = argumentsBundle.getString("ARG_SEARCH_TEXT");
			if (!TextUtils.isEmpty(queryString)) searchMode = true;
		}

		if (presentStateBundle != null)
		{
			currentFolder = (KeyValue)presentStateBundle.getSerializable("current_folder");
			parentFolders = (ArrayList<KeyValue>)presentStateBundle.getSerializable("parent_folders");
			orderBy = presentStateBundle.getInt("order_by");
			expandedItemIndex = presentStateBundle.getInt("expanded_item_index");
			searchMode = presentStateBundle.getBoolean("search_mode");
			queryString = presentStateBundle.getString("query_string");
			dataUpdated = presentStateBundle.getBoolean("data_updated");
		}

		AppRegistry.getInstance().addLifecycleListener(this);
		// The contains check keeps this instance from being listed twice in resetListeners.
		if (!AppRegistry.getInstance().resetListeners.contains(this)) AppRegistry.getInstance().resetListeners.add(this);
		AppRegistry.getInstance().addExamEventListener(this);
		AppRegistry.getInstance().addDataUpdateListener(this);
	}

	@Override
	public final void onDestroy()
	{
		AppRegistry.getInstance().removeLifecycleListener(this);
		if (AppRegistry.getInstance().resetListeners.contains(this)) AppRegistry.getInstance().resetListeners.remove(this);
		AppRegistry.getInstance().removeExamEventListener(this);
		AppRegistry.getInstance().removeDataUpdateListener(this);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		outState.putSerializable("current_folder", currentFolder);
		outState.putSerializable("parent_folders", parentFolders);
		outState.putInt("order_by", orderBy);
		outState.putInt("expanded_item_index", expandedItemIndex);
		outState.putBoolean("search_mode", searchMode);
		outState.putString("query_string", queryString);
		outState.putBoolean("data_updated", dataUpdated);
	}

	@Override
	public final void onAccountChanged()
	{
		dataUpdated = true;
	}

	@Override
	public final void onAccountUpdated()
	{
		dataUpdated = true;
	}

	@Override
	public final void onExamIdChanged(String key, String name)
	{
		dataUpdated = true;
	}

	@Override
	public final void onDataChanged()
	{
		dataUpdated = true;
	}

	@Override
	public final void onReset() {
	}

	public final void goToParentFolder()
	{
		if (parentFolders.isEmpty()) return;
		// Pops the last ancestor: with stack [root, A] while in B, currentFolder becomes A, the
		// stack becomes [root], and the list reloads.
		int index = parentFolders.size() - 1;
		currentFolder = (KeyValue)parentFolders.get(index);
		parentFolders.remove(index);
		reloadItems();
	}

	public final boolean needsUpgradeAt(int index)
	{
		// Indexes at or past the end and folder rows never need an upgrade; an exam with source
		// type 1 needs one only if it reports shouldUpgrade, type 2 never, and any other type
		// always.
		if (index >= folderItems.length) return false;
		if (folderItems[index].getIsFolder()) return false;
		int sourceType = ViewUtilsBase.getExamManager().localGetExamSourceType(folderItems[index].getExam());
		if (sourceType == 1)
		{
			if (folderItems[index].getExam().shouldUpgrade()) return true;
			return false;
		}
		if (sourceType == 2) return false;
		return true;
	}

	public final boolean canOpenItemAt(int index)
	{
		// For source type 1 and unknown types this returns the opposite of needsUpgradeAt; type 2
		// opens whenever the exam is not private.
		if (index >= folderItems.length) return false;
		if (folderItems[index].getIsFolder()) return false;
		int sourceType = ViewUtilsBase.getExamManager().localGetExamSourceType(folderItems[index].getExam());
		if (sourceType == 1)
		{
			return !folderItems[index].getExam().shouldUpgrade();
		}
		if (sourceType == 2)
		{
			return !folderItems[index].getExam().isPrivate();
		}
		return false;
	}

	public final void renameFolder(String newName)
	{
		// the root folder cannot be renamed
		if (isParentFoldersEmpty()) return;
		// Only a result of 0 stores the new name, keeping the same key, and reloads; any other
		// result leaves currentFolder unchanged.
		int result = ViewUtilsBase.getExamManager().localChangeFolderName(currentFolder.key, newName);
		if (result == 0)
		{
			currentFolder = new KeyValue(currentFolder.key, newName);
			reloadItems();
		}
	}
}
