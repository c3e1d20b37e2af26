/*
 * Wraps a native question category of a general exam, covering its type code, counts, scores, draw
 * range and subjective-answer options, all read and set through native calls on the handle. title
 * builds a localized summary from the type using the app's global context for string resources.
 * For material questions it lists sub-categories fetched through getSubs as weak
 * MTOGeneralSubQuestion wrappers. finalize disposes the native object unless
 * setWeakReference(true) was called.
 */
package com.quasavo.mtestm.common;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;

import java.util.Locale;

/**
 * 通用考试的题目分类信息
 */
public class MTOGeneralQuestion {
	private long nativeHandle;
	/**
	 * When true, finalize skips dispose, which leaves the native category alive.
	 */
	private boolean weakReference;
	
	/**
	 * 单选题(Radio)
	 */
	public final static int MTGeneralQuestionType_SingleChoice = 0;
	
	/**
	 * 多选题(Checkbox)
	 */
	public final static int MTGeneralQuestionType_MultipleChoice = 1;

	/**
	 * 不定项选择(Checkbox)
	 */
	public final static int MTGeneralQuestionType_MultipleChoiceOneOrMore = 2;
	
	/**
	 * 排序题(Seq)
	 */
	public final static int MTGeneralQuestionType_SequencedChoice = 3;
	
	/**
	 * 判断题(Radio)
	 */
	public final static int MTGeneralQuestionType_TrueFalse = 4;
	
	/**
	 * 填空题(Textbox)
	 */
	public final static int MTGeneralQuestionType_FillInBlank = 5;
	
	/**
	 * 匹配题
	 */
	public final static int MTGeneralQuestionType_Matching = 6;
	
	/**
	 * 改错题(Textbox)
	 */
	public final static int MTGeneralQuestionType_Correction = 7;
	
	/**
	 * 简答题(Essay)
	 */
	public final static int MTGeneralQuestionType_ShortAnswer = 8;
	
	/**
	 * 论述题(Essay)
	 */
	public final static int MTGeneralQuestionType_Essay = 9;
	
	/**
	 * 材料题
	 */
	public final static int MTGeneralQuestionType_Material = 10;
	
	/**
	 * 考试出题规则选择方式：只选题型
	 */
	public final static int MTQuestionSelectMode_GeneralType = 0;
	
	/**
	 * 考试出题规则选择方式：选题型和分数
	 */
	public final static int MTQuestionSelectMode_GeneralTypeAndScore = 1;
	
	/**
	 * New wrappers start strong and own their native object.
	 */
	public MTOGeneralQuestion(long handle) {
		this.nativeHandle = handle;
		this.weakReference = false;
	}
	
	@Override
	public void finalize() {
		if (this.weakReference) {
			return;
		}
		this.dispose();
	}
	
	public long getInstanceHandle() {
		return this.nativeHandle;
	}
	
	public void setWeakReference(boolean weakRef) {
		this.weakReference = weakRef;
	}
	
	/**
	 * 设置每小题的分数
	 * @param questionEachScore
	 * @param partEachScore
	 */
	public native void setAllEachScore(float questionEachScore, float partEachScore);
	
	/**
	 * 设置每小题的分数
	 * @param questionEachScore
	 */
	public native void setEachScore(float questionEachScore);
	
	/**
	 * 设置小题每部分分数
	 * @param partEachScore
	 */
	public native void setEachPartScore(float partEachScore);
	
	/**
	 * 设置抽题起始位置
	 * @param start
	 */
	public native void setSeqFrom(int start);
	
	/**
	 * 设置抽题结束位置
	 * @param end
	 */
	public native void setSeqTo(int end);
	
	/**
	 * 抽题数量
	 * @param randomCount
	 */
	public native void setRandomCount(int randomCount);
	
	/**
	 * 简答题是否允许输入文字
	 * @param allowFlag
	 */
	public native void setSubjectiveAllowAnswer(boolean allowFlag);
	
	/**
	 * 简答题是否允许上传图片
	 * @param allowFlag
	 */
	public native void setSubjectiveAllowUploadImage(boolean allowFlag);
	
	/**
	 * 简答题是否允许录音上传
	 * @param allowFlag
	 */
	public native void setSubjectiveAllowUploadAudio(boolean allowFlag);
	
	/**
	 * 类型
	 * @return
	 */
	public native int type();
	
	/**
	 * 题目数量
	 * @return
	 */
	public native int questionsCount();
	
	/**
	 * 已过滤的题目量
	 * @return
     */
	public native int filteredQuestionsCount();
	
	/**
	 * 已过滤的错题量
     * @return
     */
	public native int filteredWrongedCount();
	
	/**
	 * 选项数量
	 * @return
     */
	public native int answerCount();
	
	/**
	 * 该分类题型的总分
	 * @return
	 */
	public native float questionScore();
	
	/**
	 * 抽题的总分
	 * @return
	 */
	public native float randomQuestionsTotalScore();
	
	/**
	 * 开始题目编号
	 * @return
	 */
	public native int seqFrom();
	
	/**
	 * 结束题目编号
	 * @return
	 */
	public native int seqTo();
	
	/**
	 * 抽题(随机题)：随机题数量
	 * @return
	 */
	public native int randomCount();
	
	/**
	 * 每一小题的分数
	 * @return
     */
	public native float eachScore();
	
	/**
	 * 每一小题的每一部分分数
	 * @return
	 */
	public native float eachPartScore();
	
