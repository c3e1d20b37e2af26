/*
 * Tracks the folder being browsed, the chain of parent folders and a sort order for picking an
 * exam, and starts a ViewModelTask2 with code 7 on every attach. onCreate starts at a folder with
 * empty key and value, no parents and order 0, then restores saved values when a state bundle is
 * given.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.data.property.KeyValue;
import contract.ChooseExamView;

import com.quasavo.mtestm.common.MTOFolderItem;

import java.util.ArrayList;

public class ChooseExamViewModel extends AbstractViewModel {
	public KeyValue currentFolder;
	public ArrayList parentFolders;
	public int orderBy;
	public MTOFolderItem[] folderItems;

	@Override
	public final void attachView(BaseView view) {
		super.attachView((ChooseExamView) view);

		new ViewModelTask2(7, this).execute(new Void[0]);
	}

	@Override
	public final void onCreate(Bundle args, Bundle savedInstanceState) {
		this.currentFolder = new KeyValue("", "");
		this.parentFolders = new ArrayList();

		this.orderBy = 0;

		// Saved values overwrite the defaults; a missing folder key keeps the default value.
		if (savedInstanceState != null) {
			if (savedInstanceState.getSerializable("current_folder") != null) {
				this.currentFolder = (KeyValue) savedInstanceState.getSerializable("current_folder");
			}
			if (savedInstanceState.getSerializable("parent_folders") != null) {
				this.parentFolders = (ArrayList) savedInstanceState.getSerializable("parent_folders");
			}
			// Read even when the key is absent, in which case getInt gives 0, the same as the
			// default.
			this.orderBy = savedInstanceState.getInt("order_by");
		}
	}
}
