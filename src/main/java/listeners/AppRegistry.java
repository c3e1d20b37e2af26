package listeners;

/**
 * Marks a screen that hosts a property list (MultiTypeAdapter2's host).
 */
public interface AppRegistry {
}
