/*
 * Fetches per-member scores for one homework question in pages of 30 and turns them into
 * ExamSettings rows for the score list screen. doInBackground only stores the raw MTOGroupMember
 * page in the members field. onPostExecute does the conversion, appends to viewModel.members and
 * moves the start cursor. Type 0 is the initial load and skips the fetch when rows already exist;
 * other types fetch the page after start. loading is cleared at the end of both paths.
 */
package app.task2;

import android.os.Handler;

import app.data.property.ExamSettings;
import tasks.ActivityRunnable;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.HWQuestionMemberScoreView;
import adapter.MultiTypeAdapter2;
import com.quasavo.mtestm.activity.HWQuestionMemberScoreActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupMember;
import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;

import java.util.ArrayList;

public final class LoadMemberScoresTask extends AsyncTaskBase
{
	public final int taskType;
	public final HWQuestionMemberScoreVM viewModel;
	
	public MTOError error = null;
	/**
	 * The raw page from the server. It stays null when type 0 skips the fetch, and onPostExecute
	 * uses that to tell a rebind from a new page.
	 */
	public MTOGroupMember[] members = null;
	
	public LoadMemberScoresTask(HWQuestionMemberScoreVM vm, int taskT)
	{
		super();
		this.taskType = taskT;
		this.viewModel = vm;
	}
	
	@Override
	public void onPreExecute()
	{
		switch(taskType) {
			case 0:
				// Calling getExamManager here, when ViewUtilsBase reports it is not initialized,
				// sets it up before the background work uses it.
				if (ViewUtilsBase.isInitialized() == false) {
					ViewUtilsBase.getExamManager();
				}
				break;
		}
	}
	
	@Override
	public final void doInBackground(Object[] params)
	{
		switch(taskType) {
			case 0:
				Void[] vparams = (Void[])params;
				
				MTOExamManager manager = ViewUtilsBase.getExamManager();
				// The fetch inside the condition runs only when the list is missing or the cursor
				// is -1. It requests 30 rows from offset start + 1, and the error is read only
				// when it returns null.
				if((viewModel.members == null || viewModel.start == -1) && (members = manager.getMTGroupHomeworkQuestionMemberScores(viewModel.homework.Id(), viewModel.questionNo, viewModel.filterText, 2, 0, viewModel.start + 1, 30)) == null) {
					error = manager.getError();
				}
				break;
			default:
				vparams = (Void[])params;
				
				manager = ViewUtilsBase.getExamManager();
				// For load-more, the error is taken from the manager after every call;
				// onPostExecute treats any non-null value as a failure.
				members = manager.getMTGroupHomeworkQuestionMemberScores(viewModel.homework.Id(), viewModel.questionNo, viewModel.filterText, 2, 0, viewModel.start + 1, 30);
				error = manager.getError();
				break;
		}
	}
	
	@Override
	public final void onPostExecute(Object params)
	{
		switch(taskType) {
			case 0:
				Void vparams = (Void)params;
				if(error != null) {
					if(viewModel.view != null) {
						((HWQuestionMemberScoreView)viewModel.view).alertMessage(error);
					}
				} else if(members != null) {
					// Fewer than 30 rows marks the last page; exactly 30 leaves noMoreData false.
					if(members.length < 30) {
						viewModel.noMoreData = true;
					}
					
					if(viewModel.members == null) {
						viewModel.members = new ArrayList<ExamSettings>();
					}
					
					for(int i = 0; i < members.length; ++i) {
						MTOGroupMember member = members[i];
						
						ExamSettings setting = new ExamSettings();
						// ExamSettings fields carry member data: title is the member Id, author
						// the name, visible the handed-in flag, created the hand-in time, enabled
						// the thumbnail flag, scale the score, note the marker comment, shuffled
						// the correctness and showAnswer the unanswered flag.
						setting.title = member.Id();
						setting.author = member.name();
						setting.visible = member.isHandedIn();
						setting.created = member.handedIn();
						setting.enabled = member.hasThumbnail();
						setting.scale = member.score();
						setting.note = member.markerComment();
						
						setting.shuffled = member.isCorrect();
						setting.showAnswer = member.isUnanswered();
						viewModel.members.add(setting);
					}
					
					// start points at the last row: 30 rows give 29, so the next request asks for
					// offset 30.
					viewModel.start = viewModel.members.size() - 1;
					
					if (viewModel.view != null) {
						MultiTypeAdapter2 adapter = ((HWQuestionMemberScoreActivity)viewModel.view).adapter;
						adapter.data = viewModel.members;
						adapter.notifyDataSetChanged();
					}
				} else if(viewModel.view != null) {
					// No fetch ran: the rows already loaded go to the new screen's adapter.
					MultiTypeAdapter2 adapter = ((HWQuestionMemberScoreActivity)viewModel.view).adapter;
					adapter.data = viewModel.members;
					adapter.notifyDataSetChanged();
				}
				
				viewModel.loading = false;
				break;
			default:
				vparams = (Void)params;
				// Rows are converted and appended only when no error was reported; the branch
				// below then either alerts or rebinds the adapter and updates the footer.
				if(error == null) {
					if(members.length < 30) {
						viewModel.noMoreData = true;
					}
					
					if(viewModel.members == null) {
						viewModel.members = new ArrayList<ExamSettings>();
					}
					
					for(int i = 0; i < members.length; ++i) {
						MTOGroupMember member = members[i];
						
						ExamSettings setting = new ExamSettings();
						setting.title = member.Id();
						setting.author = member.name();
						setting.visible = member.isHandedIn();
						setting.created = member.handedIn();
						setting.enabled = member.hasThumbnail();
						setting.scale = member.score();
						setting.note = member.markerComment();
						
						setting.shuffled = member.isCorrect();
						setting.showAnswer = member.isUnanswered();
						viewModel.members.add(setting);
					}
					
					viewModel.start = viewModel.members.size() - 1;
				}
				
				if(error != null) {
					if(viewModel.view != null) {
						((HWQuestionMemberScoreView)viewModel.view).alertMessage(error);
					}
				} else {
					if(viewModel.view != null) {
						HWQuestionMemberScoreActivity activity = (HWQuestionMemberScoreActivity)viewModel.view;
						if(viewModel.members == null) {
							activity.loadMoreShowFail();
						} else {
							MultiTypeAdapter2 adapter = activity.adapter;
							adapter.data = viewModel.members;
							adapter.notifyDataSetChanged();
							if(((HWQuestionMemberScoreVM)activity.getViewModel()).noMoreData) {
								activity.loadMoreShowSuccess(false);
							} else {
								activity.loadMoreShowSuccess(true);
							}
							activity.adapter.notifyDataSetChanged();
							// After the adapter refresh, an ActivityRunnable with code 20 is
							// posted to run on the activity 200 ms later. new Handler() binds to
							// the looper of the calling thread.
							new Handler().postDelayed(new ActivityRunnable(20, activity), 200L);
						}
					}
				}
				
				// loading is cleared whatever the outcome, so another page can be requested.
				viewModel.loading = false;
				break;
		}
	}
}
