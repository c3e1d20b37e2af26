/*
 * Lists the items of one exam folder so the user can select them. onCreate takes the folder and
 * sort order from the arguments, and saved state overrides them and restores the selection flags.
 * attachView starts SelectFolderItemsTask each time a view attaches. populateList turns items into
 * one map per row for the activity's adapter, and countSelected counts the checked flags.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.data.property.KeyValue;
import app.task2.SelectFolderItemsTask;
import app.view.LocalExamBSelectBaseView;

import com.quasavo.mtestm.activity.LocalExamBSelectActivity;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamFolder;
import com.quasavo.mtestm.common.MTOFolderItem;

import java.text.DateFormat;
import java.util.HashMap;

public class LocalExamBSelectViewModel extends AbstractViewModel
{
	public MTOFolderItem[] items;
	public KeyValue currentFolder;
	public int orderBy;
	public boolean isSelectionMode;
	public boolean[] selectedItems;
	public String searchText;

	@Override
	public final void onCreate(Bundle arguments, Bundle savedInstanceState)
	{
		currentFolder = (KeyValue)arguments.getSerializable("ARG_FOLDER");
		orderBy = arguments.getInt("ARG_ORDER_BY");

		selectedItems = null;

		if (savedInstanceState != null) {
			currentFolder = (KeyValue)savedInstanceState.getSerializable("current_folder");
			orderBy = savedInstanceState.getInt("order_by");
			// May be null after restore; countSelected then returns 0.
			selectedItems = savedInstanceState.getBooleanArray("selected");
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		outState.putSerializable("current_folder", currentFolder);
		outState.putInt("order_by", orderBy);
		outState.putBooleanArray("selected", selectedItems);
	}

	@Override
	public final void onDestroy()
	{

	}

	@Override
	public final void attachView(BaseView view1)
	{
		super.attachView((LocalExamBSelectBaseView)view1);

		SelectFolderItemsTask task = new SelectFolderItemsTask(this, 0);
		task.start(new Void[0]);
	}

	public final int countSelected()
	{
		if (selectedItems == null)
			return 0;
		int count = 0;
		// Counts true flags; for example {true, false, true} gives 2.
		for (int i = 0; i < selectedItems.length; i++) {
			if (selectedItems[i])
				count++;
		}
		return count;
	}

	public final void populateList()
	{
		if (view == null)
			return;

		MTOFolderItem[] folderItems = items;
		LocalExamBSelectActivity activity = (LocalExamBSelectActivity)view;
		// Rows are cleared first, so repeated calls replace the list rather than append to it.
		activity.items.clear();
		// Dates use the default locale's date style.
		DateFormat dateFormat = DateFormat.getDateInstance();
		// A null items array leaves the list empty, but the adapter is still notified.
		for (int i = 0; folderItems != null && i < folderItems.length; i++) {
			HashMap<String, Object> map = new HashMap<>();
			MTOFolderItem item = folderItems[i];
			map.put("is_folder", Boolean.valueOf(item.getIsFolder()));
			// Folder rows carry id, title and date; exam rows also carry author, question count as
			// a string, and status.
			if (item.getIsFolder()) {
				MTOExamFolder folder = folderItems[i].getExamFolder();
				map.put("id", folder.Id());
				map.put("title", folder.name());
				map.put("date", dateFormat.format(folder.modified()));
			} else {
				MTOExam exam = folderItems[i].getExam();
				map.put("id", exam.Id());
				map.put("title", exam.titleAndVersion());
				map.put("date", dateFormat.format(exam.modified()));
				map.put("author", exam.author());
				map.put("count", "" + exam.questionsCount());
				map.put("status", exam.status());
			}
			activity.items.add(map);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
