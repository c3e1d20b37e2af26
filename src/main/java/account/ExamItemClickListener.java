/*
 * Opens the server exam detail for a tapped row of one of the SearchHomeFragment lists. Mode 0
 * reads owner.firstItems, mode 1 reads thirdItems and any other mode reads secondItems. The row's
 * HashMap supplies its "id" string, which goes to SearchHomeFragment.openServerExamDetail. The
 * position must index the same list that the tapped view's adapter shows.
 */
package account;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

public final class ExamItemClickListener implements AdapterView.OnItemClickListener {

    public final SearchHomeFragment owner;
    public final int mode;

    public ExamItemClickListener(SearchHomeFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        switch (mode) {
            case 0:
            {
                String id0 = (String) ((HashMap) owner.firstItems.get(position)).get("id");
                SearchHomeFragment.openServerExamDetail(owner, id0);
                break;
            }
            case 1:
            {
                String id0 = (String) ((HashMap) owner.thirdItems.get(position)).get("id");
                SearchHomeFragment.openServerExamDetail(owner, id0);
                break;
            }
            default:
            {
                String id0 = (String) ((HashMap) owner.secondItems.get(position)).get("id");
                SearchHomeFragment.openServerExamDetail(owner, id0);
                break;
            }
        }
    }
}
