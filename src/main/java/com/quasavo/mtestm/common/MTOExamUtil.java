package com.quasavo.mtestm.common;

/**
 * 题库的通用函数
 *
 */
public class MTOExamUtil {
	/**
	 * 将选择题答案转为字符串
	 * @param answer
	 * @return
	 */
	public native String stringOfChoiceAnswer(int quoteMode, String answer);
	
	/**
	 * 将选择题答案转为字符串(模式为0)
	 * @param answer
	 * @return
	 */
	public String stringOfChoiceAnswer(String answer) {
		// quoteMode 0 is the value all three convenience overloads in this class pass to their
		// native counterparts.
		return this.stringOfChoiceAnswer(0, answer);
	}
	
	/**
	 * 将选项编号转为字符串
	 * @param optionNo
	 * @return
	 */
	public native String stringOfOptionNo(int quoteMode, int optionNo);
	
	/**
	 * 将选项编号转为字符串(模式为0)
	 * @param optionNo
	 * @return
	 */
	public String stringOfOptionNo(int optionNo) {
		return this.stringOfOptionNo(0, optionNo);
	}
	
	/**
	 * 将选项编号数组转为字符串
	 * @param optionNoes
	 * @return
	 */
	public native String stringOfOptionNoes(int quoteMode, int[] optionNoes);
	
	/**
	 * 将选项编号数组转为字符串(模式为0)
	 * @param optionNoes
	 * @return
	 */
	public String stringOfOptionNoes(int[] optionNoes) {
		return this.stringOfOptionNoes(0, optionNoes);
	}
}
