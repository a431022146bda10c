/*
 * Pairs a public list of score-priced commodities with a public list of id/name types; both are
 * null until assigned.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class ScoreCommodityList {
    public ArrayList<scoreCommodity> data;
    
    public class scoreCommodity{
      public String ID;
      public String URL;
      public String SCORE_PRICE;
    }
    
    public ArrayList<type> commodityType;
    
    public class type{
      public String ID;
      public String NAME;
    }
}
