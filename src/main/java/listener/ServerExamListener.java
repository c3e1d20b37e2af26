package listener;

/**
 * The main screen, which opens a server exam's detail page for a server id posted to AppRegistry.
 */
public interface ServerExamListener {
}
