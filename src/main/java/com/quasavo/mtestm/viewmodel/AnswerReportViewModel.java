/*
 * Builds the data behind an answer report screen for one exam answer: counts, score text,
 * per-question results and scores, and a grid layout with a header cell before each section's
 * questions. The creating Bundle selects the exam, the answer, an optional homework and an
 * optional list of question numbers. onCreate loads the exam and answer synchronously, so it must
 * run before any getter that reads them. Attaching a view starts a background reload that fills
 * the section, result and score arrays, then shows the view and, when a homework is present, may
 * save and upload its answer on a second background task.
 */
package com.quasavo.mtestm.viewmodel;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.MainListener;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuesionMarkingOption;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.model.GroupHomework;
import com.quasavo.mtestm.model.QuestionCategory;
import com.quasavo.mtestm.viewinterface.IAnswerReportView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;

public class AnswerReportViewModel extends AbstractViewModel<IAnswerReportView> {
	final static public String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";
    final static public String ARG_EXAM_ID = "ARG_EXAM_ID";
    final static public String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    final static public String ARG_HOMEWORK = "ARG_HOMEWORK";
    final static public String ARG_QUESTION_NOES = "ARG_QUESTION_NOES";
    final static public String ARG_FIRST_POSITION = "ARG_FIRST_POSITION";
	
    /**
     * Codes stored per position in mResults by reloadData; 0 is also what getResult returns for a
     * position with no data.
     */
    public static final int Result_Unanswered = 0;
	public static final int Result_Correct = 1;
	public static final int Result_Wrong = -1;
	public static final int Result_Marking = 2;
	public static final int Result_Unsupported = -2;

	String mExamId;
	String mExamAnswerId;
	GroupHomework mHomework;
	MTOExam mExam;
	MTOExamAnswer mExamAnswer;
	ArrayList<QuestionCategory> mSections;
	int mAnswerModeType;
	int mFirstPosition;
	
	/**
	 * Sum of question scores when the mode type is 5 or 6, otherwise the exam's maximum score; 0
	 * makes fullScore show "100%".
	 */
	float mFullScore;
	/**
	 * Set before the upload task starts and cleared in its onPostExecute, so updateHomework never
	 * runs two uploads at once.
	 */
	boolean mLoading = false;
	
	/**
	 * Indexed by list position and replaced as a whole in the reload's onPostExecute; null until
	 * the first reload finishes.
	 */
	int[] mResults;
	float[] mScores;
	
	/**
	 * Used as the question list only when the mode type is 5 or 6.
	 */
	int[] mQuestionNoes;
	
