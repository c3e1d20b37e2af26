// Stand-in for Banner 1.4's OnBannerListener (the 1.4 line is not served by any registry).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
