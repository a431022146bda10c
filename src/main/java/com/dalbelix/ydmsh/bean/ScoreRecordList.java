/*
 * Three score totals kept as text, plus a public list of records with source, date and score; the
 * list starts null.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class ScoreRecordList {
    public String REST_SCORE;
    public String HIS_COUNT_SCORE;
    public String CONSUME_SCORE;
    public ArrayList<ScoreRecord> data;
    
    public class ScoreRecord{
      public String SOURCE;
      public String CREATE_DATE;
      public String SCORE;
    }
}
