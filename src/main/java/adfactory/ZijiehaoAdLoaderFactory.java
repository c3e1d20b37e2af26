package adfactory;

import ads.AdLoaderBase;

import com.quasavo.mtestmcn.AdController;

/**
 * Makes the loaders of this build: each is an AdController, which picks the ad network per
 * placement. appInit builds it with kind 15.
 */
public final class ZijiehaoAdLoaderFactory {
    public final int kind;

    public ZijiehaoAdLoaderFactory(int kind) {
        this.kind = kind;
    }

    public AdLoaderBase create() {
        return new AdController();
    }
}