	/**
	 * 简答题是否允许输入文字
	 * @return
	 */
	public native boolean subjectiveAllowAnswer();
	
	/**
	 * 简答题是否允许上传图片
	 * @return
	 */
	public native boolean subjectiveAllowUploadImage();
	
	/**
	 * 简答题是否允许录音上传
	 * @return
	 */
	public native boolean subjectiveAllowUploadAudio();
	
	/**
	 * 返回分类内容的概述
	 * @return
	 */
	public String title() {
		StringBuffer sb = new StringBuffer();
		// Material type: the summary is the "based on" prefix followed by each sub-category's
		// count, the question unit and its type name, all in parentheses. For example, two subs
		// with counts 3 and 2 give prefix(3<unit> <name1>,2<unit> <name2>).
		if (this.type() == MTOGeneralQuestion.MTGeneralQuestionType_Material) {
			sb.append(BaseApplication.sContext.getString(R.string.general_quest_desc_basedon));
			sb.append("(");
			
			MTOGeneralSubQuestion[] subs = this.getSubs();
			// With no subs the loop does nothing, and the result is the prefix followed by "()".
			for (int i = 0; subs != null && i < subs.length; ++i) {
				String typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(subs[i].type());
				// This format call uses the default locale, unlike the Locale.US calls below, so
				// the %d count follows the device's digit style.
				sb.append(String.format("%d%s %s", subs[i].count(), BaseApplication.sContext.getString(R.string.general_quest_desc_ti), typeTitle));
				// A comma goes only between items, never after the last one.
				if (i < (subs.length - 1)) {
					sb.append(",");
				}
			}
			
			sb.append(")");
		} else {
			// Fill-in, matching and correction each add the type name, then a per-type resource
			// format string filled with answerCount() under Locale.US, inside parentheses.
			if (this.type() == MTOGeneralQuestion.MTGeneralQuestionType_FillInBlank) {
				sb.append(MTOGeneralQuestion.generalQuestionTypeTitle(this.type()));
				sb.append("(");
				sb.append(String.format(Locale.US, BaseApplication.sContext.getString(R.string.general_quest_desc_filewithanswer), this.answerCount()));
				sb.append(")");
			} else if (this.type() == MTOGeneralQuestion.MTGeneralQuestionType_Matching) {
				sb.append(MTOGeneralQuestion.generalQuestionTypeTitle(this.type()));
				sb.append("(");
				sb.append(String.format(Locale.US, BaseApplication.sContext.getString(R.string.general_quest_desc_matchwithanswer), this.answerCount()));
				sb.append(")");
			} else if (this.type() == MTOGeneralQuestion.MTGeneralQuestionType_Correction) {
				sb.append(MTOGeneralQuestion.generalQuestionTypeTitle(this.type()));
				sb.append("(");
				sb.append(String.format(Locale.US, BaseApplication.sContext.getString(R.string.general_quest_desc_wrongwithanswer), this.answerCount()));
				sb.append(")");
			} else {
				// Every other type gets only its name. For a code outside 0 to 10 that name is
				// empty, so title returns "".
				sb.append(MTOGeneralQuestion.generalQuestionTypeTitle(this.type()));
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 通用问题类型名称
	 * @param questionType
	 * @return
	 */
	public static String generalQuestionTypeTitle(int questionType) {
		// Maps each type code from 0 to 10 to its localized name. The codes are distinct, so the
		// order of the checks does not change the result.
		if (questionType == MTGeneralQuestionType_SingleChoice) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_radio);
		} else if (questionType == MTGeneralQuestionType_MultipleChoice) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_checkbox);
		} else if (questionType == MTGeneralQuestionType_MultipleChoiceOneOrMore) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_checkbox1);
		} else if (questionType == MTGeneralQuestionType_SequencedChoice) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_seq);
		} else if (questionType == MTGeneralQuestionType_FillInBlank) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_file);
		} else if (questionType == MTGeneralQuestionType_TrueFalse) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_tf);
		} else if (questionType == MTGeneralQuestionType_Matching) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_match);
		} else if (questionType == MTGeneralQuestionType_Correction) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_wrong);
		} else if (questionType == MTGeneralQuestionType_ShortAnswer) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_shortan);
		} else if (questionType == MTGeneralQuestionType_Essay) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_essay);
		} else if (questionType == MTGeneralQuestionType_Material) {
			return BaseApplication.sContext.getString(R.string.general_quest_desc_meterial);
		}
		// Unknown codes give an empty string rather than null.
		return "";
	}
	
	////////////////////////////////////////////////////////////
	/**
	 * 子分类问题(组合类题目的所有分类)
	 * @return
	 */
	public MTOGeneralSubQuestion[] getSubs() {
		long[] subHandles = this.getSubHandles();
		// The result has one wrapper per handle, and an empty handle array gives an empty array.
		MTOGeneralSubQuestion[] subs = new MTOGeneralSubQuestion[subHandles.length];
		for (int i = 0; i < subHandles.length; ++i) {
			subs[i] = new MTOGeneralSubQuestion(subHandles[i]);
			// Marked weak so a sub wrapper's finalize skips dispose on handles obtained from this
			// question.
			subs[i].setWeakReference(true);
		}
		return subs;
	}
	
	/**
	 * 子分类问题的句柄
	 * @return
	 */
	public native long[] getSubHandles();
	
	/**
	 * 获取该类型的唯一标识
	 * @return
	 */
	public native String uniqueKey();
	
	/**
	 * 释放该实例
	 */
	public native void dispose();
}
