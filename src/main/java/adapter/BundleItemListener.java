package adapter;

/**
 * A bundle list's screen: a tap on a bundle row, or on the row's button.
 */
public interface BundleItemListener {
    void onBundleClick(int position);

    void onBundleButtonClick(int position);
}
