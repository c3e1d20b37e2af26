/*
 * Handles a click on an item of an exam description view. The action code fixed at construction
 * picks one of six paths: open a video picker, forward a primary or secondary item action to the
 * host, pop up an image menu, open a property editor for the image size, or open an audio picker.
 * Every path that launches another screen first hands the host the group, row and item indices. It
 * then calls prepareForResult, so these calls must come before the launch.
 */
package exam.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.editexam.EditPropertiesActivity;

import app.actions.PopupMenuItemListener;
import app.data.property.PropertyItem;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener
{
	/**
	 * Action code: 0 is video, 1 and 2 are host actions, 3 is the image menu, 4 is image
	 * properties, and any other value falls to the audio picker.
	 */
	public final int action;

	public final ExamDescView activity;

	/**
	 * Position of the clicked item, passed unchanged to every host call.
	 */
	public final int groupIndex;
	public final int rowIndex;
	public final int itemIndex;

	public ActionClickListener(ExamDescView activity, int groupIndex, int rowIndex, int itemIndex, int action)
	{
		this.action = action;
		this.activity = activity;
		this.groupIndex = groupIndex;
		this.rowIndex = rowIndex;
		this.itemIndex = itemIndex;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent;
		
		switch (action)
		{
			case 0:

				// The target is set before launching so the host knows which item the returned
				// video belongs to.
				activity.host.setResultTarget(groupIndex, rowIndex, itemIndex);
				activity.host.prepareForResult();
				
				var intent2 = new Intent(Intent.ACTION_GET_CONTENT);
				intent2.addCategory(Intent.CATEGORY_OPENABLE);
				intent2.setType("video/*");
				// Read permission is granted on the returned content URI so the picked file can be
				// opened afterwards.
				intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.activity.quaternaryLauncher.launch(intent2);
				
				break;
		
			case 1:

				activity.host.onItemPrimaryAction(groupIndex, rowIndex, itemIndex);
				
				break;
		
			case 2:

				activity.host.onItemSecondaryAction(groupIndex, rowIndex, itemIndex);
				
				break;
		
			case 3:

				var popupMenu = new PopupMenu(activity.activity, activity.imagePanel);
				popupMenu.getMenuInflater().inflate(R.menu.edit_exam_image, popupMenu.getMenu());
				// The menu listener gets this listener, so menu choices can reuse its indices and
				// view.
				popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(1, this));
				popupMenu.show();
				
				break;
		
			case 4:

				activity.host.setResultTarget(groupIndex, rowIndex, itemIndex);
				activity.host.prepareForResult();

				intent = new Intent();
				intent.setClass(activity.activity, EditPropertiesActivity.class);

				var properties = new ArrayList<PropertyItem>();
				// The image size is cast to int before it becomes text, so a width of 320.7 is
				// shown as "320".
				properties.add(new PropertyItem("width", activity.activity.getString
						(R.string.width), String.valueOf((int)activity.imageWidth)));
				properties.add(new PropertyItem("height", activity.activity.getString
						(R.string.height), String.valueOf((int)activity.imageHeight)));
				intent.putExtra("ARG_PROPERTIES", properties);
				activity.activity.quinaryLauncher.launch(intent);
				
				break;

			// Every action value not matched above, not just 5, opens the audio picker.
			default:

				activity.host.setResultTarget(groupIndex, rowIndex, itemIndex);
				activity.host.prepareForResult();
				
				var intent3 = new Intent(Intent.ACTION_GET_CONTENT);
				intent3.addCategory(Intent.CATEGORY_OPENABLE);
				intent3.setType("audio/*");
				intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				activity.activity.tertiaryLauncher.launch(intent3);
				
				break;
		}
	}
}
