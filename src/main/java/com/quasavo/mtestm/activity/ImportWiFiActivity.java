/*
 * Sets up the Wi-Fi import screen. It binds the status, IP and address labels and the waiting,
 * connecting and footer views. It shows the start button with the stop button hidden, and wires
 * the back, start and stop buttons to ImportWiFiClickListener with codes 0, 1 and 2.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ImportWiFiViewModel;

import viewcontract.ImportWiFiView;

public class ImportWiFiActivity extends BaseActivity implements ImportWiFiView {

    public TextView statusLabel;
    public TextView ipLabel;
    public TextView addressLabel;
    public Button startButton;
    public Button stopButton;
    public View waitingView;
    public View connectingView;
    public View footerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493022);
        ButterKnife.bind(this);
        ipLabel = this.findViewById(R.id.idImportWifiActIPLb);
        addressLabel = findViewById(R.id.idImportWifiActAddressViewLb);
        startButton = findViewById(R.id.idImportWifiActStartBtn);
        stopButton = findViewById(R.id.idImportWifiActStopBtn);
        // Only the start button is visible at first; the stop button starts as GONE, so it takes
        // no layout space.
        stopButton.setVisibility(View.GONE);
        startButton.setText(getString(2131820743));
        stopButton.setText(getString(2131820803));
        statusLabel = findViewById(R.id.idImportWifiActStatusLb);
        waitingView = findViewById(R.id.waitingView);
        connectingView = findViewById(R.id.connectingView);
        footerView = findViewById(R.id.footerView);
        createNavigationBar(2131492920, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, getString(2131821966));
        setNavigationLeftBarButton(new ImportWiFiClickListener(this, 0));
        // setModelView runs before the start and stop buttons get their listeners.
        setModelView(this);
        startButton.setOnClickListener(new ImportWiFiClickListener(this, 1));
        stopButton.setOnClickListener(new ImportWiFiClickListener(this, 2));
    }

    @Override
    public final Class getViewModelClass() {
        return ImportWiFiViewModel.class;
    }
}