	@Override
	public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedState) {
		super.onCreate(arguments, savedState);
		
		// Defaults are reset first, so a null arguments Bundle leaves the ids null, no question
		// list and first position 0.
		mQuestionNoes = null;
		mFirstPosition = 0;
		mFullScore = 0;
		
		if(arguments != null) {
			mAnswerModeType = arguments.getInt(ARG_ANSWER_MODE_TYPE);
			
			mExamId = arguments.getString(ARG_EXAM_ID);
			mExamAnswerId = arguments.getString(ARG_EXAM_ANSWER_ID);
			mHomework = ((GroupHomework)arguments.getSerializable(ARG_HOMEWORK));
			mQuestionNoes = arguments.getIntArray(ARG_QUESTION_NOES);
			mFirstPosition = arguments.getInt(ARG_FIRST_POSITION);
		}
		
		MTOExamManager manager = Globals.examManager();
		mExam = manager.localGetExam(mExamId);
		mExamAnswer = manager.localGetExamAnswer(mExamAnswerId);

		// The mode type written by onSaveInstanceState takes precedence over the argument value on
		// restore.
		if(savedState != null) {
			mAnswerModeType = savedState.getInt("answer_mode_type");
		}
	}

	public int getFirstPosition() {
		return mFirstPosition;
	}
	
	public int getAnswerModeType() {
		return mAnswerModeType;
	}
	
	public GroupHomework getHomework() {
		return mHomework;
	}
	
	public String examId() {
		return mExamId;
	}
	
	public String examAnswerId() {
		return mExamAnswerId;
	}
	
	public int[] questionNoes() {
		return mQuestionNoes;
	}
	
	public int answerModeType() {
		return mAnswerModeType;		
	}
	
	public int corrects() {
		return mExamAnswer.corrects();
	}
	
	public int wrongs() {
		return mExamAnswer.wrongs();		
	}
	
	public int unanswers() {
		return mExamAnswer.unanswers();
	}
	
	public String examTitle() {
		return mExam.title();
	}
	
	public Date handedIn() {
		return mExamAnswer.ended();
	}
	
	public String duration() {
		Log.e("sdf", MTODataConverter.localizedDuration(mExamAnswer.duration()));
		return MTODataConverter.localizedDuration(mExamAnswer.duration());
	}
	
	public String score() {
		return MTODataConverter.localizedScore(mExamAnswer.score(), mExam.maximumScore() == 0);
	}
	
	public String fullScore() {
		// mFullScore is still 0 before the first reload finishes, which also shows "100%".
		if(mFullScore == 0)
			return "100%";
		else
			return MTODataConverter.localizedScore(mFullScore, false);
	}
	
	public int questionsCount() {
		if(mAnswerModeType == 5 || mAnswerModeType == 6) {
			if(mQuestionNoes == null) return 0;
			
			return mQuestionNoes.length;
		}
		
		return mExam.questionsCount();
	}
	
	public int getResult(int position) {
		// Returns 0 before loading and for out-of-range positions, the same value as
		// Result_Unanswered.
		if(mResults == null) return 0;
		if((position < 0) || (position >= mResults.length)) return 0;
		
		return mResults[position];
	}
	
	public float getScore(int position) {
		if(mScores == null) return 0;
		if((position < 0) || (position >= mScores.length)) return 0;
		
		return mScores[position];
	}
	
	public boolean hasScore() {
		if(mAnswerModeType == 5 || mAnswerModeType == 6) {
			return mExam.maximumScore() > 0 ? true : false;
		}
		
		return mExam.maximumScore() > 0 ? true : false;
	}
	
    void reloadData() {
    	new AsyncTask<Void, Void, Void>() {
			ArrayList<QuestionCategory> newSections;
			int[] newResults;
			float[] newScores;
			float newFullScore;

			@Override
			protected Void doInBackground(Void... params) {
				// This runs on a pool thread and builds new data. onPostExecute hands it to the
				// fields the view reads and then runs showView.
				newFullScore = 0;
				
				// Position i in the arrays matches mQuestionNoes[i]; sections stay null so grid
				// positions map one to one onto questions.
				if(mAnswerModeType == 5 || mAnswerModeType == 6) {
					newSections = null;
					
					// With no question numbers the arrays stay null, and onPostExecute stores
					// null, so getResult and getScore return 0.
					if(mQuestionNoes == null || mQuestionNoes.length == 0) return null;
					
					newResults = new int[mQuestionNoes.length];
					newScores = new float[mQuestionNoes.length];
					
					for(int i = 0; i < mQuestionNoes.length; ++i) {
						int no = mQuestionNoes[i];
						
						MTOQuestion question = Globals.examManager().localGetExamQuestion(mExamId, no);
						
						float score = 0;
						int result = 0;
						// Types 0 and 7 get Result_Unsupported, score 0, and are left out of the
						// full score; questions worth 2 and 3 plus a type 7 question give
						// newFullScore 5.
						if(question.type() == 0 || question.type() == 7) {
							result = Result_Unsupported;
						}
						else {
							newFullScore += question.getScore();
							
							MTOQuestionAnswer answer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswerId, no);
							
							if(answer != null) {
								score = answer.getScore();
								
								// A stored answer that is not answered keeps result 0 but still
								// supplies its score.
								if(answer.isAnswered()) {
									if(answer.isCorrect())
										result = Result_Correct; 
									else
										result = Result_Wrong;
								}
							}
						}
						
						newResults[i] = result;
						newScores[i] = score;
					}
				}
				else {
					newSections = new ArrayList<>();
					
					MTOInteger outSectionsCount = new MTOInteger();
					MTOQuestionSection[] sections = Globals.examManager().localGetExamSectionsNatural(mExamId, outSectionsCount);
					
					if(sections == null || sections.length == 0) {
						newSections = new ArrayList<>();
					}
					else {
						// startNo accumulates so each category records the index of its first
						// question; sections of 3 and 4 questions start at 0 and 3.
						int startNo = 0;
						for(int i = 0; i < sections.length; ++i) {
							QuestionCategory category = new QuestionCategory(sections[i].sectionTitle(), startNo, sections[i].questionsCount());
							newSections.add(category);
							
							startNo += sections[i].questionsCount();
						}	
					}
					
					newFullScore = mExam.maximumScore();
					
					newResults = new int[mExam.questionsCount()];
					newScores = new float[mExam.questionsCount()];
					
					for(int i = 0; i < mExam.questionsCount(); ++i) {
						MTOQuestion question;
						// Mode types 0 and 3 look questions up by virtual number, others by
						// natural number; the marking option and answer are then fetched by the
						// question's own no().
						if (mAnswerModeType == 0 || mAnswerModeType == 3) {
							question = Globals.examManager().localGetExamQuestionFromVirtualNo(mExam.Id(), i);
						} else {
							question = Globals.examManager().localGetExamQuestion(mExam.Id(), i);
						}

						MTOQuesionMarkingOption markingOption = Globals.examManager().localGetQuestionManualMarking(mExam.Id(), question.no());
						
						int result = 0;
						float score = 0;
						
						// Types 0 and 7 are unsupported only when no marking option allows an
						// answer; otherwise they are resolved from the stored answer like other
						// types.
						if((markingOption == null || !markingOption.allowAnswer()) && (question.type() == 0 || question.type() == 7)) {
							result = Result_Unsupported;
						}
						else {
							MTOQuestionAnswer answer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswerId, question.no());
							
							if(answer != null) {
								score = answer.getScore();
								
								if(answer.isAnswered()) {
									if(answer.isCorrect())
										result = Result_Correct; 
									else
										result = Result_Wrong;
								}								
							}	
							
							// For a homework with mark status 1, types 0 and 7 show
							// Result_Marking, replacing any correct or wrong result while keeping
							// the stored score.
							if(mHomework != null) {
								if(mHomework.markStatus() == 1) {
									if(question.type() == 0 || question.type() == 7) {
										result = Result_Marking;
									}
								}
							}
						}
						
						newResults[i] = result;
						newScores[i] = score;
					}
				}

		        return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				
				// Fields are swapped in on the main thread only after the background work is
				// complete, so the view never reads half-built arrays.
				mSections = newSections;
				mResults = newResults;
				mScores = newScores;
				mFullScore = newFullScore;
				
				showView();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    @Override
    public void attachView(@NonNull IAnswerReportView view) {
    	super.attachView(view);
    	
    	// Every attach starts a fresh reload, so re-attaching recomputes all results and can
    	// trigger the homework upload again.
    	reloadData();
    }

    void showView() {
    	if(getView() == null) return;
    	getView().show();
    	
    	updateHomework();
	}
    
    public void updateHomework() {
		if(mHomework == null) return;
    	
		// A handed-in homework is uploaded again only while the manager reports it as being
		// redone; one not handed in is always uploaded.
		boolean redoing = Globals.examManager().localIsMTGroupHomeworkRedoing(mHomework.Id());
		if(mHomework.isHandedIn()) {
			if(!redoing) {
				return;
			}
		}
    		
		if(mLoading) return;
        mLoading = true;
		
		if(getView() != null) getView().startIndicatorWithMessage();
        new AsyncTask<Void, Void, Void>() {
        	MTOError error = null;
        	
            @Override
            protected Void doInBackground(Void... params) {
            	MTOExamManager manager = Globals.examManager();

                // The answer is first marked as not uploaded, then uploaded; a nonzero return
                // counts as failure and the manager's error is kept for onPostExecute.
                manager.localSaveHomeworkExamAnswerUnUploaded(mHomework.Id(), mExamAnswerId);
                if(manager.uploadMTGroupHomeworkAnswer(mHomework.Id()) != 0) {
                    error = manager.getError();
                }
            	return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            	mLoading = false;
            	
            	// Without a bound view, only the indicator, the messages and the view callbacks are
            	// skipped.
            	if(getView() != null) getView().stopIndicator();
            	
	                if (error != null) {            		
	            		// Homework state is left unchanged on failure, so a later updateHomework
	            		// call tries again.
	            		if(getView() != null) getView().reUploadHomework(error.getLocalizedMessage());
	                } else {	
	                	if(getView() != null) getView().toastMessage(MTestMApplication.sContext.getString(R.string.success_upload_scores));
	                	
	                	// Marking the homework handed in and ending the redo makes the next
	                	// updateHomework return early unless a redo starts again.
	                	mHomework.setIsHandedIn(true);
	                	Globals.examManager().localMTRedoGroupHomeworkEnd(mHomework.Id());
	                	
	                    MainListener.getInstance().postHomeworkHandedInSuccessCallback();
	                	
	                	if(getView() != null) getView().uploadHomeworkSuccess();
	                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
		
	// The grid holds one header cell before each section's questions
	public int gridGetQuestionNo(int gridPosition) {
		// With sections of 3 and 4 questions, cells 0 and 4 are headers; position 5 becomes 4,
		// fails 4 < 3, then becomes 3 and passes 3 < 7, giving question 3. Header cells also yield
		// a number, so header detection is left to gridSectionNo.
		if(mSections == null) return gridPosition;
		
		for(QuestionCategory category : mSections) {
			gridPosition --;
			if(gridPosition < category.startQuestionNo + category.questionCount)
				return gridPosition; 
		}
		
		return gridPosition;
	}
	
	public int gridSectionNo(int gridPosition) {
		if(mSections == null) return -1;
		
		int sectionNo = 0;
		for(QuestionCategory category : mSections) {
			// Each pass first checks whether the position sits on this section's header, then
			// removes one header before testing whether it falls inside this section; with
			// sections of 3 and 4, position 4 reaches the second header at 3 and gives section 1,
			// while position 5 breaks out and gives -1.
			if(gridPosition == category.startQuestionNo)
				return sectionNo;
			sectionNo ++;
			gridPosition --;
			
			if(gridPosition < category.startQuestionNo + category.questionCount)
				break;
		}
		
		return -1;
	}
	
	public int gridTotalCount() {
		if(mAnswerModeType == 5 || mAnswerModeType == 6) {
			if(mQuestionNoes == null) return 0;
			
			return mQuestionNoes.length;
		}
		
		// Before the first reload, or when there are no sections, no header cells are counted.
		if(mResults == null)
			return mExam.questionsCount();
		
		if(mSections == null)
			return mExam.questionsCount();
		
		// One extra cell per section; 7 questions in 2 sections give 9 cells.
		return mExam.questionsCount() + mSections.size();
	} 
	
	public String sectionTitle(int sectionIndex) {
		if(mSections == null) return "";
		
		// An index outside the loaded sections makes ArrayList.get throw.
		return mSections.get(sectionIndex).title;
	}
	
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    	super.onSaveInstanceState(outState);

    	outState.putInt("answer_mode_type", mAnswerModeType);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
}
