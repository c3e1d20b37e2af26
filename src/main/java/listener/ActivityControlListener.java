package listener;

/**
 * The main screen, whose bottom tabs AppRegistry events 20 and 21 disable and enable.
 */
public interface ActivityControlListener {
}
