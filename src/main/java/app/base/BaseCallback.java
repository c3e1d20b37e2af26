/*
 * Abstract base for Callback implementations; it declares no members of its own.
 */
package app.base;

import app.callback.Callback;

public abstract class BaseCallback implements Callback {
}
