/*
 * Holds shared result content: a record text with its own list of URLs, a description with a list
 * of picture URLs, and one video string. The two list fields hold whatever ArrayList is passed in.
 * Their getters hand back that same list object, so callers and this bean see each other's changes
 * to it.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class ShareResultsList {
    private String BEAUTY_RECORD;
    private ArrayList<String> BEAUTY_RECORD_URL;
    private String EFECT_SHARE_DESC;
    private ArrayList<String> EFECT_PICTURE_URL;
    private String EFECT_SHARE_VIDEO;
    public String getEFECT_SHARE_VIDEO() {
        return EFECT_SHARE_VIDEO;
    }
    public void setEFECT_SHARE_VIDEO(String eFECT_SHARE_VIDEO) {
        EFECT_SHARE_VIDEO = eFECT_SHARE_VIDEO;
    }
    /**
     * Returns the held list itself, not a copy, so adding or removing URLs through the result
     * changes this bean; null if never set.
     */
    public ArrayList<String> getEFECT_PICTURE_URL() {
        return EFECT_PICTURE_URL;
    }
    /**
     * Stores the caller's list reference, so later edits the caller makes to that list also show
     * up here.
     */
    public void setEFECT_PICTURE_URL(ArrayList<String> eFECT_PICTURE_URL) {
        EFECT_PICTURE_URL = eFECT_PICTURE_URL;
    }
    public String getEFECT_SHARE_DESC() {
        return EFECT_SHARE_DESC;
    }
    public void setEFECT_SHARE_DESC(String eFECT_SHARE_DESC) {
        EFECT_SHARE_DESC = eFECT_SHARE_DESC;
    }
    public ArrayList<String> getBEAUTY_RECORD_URL() {
        return BEAUTY_RECORD_URL;
    }
    public void setBEAUTY_RECORD_URL(ArrayList<String> bEAUTY_RECORD_URL) {
        BEAUTY_RECORD_URL = bEAUTY_RECORD_URL;
    }
    public String getBEAUTY_RECORD() {
        return BEAUTY_RECORD;
    }
    public void setBEAUTY_RECORD(String bEAUTY_RECORD) {
        BEAUTY_RECORD = bEAUTY_RECORD;
    }
}
