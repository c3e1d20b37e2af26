package listener;

/**
 * Receives a server id posted to AppRegistry.
 */
public interface ServerIdReceiver {
    void onServerIdReceived(String serverId);
}
