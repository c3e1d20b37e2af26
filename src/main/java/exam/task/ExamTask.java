/*
 * Does background work for one of two screens and then applies the outcome on the UI side, with
 * the mode fixed by the constructor used. For the exam detail screen it shuffles the user's exams,
 * brings each exam's stored question count up to date, and collects the chosen questions into
 * input. It can also generate a scored exam, and onPostExecute then reports an empty result or
 * opens a score editor or an answer sheet. For login it runs a Weixin login and routes to a
 * company picker, a phone-linking screen or an alert. doInBackground fills result, message and
 * questionCount for onPostExecute to read.
 */
package exam.task;

import app.mvvm.AbstractViewModel;

import android.content.Context;
import android.content.Intent;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.LoginActivity;
import com.quasavo.mtestm.activity.ModifyExamScoreActivity;
import com.quasavo.mtestm.activity.WeiXinLinkMobileActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOMultiExamASInterface;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.LoginViewModel;
import com.quasavo.mtestm.viewmodel.alvanix.AlvaNixDetailViewModel;

import app.util3.ViewUtilsBase;

import app.data.property.ExamSubmission;

import app.task.AsyncTaskBase;

import app.view.LoginView;
import ui.AlvaNixDetailView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One task type serving two screens, picked by mode: 0 builds a multi-exam question list for
 * AlvaNixDetailViewModel, 1 runs a Weixin login for LoginViewModel. Fields change meaning per
 * mode: input is the collected question list or the Weixin key, message holds an exam id or an
 * error text, and questionCount is a question total or an error code.
 */
public final class ExamTask extends AsyncTaskBase
{
    public final int		mode;
    public final AbstractViewModel 	model;
    public final Serializable	input;
    /**
     * 0 means success in both modes. Mode 0 starts at 0, so it stays successful when no scored
     * exam is generated, while mode 1 starts at -1 until the login sets it.
     */
    public int			result;
    public Object		message;
    public int			questionCount;

    public ExamTask(AlvaNixDetailViewModel model)
    {
        super();

	this.mode = 0;

        this.model = model;
        this.input = new ArrayList<>();
        this.result = 0;
        this.message = new MTOString();
        this.questionCount = 0;
    }

    public ExamTask(LoginViewModel model, String weixinKey)
    {
        super();

	this.mode = 1;

        this.model = model;
        this.input = weixinKey;
        this.result = -1;
        this.message = "";
        this.questionCount = 0;
    }

