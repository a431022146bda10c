/*
 * Response with a status, a message and a list of notes, each carrying a merchant name, an image,
 * CARD1 text and a note date. Unlike most classes here, the inner class's fields are private, so
 * they are reachable only through its accessors.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class NotificationProjectBean {
    private String status;
    private String msg;
    private ArrayList<NoteList> noteList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<NoteList> getNoteList() {
        return noteList;
    }

    public void setNoteList(ArrayList<NoteList> noteList) {
        this.noteList = noteList;
    }

    /**
     * Non-static inner class; creating one directly needs an enclosing instance, as in bean.new
     * NoteList().
     */
    public class NoteList {
        private String MERCHANTNAME;
        private String IMG1;
        private String CARD1;
        private String NOTEDATE;

        public String getCARD1() {
            return CARD1;
        }

        /**
         * When the parameter shares the field's name, the this qualifier is needed to reach the
         * field; setIMG1 and setNOTEDATE avoid the clash by using a differently cased parameter.
         */
        public void setCARD1(String CARD1) {
            this.CARD1 = CARD1;
        }

        public String getMERCHANTNAME() {
            return MERCHANTNAME;
        }

        public void setMERCHANTNAME(String MERCHANTNAME) {
            this.MERCHANTNAME = MERCHANTNAME;
        }

        public String getIMG1() {
            return IMG1;
        }

        public void setIMG1(String iMG1) {
            IMG1 = iMG1;
        }

        public String getNOTEDATE() {
            return NOTEDATE;
        }

        public void setNOTEDATE(String nOTEDATE) {
            NOTEDATE = nOTEDATE;
        }
    }
}
