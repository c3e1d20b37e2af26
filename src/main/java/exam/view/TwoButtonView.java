/*
 * Row view with two buttons: the first constructor inflates the two-button layout and gives each
 * button a NavClickListener with action 0 or 1. The second constructor inflates no layout and
 * attaches no listeners, leaving the view empty.
 */
package exam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.quasavo.mtestm.R;

import editexam.ui.BaseImageActivity;

public final class TwoButtonView extends AnswerItemView
{
	public TwoButtonView(BaseImageActivity activity, int type, AnswerHost host)
	{
		super(activity, type, host);
		
		var v = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.two_buttons, this);
		
		var mainButton = (TextView)v.findViewById(R.id.button1);
		var subButton = (TextView)v.findViewById(R.id.button2);
		
		mainButton.setOnClickListener(new NavClickListener(this, 0));
		subButton.setOnClickListener(new NavClickListener(this, 1));
	}

	/**
	 * The fourth argument is not read.
	 */
	public TwoButtonView(BaseImageActivity activity, int type, AnswerHost host, int unused)
	{
		super(activity, type, host);
	}
}
