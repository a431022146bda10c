/*
 * Carries one service project's data as private strings, each exposed by a getter and setter that
 * store and return the value exactly as given. Prices, counts, scores and dates are all kept as
 * text, so any arithmetic, comparison or date handling falls to callers, which must parse the
 * strings and cope with null or malformed values. No constructor sets defaults, so every field
 * reads null until its setter has run.
 */
package com.dalbelix.ydmsh.bean;

public class ServiceProjectList {
    private String ID;//ID
    private String SOLVE_SCHEME;//解决方案
    private String BEAUT_TYPE;//美容项目方向
    private String OPERA_DATE;//手术日期
    private String BODY_PART;//手术部位
    private String MERCHANT_ID;//商户ID
    /**
     * TYPE, CREATER and PROJECT_NBR carry no description here; like the rest, they are stored and
     * returned without any check.
     */
    private String TYPE;
    private String PROJECT_TYPE_ID;//销售类目id
    private String PROJECTNAME;//名称
    private String PICTURE_URL;//图片路径
    private String NUM;//销量|数字
    private String NURSE_TYPE;//护理方式
    /**
     * STATUS and PLATFORM_ONLINE are free text; the setters enforce no set of allowed values.
     */
    private String STATUS;//运行状态
    private String CREATE_DATE;//创建时间
    private String CREATER;
    private String PROJECT_NBR;
    private String PLATFORM_ONLINE;//平台是否上线
    private String ONLINE_DATE;//上线时间
    /**
     * The sale, cost and market prices and SCORE are independent strings with no link enforced
     * between them, so setting one never updates another, and nothing checks that cost stays below
     * sale price.
     */
    private String SALE_AMOUNT;//销售价
    private String COST_PRICE;//成本价
    private String CURRENT_PRICE;//市场价格
    private String SCORE;//积分
    /**
     * The accessors follow a different order from the field declarations, so look up a pair by
     * name rather than by position.
     */
    public String getCURRENT_PRICE() {
        return CURRENT_PRICE;
    }
    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment writes the field. Giving the parameter the field's exact name would make every
     * setter here assign the parameter to itself and leave the field unchanged. The same pattern
     * holds for each setter below.
     */
    public void setCURRENT_PRICE(String cURRENT_PRICE) {
        CURRENT_PRICE = cURRENT_PRICE;
    }
    public String getPROJECT_NBR() {
        return PROJECT_NBR;
    }
    public void setPROJECT_NBR(String pROJECT_NBR) {
        PROJECT_NBR = pROJECT_NBR;
    }
    public String getPICTURE_URL() {
        return PICTURE_URL;
    }
    public void setPICTURE_URL(String pICTURE_URL) {
        PICTURE_URL = pICTURE_URL;
    }
    public String getSCORE() {
        return SCORE;
    }
    public void setSCORE(String sCORE) {
        SCORE = sCORE;
    }
    public String getPLATFORM_ONLINE() {
        return PLATFORM_ONLINE;
    }
    public void setPLATFORM_ONLINE(String pLATFORM_ONLINE) {
        PLATFORM_ONLINE = pLATFORM_ONLINE;
    }
    public String getPROJECTNAME() {
        return PROJECTNAME;
    }
    public void setPROJECTNAME(String pROJECTNAME) {
        PROJECTNAME = pROJECTNAME;
    }
    public String getNURSE_TYPE() {
        return NURSE_TYPE;
    }
    public void setNURSE_TYPE(String nURSE_TYPE) {
        NURSE_TYPE = nURSE_TYPE;
    }
    public String getSTATUS() {
        return STATUS;
    }
    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }
    public String getCREATER() {
        return CREATER;
    }
    public void setCREATER(String cREATER) {
        CREATER = cREATER;
    }
    public String getONLINE_DATE() {
        return ONLINE_DATE;
    }
    public void setONLINE_DATE(String oNLINE_DATE) {
        ONLINE_DATE = oNLINE_DATE;
    }
    public String getBODY_PART() {
        return BODY_PART;
    }
    public void setBODY_PART(String bODY_PART) {
        BODY_PART = bODY_PART;
    }
    public String getOPERA_DATE() {
        return OPERA_DATE;
    }
    public void setOPERA_DATE(String oPERA_DATE) {
        OPERA_DATE = oPERA_DATE;
    }
    public String getSALE_AMOUNT() {
        return SALE_AMOUNT;
    }
    public void setSALE_AMOUNT(String sALE_AMOUNT) {
        SALE_AMOUNT = sALE_AMOUNT;
    }
    /**
     * Returns null until setID has been called, because the field has no initial value.
     */
    public String getID() {
        return ID;
    }
    public void setID(String iD) {
        ID = iD;
    }
    public String getSOLVE_SCHEME() {
        return SOLVE_SCHEME;
    }
    public void setSOLVE_SCHEME(String sOLVE_SCHEME) {
        SOLVE_SCHEME = sOLVE_SCHEME;
    }
    public String getBEAUT_TYPE() {
        return BEAUT_TYPE;
    }
    public void setBEAUT_TYPE(String bEAUT_TYPE) {
        BEAUT_TYPE = bEAUT_TYPE;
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
    public String getMERCHANT_ID() {
        return MERCHANT_ID;
    }
    public void setMERCHANT_ID(String mERCHANT_ID) {
        MERCHANT_ID = mERCHANT_ID;
    }
    public String getTYPE() {
        return TYPE;
    }
    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }
    public String getPROJECT_TYPE_ID() {
        return PROJECT_TYPE_ID;
    }
    public void setPROJECT_TYPE_ID(String pROJECT_TYPE_ID) {
        PROJECT_TYPE_ID = pROJECT_TYPE_ID;
    }
    public String getCOST_PRICE() {
        return COST_PRICE;
    }
    public void setCOST_PRICE(String cOST_PRICE) {
        COST_PRICE = cOST_PRICE;
    }
}
