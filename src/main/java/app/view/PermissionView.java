/*
 * Adds the same hasPermission check as PermissionAwareView to BaseView.
 */
package app.view;

public interface PermissionView extends BaseView{
    public boolean hasPermission(String Permission);
}
