/*
 * Holds a project's aggregate rating and its individual comments: an overall SCORE, five
 * sub-scores, the counts PEOPLES and totalNum, and a list of ProjectComment entries, each with a
 * commenter, text, score and date. All values are Strings, so scores and counts must be parsed
 * before averaging or comparing. Both classes override toString to print their fields as
 * name=value pairs for logging.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

/**
 * 项目评论实体类
 * 
 * @ClassName ProjectCommentList
 */
public class ProjectCommentList {
	private String SUB_SCORE5;// 设施
	private String SUB_SCORE1;// 服务态度
	private String SUB_SCORE6;// 服务项目
	private String SUB_SCORE2;// 专业水平
	private String SUB_SCORE3;// 活动专注度
	private String SCORE;// 项目平均分

	private String PEOPLES;// 评价人数
	private String totalNum;// 评论总数
	/**
	 * Null until setProjectComment is called. The getter returns this list itself, so changes made
	 * through it affect this object.
	 */
	private ArrayList<ProjectCommentList.ProjectComment> projectComment;

	public String getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

	public String getSUB_SCORE5() {
		return SUB_SCORE5;
	}

	public void setSUB_SCORE5(String sUB_SCORE5) {
		SUB_SCORE5 = sUB_SCORE5;
	}

	public String getSUB_SCORE1() {
		return SUB_SCORE1;
	}

	public void setSUB_SCORE1(String sUB_SCORE1) {
		SUB_SCORE1 = sUB_SCORE1;
	}

	public String getSUB_SCORE6() {
		return SUB_SCORE6;
	}

	public void setSUB_SCORE6(String sUB_SCORE6) {
		SUB_SCORE6 = sUB_SCORE6;
	}

	public String getSUB_SCORE2() {
		return SUB_SCORE2;
	}

	public void setSUB_SCORE2(String sUB_SCORE2) {
		SUB_SCORE2 = sUB_SCORE2;
	}

	public String getSUB_SCORE3() {
		return SUB_SCORE3;
	}

	public void setSUB_SCORE3(String sUB_SCORE3) {
		SUB_SCORE3 = sUB_SCORE3;
	}

	public String getSCORE() {
		return SCORE;
	}

	public void setSCORE(String sCORE) {
		SCORE = sCORE;
	}

	public String getPEOPLES() {
		return PEOPLES;
	}

	public void setPEOPLES(String pEOPLES) {
		PEOPLES = pEOPLES;
	}

	public ArrayList<ProjectCommentList.ProjectComment> getProjectComment() {
		return projectComment;
	}

	public void setProjectComment(
			ArrayList<ProjectCommentList.ProjectComment> projectComment) {
		this.projectComment = projectComment;
	}

	/**
	 * Builds a bracketed name=value string by concatenation, so unset fields print as null.
	 * projectComment prints through ArrayList.toString, which calls ProjectComment.toString for
	 * each entry, giving for example projectComment=[ProjectComment [COMMENTER=a, ...]]. totalNum
	 * is not part of the output.
	 */
	@Override
	public String toString() {
		return "ProjectCommentList [SUB_SCORE5=" + SUB_SCORE5 + ", SUB_SCORE1="
				+ SUB_SCORE1 + ", SUB_SCORE6=" + SUB_SCORE6 + ", SUB_SCORE2="
				+ SUB_SCORE2 + ", SUB_SCORE3=" + SUB_SCORE3 + ", SCORE="
				+ SCORE + ", PEOPLES=" + PEOPLES + ", projectComment="
				+ projectComment + "]";
	}

	/**
	 * Static nested, so a comment can be built without an outer ProjectCommentList.
	 */
	public static class ProjectComment {
		private String COMMENTER;// 评论人
		private String CONTENT;// 评论内容
		private String SCORE;// 评论分数
		private String CREATE_DATE;// 评论日期

		public String getCOMMENTER() {
			return COMMENTER;
		}

		public void setCOMMENTER(String cOMMENTER) {
			COMMENTER = cOMMENTER;
		}

		public String getCONTENT() {
			return CONTENT;
		}

		public void setCONTENT(String cONTENT) {
			CONTENT = cONTENT;
		}

		public String getSCORE() {
			return SCORE;
		}

		public void setSCORE(String sCORE) {
			SCORE = sCORE;
		}

		public String getCREATE_DATE() {
			return CREATE_DATE;
		}

		public void setCREATE_DATE(String cREATE_DATE) {
			CREATE_DATE = cREATE_DATE;
		}

		/**
		 * Uses the same concatenation pattern, so a missing CONTENT or SCORE appears as the text
		 * null.
		 */
		@Override
		public String toString() {
			return "ProjectComment [COMMENTER=" + COMMENTER + ", CONTENT="
					+ CONTENT + ", SCORE=" + SCORE + ", CREATE_DATE="
					+ CREATE_DATE + "]";
		}
	}
}
