/*
 * Builds the bundle purchase screen. It inflates the layout and stops at once if the view model
 * asks for a restart. Otherwise it binds the author, title, price, subscribe and text views into
 * public fields and wires the navigation bar and three click targets. It then registers itself
 * with setModelView and finally sets the model's page to 1. Each click target gets its own
 * ActivityButtonListener with a distinct integer, and that number is the only thing that tells the
 * listeners apart.
 */
package com.quasavo.mtestm.activity.bundle;

import actions.ActivityButtonListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.bundle.PayBundleViewModel;

import views.PayBundleView;

public class PayBundleActivity extends BaseActivity implements PayBundleView
{
	@Override
	public Class getViewModelClass()
	{
		return PayBundleViewModel.class;
	}

	public CircleImageView authorAvatar;
	public TextView authorName;
	public TextView mTitle;
	public Button buyButton;
	public View buyBtnContainer;
	public View subscribeContainer;
	public ImageView buyIcon1;
	public ImageView buyIcon2;
	public ImageView buyIcon3;

	public TextView titleView;
	public TextView priceView;
	public TextView priceMinorView;
	public ImageView imageView;

	public Button subscribeButton;
	public TextView subtitleView;
	public TextView subUserAndBundleExamView;
	public TextView msgSendUserAndBundleExamView1;
	public TextView priceOptionView;
	public ImageView badgeImage;
	public TextView discountText;
	public TextView summaryText;
	public TextView detailText;
	public TextView noteText;
	public TextView footerText;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_bundle_activity);

		PayBundleViewModel model = getViewModel();
		// The check comes before any view lookup, so when restartRequired is set the activity
		// finishes with every view field still null and with no listener or model view registered.
		if (model.restartRequired)
		{
			finish();
			return;
		}

		authorAvatar = findViewById(R.id.author_icon);
		authorName = findViewById(R.id.creatorNameView2);
		mTitle = findViewById(R.id.bundle_title);
		// The buy button is the view with id consultingBtn, and buyBtnContainer below is the view
		// with id subscribe_btn, so layout edits must keep these ids.
		buyButton = findViewById(R.id.consultingBtn);
		subscribeContainer = findViewById(R.id.subscribe_container);
		buyBtnContainer = findViewById(R.id.subscribe_btn);
		buyIcon1 = findViewById(R.id.buy_icon1);
		buyIcon2 = findViewById(R.id.buy_icon2);
		buyIcon3 = findViewById(R.id.buy_icon3);
		subtitleView = findViewById(R.id.subtitleView);
		imageView = findViewById(R.id.subscribe_btn_img);

		titleView = findViewById(R.id.title);
		priceView = findViewById(R.id.price);
		priceMinorView = findViewById(R.id.price1);

		subscribeButton = findViewById(R.id.subscribe);
		msgSendUserAndBundleExamView1 = findViewById(R.id.msgSendUserAndBundleExamView1);
		priceOptionView = findViewById(R.id.title2);
		subUserAndBundleExamView = findViewById(R.id.subUserAndBundleExamView2);
		badgeImage = findViewById(R.id.badgeImage);
		discountText = findViewById(R.id.discountText);
		summaryText = findViewById(R.id.summaryText);
		detailText = findViewById(R.id.detailText);
		noteText = findViewById(R.id.noteText);
		footerText = findViewById(R.id.footerText);

		// The fourth argument is 0 where the list screens pass R.id.right_text, so no right bar id
		// is given here and only the left bar button gets a listener.
		createNavigationBar(R.layout.bundle_detail_menu,
				R.id.title_text,
				R.id.left_text,
				0,
				getString(R.string.payBundle_help_0));
		setNavigationLeftBarButton(new ActivityButtonListener(this, 0));

		buyButton.setOnClickListener(new ActivityButtonListener(this, 1));
		subscribeContainer.setOnClickListener(new ActivityButtonListener(this, 2));
		buyBtnContainer.setOnClickListener(new ActivityButtonListener(this, 3));

		setModelView(this);

		// The page is reset to 1 only after setModelView has run, and this happens on every
		// onCreate that gets past the restart check.
		model.page = 1;
	}

}
