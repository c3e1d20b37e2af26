/*
 * Adds a check of a named permission to the BaseView contract.
 */
package app.view;

public interface PermissionAwareView extends BaseView {
    public boolean hasPermission(String permission);
}
