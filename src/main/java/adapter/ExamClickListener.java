/*
 * Handles a click on one row of a BundleListAdapter, with behaviour chosen by an action code fixed
 * at construction. Code 0 copies a checkbox state into the bundle's free flag, code 1 asks the
 * AddBundleActivity host to confirm removal, and any other code moves the exam one place. A move
 * first updates the view model's bundle through moveExam, then rebuilds the adapter's list with
 * the two entries swapped and refreshes. The direction is toward index 0 when owner.reverseOrder
 * is set and toward the end otherwise.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.common.MTOBundleExam;
import com.quasavo.mtestm.viewmodel.bundle.AddBundleViewModel;
import app.actions.DialogActionListener;

import java.util.ArrayList;

public final class ExamClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The clicked view must be a CheckBox, and position indexes owner.bundles.
                this.owner.bundles.get(this.position).setIsFree(((CheckBox) view).isChecked());
                break;
            case 1: {
                AddBundleActivity host = (AddBundleActivity) this.owner.listener;
                // Nothing is removed here; the row position and code 0 go to the dialog listener.
                host.alertMessage("", host.getString(R.string.remove_exam_confirm), host.getString(R.string.yes), host.getString(R.string.no), new DialogActionListener(host, this.position, 0));
                break;
            }
            default: {
                // swap the exam with its previous or next neighbour
                if (this.owner.reverseOrder) {
                    // The first row cannot move up, so a click there does nothing.
                    if (this.position > 0) {
                        ((AddBundleViewModel) ((AddBundleActivity) this.owner.listener).getViewModel()).bundle.moveExam(this.position, this.position - 1);
                        if (this.position != 0) {
                            // Builds a new list rather than swapping in place. Example: position 2
                            // in [a, b, c, d] gives [a, c, b, d].
                            ArrayList newBundles = new ArrayList();
                            for (int i = 0; i < this.owner.bundles.size(); ++i) {
                                if (i == this.position - 1) {
                                    newBundles.add(this.owner.bundles.get(this.position));
                                } else if (i == this.position) {
                                    newBundles.add(this.owner.bundles.get(this.position - 1));
                                } else {
                                    newBundles.add(this.owner.bundles.get(i));
                                }
                            }
                            this.owner.bundles = newBundles;
                            this.owner.notifyDataSetChanged();
                            break;
                        }
                    }
                } else if (this.position < this.owner.bundles.size() - 1) {
                    ((AddBundleViewModel) ((AddBundleActivity) this.owner.listener).getViewModel()).bundle.moveExam(this.position, this.position + 1);
                    // The last row cannot move down. Example: position 1 in [a, b, c] gives [a, c,
                    // b].
                    if (this.position < this.owner.bundles.size() - 1) {
                        ArrayList newBundles = new ArrayList();
                        for (int i = 0; i < this.owner.bundles.size(); ++i) {
                            if (i == this.position) {
                                newBundles.add(this.owner.bundles.get(this.position + 1));
                            } else if (i == this.position + 1) {
                                newBundles.add(this.owner.bundles.get(this.position));
                            } else {
                                newBundles.add(this.owner.bundles.get(i));
                            }
                        }
                        this.owner.bundles = newBundles;
                        this.owner.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    public final int position;
    public final int action;
    public final BundleListAdapter owner;

    /**
     * Position and action are fixed per row bind, so a listener acts on the row it was made for.
     */
    public ExamClickListener(BundleListAdapter owner, int position, int action) {
        this.action = action;
        this.owner = owner;
        this.position = position;
    }
}
