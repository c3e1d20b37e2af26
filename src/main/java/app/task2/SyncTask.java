/*
 * Sends the daily request in a background step. On success it syncs the account; on failure with a
 * valid account it moves the paid-status check time ahead. Afterwards it refreshes mourning mode
 * when the stored flag says its time changed.
 */
package app.task2;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;

import java.util.Date;

import app.util3.ViewUtilsBase;

public final class SyncTask extends app.task.AsyncTaskBase {
    @Override
    public final void doInBackground(Object[] o) {
        // The output holders are fresh and then discarded; only the return code is used.
        int ret = ViewUtilsBase.getExamManager().dailyRequest(new MTOInteger(), new MTOInteger(), new MTOString(), new MTOString(), new MTOInteger(), new MTOInteger(), new MTOInteger());
        if (ret == 0) {
            ViewUtilsBase.getAccount().sync();
        } else {
            if (ViewUtilsBase.getAccount().isValid()) {
                // Seconds since the epoch plus 1200, which is 20 minutes ahead; at 1,000,000 s it
                // stores 1,001,200.
                MTOPrefs.setCheckUserIsPaidTime((new Date()).getTime() / 1000 + 1200);
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        // Applies only when isMtestmCn is true and the stored flag reports a change.
        if (ViewUtilsBase.isMtestmCn()) {
            if (MTOPrefs.getIsMourningTimeChanged()) {
                AppRegistry.getInstance().refreshMourningMode();
            }
        }
    }
}
