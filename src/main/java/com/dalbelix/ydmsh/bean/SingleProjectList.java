/*
 * Wraps a public list of single project entries, each with project and order ids, name, status,
 * appointment date and picture URL.
 */
package com.dalbelix.ydmsh.bean;

import java.util.ArrayList;

public class SingleProjectList {
    public class SingleProject{
        public String PROJECT_ID;
        public String ORDER_ID;
        public String PROJECT_NAME;
        public String STATUS;
        public String APPOINTMENT_DATE;
        public String PICTURE_URL;
    }
    public ArrayList<SingleProject> projectList;
}
