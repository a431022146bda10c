/*
 * Evaluation summary for a project: an overall score, several sub-scores and a count of people,
 * plus a list of individual comments held in the inner CustomerEvaluation class. Fields are public
 * and also have plain getters and setters, so both routes read and write the same storage. All
 * scores are Strings with no range or format check.
 */
package com.dalbelix.ydmsh.bean;

import java.util.List;

public class CustomerEvaluationBean{
	public String SCORE;
	public String SUB_SCORE1;
	public String SUB_SCORE2;
	public String SUB_SCORE3;
	/**
	 * The sub-score fields present are 1, 2, 3, 5 and 6, each with its own accessor pair.
	 */
	public String SUB_SCORE5;
	public String SUB_SCORE6;
	public String  PEOPLES;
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
	public String getSCORE() {
		return SCORE;
	}
	public void setSCORE(String sCORE) {
		SCORE = sCORE;
	}
	public String getSUB_SCORE3() {
		return SUB_SCORE3;
	}
	public void setSUB_SCORE3(String sUB_SCORE3) {
		SUB_SCORE3 = sUB_SCORE3;
	}
	public String getPEOPLES() {
		return PEOPLES;
	}
	public void setPEOPLES(String pEOPLES) {
		PEOPLES = pEOPLES;
	}
	public List<CustomerEvaluation> getProjectCommentList() {
		return projectCommentList;
	}
	public void setProjectCommentList(List<CustomerEvaluation> projectCommentList) {
		this.projectCommentList = projectCommentList;
	}

	/**
	 * Declared after its accessors, which Java allows; the list stays null until set.
	 */
	public List<CustomerEvaluation> projectCommentList;

	/**
	 * Non-static inner class, so creating an instance directly takes an enclosing
	 * CustomerEvaluationBean, as in bean.new CustomerEvaluation().
	 */
	public class CustomerEvaluation{
		public String COMMENTER;
		public String CONTENT;
		/**
		 * This SCORE hides the outer bean's SCORE inside the inner class, so getSCORE here returns
		 * the single comment's score, not the overall one.
		 */
		public String SCORE;
		public String PICTURE_URL;
		public String CREATE_DATE;
		public String NUM;
		public String NICKNAME;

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
		public String getPICTURE_URL() {
			return PICTURE_URL;
		}
		public void setPICTURE_URL(String pICTURE_URL) {
			PICTURE_URL = pICTURE_URL;
		}
		public String getCREATE_DATE() {
			return CREATE_DATE;
		}
		public void setCREATE_DATE(String cREATE_DATE) {
			CREATE_DATE = cREATE_DATE;
		}
		public String getNUM() {
			return NUM;
		}
		public void setNUM(String nUM) {
			NUM = nUM;
		}
		public String getNICKNAME() {
			return NICKNAME;
		}
		public void setNICKNAME(String nICKNAME) {
			NICKNAME = nICKNAME;
		}


	}

}
