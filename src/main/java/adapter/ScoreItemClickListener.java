/*
 * Handles a tap in an inner list: it reads the sizes entry at the tapped index from the MediaMeta
 * at this row's position in the owner's source list, and asks the ModifyExamScoreActivity host to
 * open that value minus one.
 */
package adapter;

import android.view.View;
import android.widget.AdapterView;

import app.data.property.MediaMeta;
import com.quasavo.mtestm.activity.ModifyExamScoreActivity;

import java.util.ArrayList;

public final class ScoreItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        MultiModeAdapter scoreAdapter = this.owner;
        ScoreEditHost host = (ScoreEditHost) scoreAdapter.parent;
        // Example: sizes[i] of 4 leads to openAnswerQuestion(3).
        int numChoices = ((MediaMeta) ((ArrayList) scoreAdapter.source).get(this.position)).sizes[i];
        ((ModifyExamScoreActivity) host).openAnswerQuestion(numChoices - 1);
    }

    public ScoreItemClickListener(MultiModeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public final int position;
    public final MultiModeAdapter owner;
}
