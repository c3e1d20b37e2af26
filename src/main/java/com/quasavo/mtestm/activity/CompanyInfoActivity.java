/*
 * Shows a fixed information screen: it binds text views, makes the phone text clickable, starts
 * scrolled to the top and adds a navigation bar with a fixed title whose left button has its own
 * listener. Click codes are 0 for the phone text and 1 for the left button.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.view.CompanyInfoView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.CompanyInfoViewModel;

public class CompanyInfoActivity extends BaseActivity implements CompanyInfoView {
  public ScrollView scrollView;
  public TextView nameText;
  public TextView phoneText;
  public TextView addressText;
  public TextView emailText;
  public View divider;
  public TextView copyrightText;
  public TextView websiteText;
  public TextView descriptionText;

  @Override
  public final Class getViewModelClass() {
    return CompanyInfoViewModel.class;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_company_info);

    ButterKnife.bind(this);

    scrollView = findViewById(R.id.scrollView);
    nameText = findViewById(R.id.nameText);
    phoneText = findViewById(R.id.phoneText);
    addressText = findViewById(R.id.addressText);
    emailText = findViewById(R.id.emailText);
    divider = findViewById(R.id.divider);
    copyrightText = findViewById(R.id.copyrightText);
    websiteText = findViewById(R.id.websiteText);
    descriptionText = findViewById(R.id.descriptionText);

    phoneText.setOnClickListener(
        new CompanyInfoClickListener(this, 0));

    // Scrolling to 0,0 makes the page open at its top.
    scrollView.smoothScrollTo(0, 0);

    createNavigationBar(R.layout.navigationbar_default, R.id.rightBarMidButton,
        R.id.leftBarButton, 0, "企业信息");

    setNavigationLeftBarButton(
        new CompanyInfoClickListener(this, 1));

    // setModelView comes last, after every view field has been found and every listener is set.
    setModelView(this);
  }
}
