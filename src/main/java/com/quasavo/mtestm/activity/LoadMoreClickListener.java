/*
 * Asks the host activity for the next page through onLoadMore on each click. Both modes do the
 * same, and unlike ListScrollListener it does not check the host's finished or no-more-data flags.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

public final class LoadMoreClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch ($mode) {
            case 0: {
                host.onLoadMore();
                break;
            }
            default: {
                host.onLoadMore();
                break;
            }
        }
    }

    public final int $mode;
    public final BaseActivity host;

    public LoadMoreClickListener(BaseActivity host, int mode) {
        $mode = mode;
        this.host = host;
    }
}
