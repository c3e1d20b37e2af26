/*
 * Counts down the ad skip label once per second on the owner's mDurationTimerHandler; when
 * mSkipCount reaches zero, it plays the ad id with false and closes the ads view.
 */
package com.quasavo.mtestm.activity;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOString;

import java.util.Locale;

public final class SkipCountdownRunnable implements Runnable {
        public final BaseActivity owner;
        public final MTOString adId;

        public SkipCountdownRunnable(final BaseActivity owner, final MTOString adId) {
            this.owner = owner;
            this.adId = adId;
        }

        @Override
        public final void run() {
            // Each run decrements first: starting from 3, the first two runs show 2 and then 1,
            // and the third run closes the ad.
            owner.mSkipCount--;
            if (owner.mSkipCount == 0) {
                ViewUtilsBase.getExamManager().localPlayAds(adId.value, false);
                owner.closeMTestMAds();
            } else {
                String skip = owner.getString(2131820729);
                // Locale.US keeps the number formatted the same way whatever the device locale is.
                skip = String.format(Locale.US, skip, owner.mSkipCount);
                owner.skipView.setText(skip);
                // Reposting this same runnable keeps the countdown going; it stops only on the
                // zero branch, which does not repost.
                owner.mDurationTimerHandler.postDelayed(this, 1000);
            }
        }
    }