    @Override
    public final void doInBackground(Object[] params)
    {
        switch(mode)
	{
	case 0:
	    Context context = BaseApplication.sContext;

	    AlvaNixDetailViewModel detailViewModel = 
		(AlvaNixDetailViewModel) this.model;

	    int total = detailViewModel.myExams.size();
	    ArrayList<ExamSubmission> tempExams = 
		new ArrayList<ExamSubmission>();
	    ArrayList<ExamSubmission> shuffledExams = 
		new ArrayList<ExamSubmission>();

	    for(int i = 0; i < total; i++)
		tempExams.add((ExamSubmission) detailViewModel.myExams.get(i));

	    // Shuffle the exams
	    for(int i = 0; i < total; i++)
	    {
		// Math.random() lies in [0,1), so 9x+1 lies in [1,10) and random falls in 100000..999999.
		// The modulo picks an index in the shrinking temp list: with three exams left, 523417 % 3
		// = 1. Removing the pick places each exam in shuffledExams exactly once.
		int random = (int)( ( Math.random() * 9 + 1 ) * 100000 );
		int finalRandom = random % tempExams.size();
	    
		shuffledExams.add(tempExams.get(finalRandom));
		tempExams.remove(finalRandom);
	    }

	    // Collect the chosen question numbers of every exam
	    for(int i = 0; i < shuffledExams.size(); i++)
	    {
		ExamSubmission exam = shuffledExams.get(i);

		// An exam with no local question container adds nothing to questionCount or input.
		MTOExamGeneralQuestionContainer examGeneral = ViewUtilsBase.
		    getExamManager().localGetExamGeneralQuestionContainer(
			exam.title, 0);

		if(null != examGeneral)
		{
		    // The container is configured from the exam's comment and then filtered before any
		    // count or number is read from it.
		    examGeneral.importSetting(exam.comment);
		    examGeneral.doFilterr();

		    int currentCount = examGeneral.
			randomChosenQuestionsCount();

		    // Only answered == 1 switches to the sequential count, and every other value keeps the
		    // random count.
		    if(exam.answered == 1)
			currentCount = examGeneral.
			    seqChosenQuestionsCount();

		    // Keep the stored question count in sync
		    if(exam.correct != currentCount)
		    {
			// The new count goes to the shuffled copy and to each entry in myExams and allExams
			// whose title == exam.title.
			exam.correct = currentCount;

			for(int j = 0; j < detailViewModel.myExams.
				size(); j++)
			{
			    if(((ExamSubmission) detailViewModel.myExams.get(j)).
				    title == exam.title)
			    {
				((ExamSubmission) detailViewModel.myExams.get(j)).correct = 
				    currentCount;
			    }
			}

			for(int j = 0; j < detailViewModel.allExams.
				size(); j++)
			{
			    if(((ExamSubmission) detailViewModel.allExams.get(j)).
				    title == exam.title)
			    {
				((ExamSubmission) detailViewModel.allExams.get(j)).correct = 
				    currentCount;
			    }
			}
		    }

		    // The sum includes containers whose number generation below returns null.
		    questionCount += currentCount;
		

		    if(0 != currentCount)
		    {
			int[] randomQuestionNoes = null;

			// answered == 0 uses random numbering, and any other value uses sequential numbering.
			if(exam.answered == 0)
			    randomQuestionNoes = examGeneral.
				genRandomChosenQuestionNoes(true, false);
			else 
			    randomQuestionNoes = examGeneral.
				genSeqChosenQuestionNoes(false);

			for(int j = 0; null != randomQuestionNoes && 
				j < randomQuestionNoes.length; j++)
			{
			    // Each number is turned into a question by the exam manager, so input ends up
			    // holding questions in shuffled-exam order.
			    int questionNo = randomQuestionNoes[j];

			    ((ArrayList) this.input).add(
				ViewUtilsBase.getExamManager().
				localGetQuestionNo(exam.title, questionNo));
			}
		    }
		}
	    }

	    // Only a score-setting view generates an exam here. message goes in as the MTOString whose
	    // value onPostExecute reads as the exam id, and the return value becomes result.
	    if(detailViewModel.isSetScore)
	    {
		this.result = ViewUtilsBase.getExamManager().
		    localGenMERandomExam(
		    (ArrayList) this.input, 
		    (MTOString) this.message);
	    }

	    break;

	case 1:
	    MTOInteger rCode = new MTOInteger();

	    ViewUtilsBase.getAccount().weixinLogin((String) 
		this.input, rCode);

	    // A nonzero login code is a failure. If no error object is available, questionCount stays
	    // 0, and onPostExecute shows nothing beyond stopping the indicator.
	    if((this.result = rCode.value) != 0)
	    {
		MTOError error;

		if((error = ViewUtilsBase.getAccount().getError()) != null)
		{
		    // Here, we use questionCount to pass the error code. The 
		    // purpose of this is to pick up the error code 196 and 
		    // move on with initiating another activity
		    this.questionCount = error.getErrorCode();
		    this.message = error.getLocalizedMessage();
		}
	    }

	    break;

        default:
            break;
        }   
    }

