package adapter;

/**
 * The screen behind a review list: a review row asks to be removed.
 */
public interface ContextHolder {
    void onRemove(int position);
}
