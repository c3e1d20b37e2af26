/*
 * Holds the user's profile for MyProfileView. onCreate resets flags and contact fields and
 * registers this model as a data-update listener and as a server id receiver; onDestroy removes
 * both. The first attachView starts a ProfileTask, guarded by loaded. onServerIdReceived shows the
 * indicator and starts a BackgroundTask2 with the received string. getMaskedPhone and
 * getMaskedEmail return masked text while the matching flag is true.
 */
package com.quasavo.mtestm.viewmodel;

import answersheet.BackgroundTask2;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.task2.ProfileTask;
import app.util3.ViewUtilsBase;
import app.view.MyProfileView;

import com.quasavo.mtestm.AppRegistry;

import listener.DataUpdateListener;
import listener.ServerIdReceiver;

import android.support.v4.media.session.TextRules;

public class MyProfileViewModel extends AbstractViewModel implements DataUpdateListener, ServerIdReceiver {
    public boolean loaded = false;
    public long userId;
    public String nickname;
    public String avatarUrl;
    public String signature;
    public long createTime;
    public long updateTime;
    public long lastLoginTime;
    public String phone;
    public String email;
    public boolean verified;
    public boolean loading;
    public boolean editable;
    public boolean vip;
    public boolean phoneMasked;
    public boolean emailMasked;
    // Whether the account has a mobile number / an email address; the screen shows those rows only then.
    public boolean hasMobile;
    public boolean hasEmail;

	@Override
	public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        loaded = false;
        loading = false;
        editable = false;
        verified = false;
        phone = "";
        email = "";
        vip = false;
        // Both contacts start masked; the getters return the raw value only after a flag is
        // cleared.
        phoneMasked = true;
        emailMasked = true;
        AppRegistry.getInstance().addDataUpdateListener(this);
        // The contains check keeps a repeated onCreate from adding this model twice.
        if (!AppRegistry.getInstance().serverIdReceivers.contains(this)) {
            AppRegistry.getInstance().serverIdReceivers.add(this);
        }
	}

	@Override
    public void onAccountChanged() {
        if (ViewUtilsBase.getAccount().isExpired()) {
            if (view != null) {
                ((MyProfileView)view).finish();
            }
        }
    }

    @Override
    public void onAccountUpdated() {
    }

	@Override
	public void attachView(BaseView view) {
        super.attachView((MyProfileView)view);
        if (!loaded) {
            loaded = true;
            new ProfileTask(this, 0).start();
        }
	}
    
	@Override
    public void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
        if (AppRegistry.getInstance().serverIdReceivers.contains(this)) {
            AppRegistry.getInstance().serverIdReceivers.remove(this);
        }
	}

	/**
	 * Nothing is saved and loaded resets in onCreate, so a recreated model fetches the profile
	 * again.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
    
    @Override
    public void onServerIdReceived(String nickname) {
        if (view != null) {
            ((MyProfileView)view).startIndicatorWithMessage();
        }
        // The received string goes unchanged, together with this model, to BackgroundTask2.
        new BackgroundTask2(this, nickname).start();
    }

    public String getMaskedEmail() {
        if (emailMasked) {
            // The email uses mask arguments 3 and 8 and the phone 3 and 2; a cleared flag returns
            // the stored string as is.
            return TextRules.mask(3, 8, email);
        } else {
            return email;
        }
    }
    
    public String getMaskedPhone() {
        if (phoneMasked) {
            return TextRules.mask(3, 2, phone);
        } else {
            return phone;
        }
    }
}