    @Override
    public final void onPostExecute(Object ret) {
        switch(mode) {
	case 0:
	    AlvaNixDetailViewModel detailViewModel = 
		(AlvaNixDetailViewModel) this.model;

	    detailViewModel.isLoading = false;
	    if(detailViewModel.view != null)
	    {
		((AlvaNixDetailView) detailViewModel.view).stopIndicator();

		// On success three checks run in order: no exams, a zero question total, then an empty
		// question list, and each shows its own toast. A screen opens only when all three pass.
		if(this.result == 0)
		{
		    Context context = BaseApplication.sContext;

		    if(detailViewModel.myExams.size() == 0)
		    {
			((AlvaNixDetailView) detailViewModel.view).toastMessage(
			    context.getString(2131821180));
		    }
		    else if(this.questionCount == 0)
		    {
			((AlvaNixDetailView) detailViewModel.view).toastMessage(
			    context.getString(2131821225));
		    }
		    else if(((ArrayList) this.input).size() == 0)
		    {
			((AlvaNixDetailView) detailViewModel.view).toastMessage(
			    context.getString(2131820622));
		    }
		    else
		    {
			String examId = ((MTOString) this.message).value;
			AlvaNixDetailActivity activity = 
			    (AlvaNixDetailActivity) detailViewModel.view;

			// A score-setting view opens the score editor with the generated exam id and group id.
			// Otherwise the local answers are cleared and a practice sheet is built from input.
			if(((AlvaNixDetailViewModel) activity.getViewModel()).isSetScore)
			{
			    Intent intent = new Intent();
			    intent.setClass(activity, ModifyExamScoreActivity.class);
			    intent.putExtra("ARG_EXAM_ID", examId);
			    intent.putExtra("ARG_GROUP_ID", 
				((AlvaNixDetailViewModel) activity.getViewModel()).groupId);
			    activity.resultLauncherC.launch(intent);
			}
			else
			{
			    ViewUtilsBase.getExamManager().localClearUpExamAnswers();

			    MTOExamAnswer answer = new MTOExamAnswer();
			    answer.setExamId("-1");
			    answer.setIsTest(false);
			    answer.setIsView(false);
			    answer.setNeedSave(true);
			    answer.setIsPartQuestions(true);
			    answer.setBatchType(0);
			    answer.setFullScore(0.0);
			    answer.setTitle(activity.getString(2131821747));

			    // Only the first true flag among isFirstLoad, hintShown and isReadOnly changes the
			    // defaults. With both hintShown and isReadOnly set, the sheet is intensive
			    // practice, not flashcard.
			    if(activity.isFirstLoad)
			    {
				answer.setIsTest(true);
				answer.setTitle(activity.getString(2131821749));
			    }
			    else if(activity.hintShown)
			    {
				answer.setIsIntensivePrac(true);
				answer.setTitle(activity.getString(2131821741));
			    }
			    else if(activity.isReadOnly)
			    {
				answer.setIsFlashcard(true);
				answer.setTitle(activity.getString(2131821745));
			    }

			    MTOMultiExamASInterface asInterface = 
				new MTOMultiExamASInterface(ViewUtilsBase.getExamManager(), 
				answer, (ArrayList) this.input);
			    asInterface.option().setParamRandomedChoiceOptions(
				MTOPrefs.getPracticeChoiceRandomization());
			    asInterface.option().setAutoAddWrongs(true);
			    asInterface.option().setARWContTimes(
				(short) MTOPrefs.getARWContCorrectTimes());

			    MTOAnswerSheetManager manager = 
				new MTOAnswerSheetManager(asInterface);
			    manager.option().setCanGiveHint(false);

			    // Correct answers are hidden only when the preference equals "m", ignoring case.
			    if(answer.isPractice() && MTOPrefs.
				    getPracticeShowAnswerIfWrong().equalsIgnoreCase("m"))
			    {
				manager.option().setIsCorrectAnswerHidden(true);
			    }

			    if(answer.isIntensivePrac())
			    {
				manager.option().setPracticeMode(2);
				manager.option().setCanGiveHint(false);
				manager.option().setPracticeStreakThreshold(
				    MTOPrefs.getPracticeStreakThreshold());
				// The cooldown preference is multiplied by 60, so 5 becomes 300.
				manager.option().setPracticeRetryCoolDown(
				    MTOPrefs.getPracticeRetryCoolDownMinutes() * 60);
			    }

			    manager.setWeakReference(true);

			    Intent intent = new Intent();
			    intent.setClass(activity, MTOMEAnswerQuestionActivity.class);
			    intent.putExtra("ARG_ASMANAGER", manager);
			    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
			    activity.answerSheetLauncher.launch(intent);
			}
		    }
		}
		else if(ViewUtilsBase.getExamManager().getError() != null)
		{
		    ((AlvaNixDetailView) detailViewModel.view).alertMessage(ViewUtilsBase.
			getExamManager().getError().getLocalizedMessage());
		}
	    }
	    
	    break;

	case 1:
	    LoginViewModel loginViewModel = (LoginViewModel) this.model;

	    loginViewModel.loginInProgress = false;
	    if(loginViewModel.view != null)
	    {
		((LoginView) loginViewModel.view).stopIndicator();

		// On failure, questionCount holds the error code copied in doInBackground. A value of 0,
		// as when no error object was found, shows nothing further.
		if(this.result == 0)
		{
		    if(loginViewModel.view != null)
		    {
			((LoginActivity) loginViewModel.view).showCompanyPicker();
		    }
		}
		else if(loginViewModel.view != null && 
			0 != this.questionCount)
		{
		    // Weixin user but unlinked
		    if(this.questionCount == 196)
		    {
			LoginActivity activity = (LoginActivity) loginViewModel.view;
			Intent intent = new Intent();
			intent.setClass(activity, WeiXinLinkMobileActivity.class);
			// The Weixin key used for the login is forwarded to the linking screen.
			intent.putExtra("ARG_WEIXIN_CODE", (String) this.input);
			activity.secondResultLauncher.launch(intent);
		    }
		    else
		    {
			((LoginView) loginViewModel.view).alertMessage((String) 
			    this.message);
		    }
		}
	    }

	    break;
        }
    }
}
