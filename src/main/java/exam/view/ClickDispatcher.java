/*
 * Routes one of four button clicks to the matching host callback on a TwoButtonView, using an
 * action code fixed when the listener is created.
 */
package exam.view;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener
{
	public final int action;

	public final TwoButtonView owner;

	public ClickDispatcher(TwoButtonView owner_, int action_)
	{
		this.action = action_;
		this.owner = owner_;
	}

	@Override
	public final void onClick(View view)
	{
		switch (action)
		{
			case 0:
				owner.host.onFirstButtonClick();
				break;
			case 1:
				owner.host.onSecondButtonClick();
				break;
			case 2:
				owner.host.onThirdButtonClick();
				break;
			// Any action other than 0, 1 or 2 counts as the fourth button.
			default:
				owner.host.onFourthButtonClick();
				break;
		}
	}
}
