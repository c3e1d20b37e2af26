/*
 * Shows a list of titled items with some marked as selected, both taken from the arguments, and
 * rebuilds the activity's rows each time a view attaches.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.activity.MultiSelectItemActivity;

import java.util.HashMap;

import views.MultiSelectItemView;

public class MultiSelectItemViewModel extends AbstractViewModel
{
	public String[] itemTitles;
	public int[] selectedIndexes;

	public final void populateItems()
	{
		if (view != null)
		{
			MultiSelectItemActivity activity = (MultiSelectItemActivity)(MultiSelectItemView)view;
			// Clearing first keeps a second attach from appending a duplicate set of rows.
			activity.selectedItems.clear();
			for (int i = 0; itemTitles != null && i < itemTitles.length; i++)
			{
				HashMap map = new HashMap<>();
				boolean selected = false;
				// An item is selected if its index appears anywhere in selectedIndexes, so
				// duplicate entries change nothing and out-of-range values mark no row; null
				// arrays give no rows or no selections.
				for (int j = 0; selectedIndexes != null && j < selectedIndexes.length; j++)
				{
					if (selectedIndexes[j] == i)
					{
						selected = true;
						break;
					}
				}
				map.put("title", itemTitles[i]);
				map.put("selected", selected);
				activity.selectedItems.add(map);
			}
			activity.itemAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((MultiSelectItemView) baseView);
		populateItems();
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		// argumentsBundle must be non-null here; missing keys leave the arrays null, which
		// populateItems handles.
		itemTitles = argumentsBundle.getStringArray("ARG_ITEM_TITLES");
		selectedIndexes = argumentsBundle.getIntArray("ARG_SELECTED_INDEXES");
	}

	@Override
	public final void onDestroy()
	{
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
	}
}
