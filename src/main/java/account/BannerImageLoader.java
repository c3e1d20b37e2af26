package account;

import java.io.Serializable;

/**
 * Holds no state. HomeFragment hands a new instance to its banner when it builds the view.
 */
public final class BannerImageLoader implements Serializable {

    public BannerImageLoader() {
        super();
    }
}
