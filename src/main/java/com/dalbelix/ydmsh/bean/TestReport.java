/*
 * A public list of reports, each with an id, a URL and a creation date.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class TestReport {
    public class report{
        public String ID;
        public String URL;
        public String CREATE_DATE;
    }
    public ArrayList<report> data;
}
