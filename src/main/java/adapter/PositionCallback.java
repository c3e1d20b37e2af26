/*
 * One-method callback that receives the index of a newly selected page.
 */
package adapter;

public interface PositionCallback {

    public void onPageSelected(int pos);
}
