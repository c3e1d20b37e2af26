package adapter;

/**
 * A group-member list's screen: it loads the next page when the list reaches its end.
 */
public interface GroupMemberAdapterCallback {
    void onLoadMore();
}
