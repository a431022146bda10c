/*
 * A callback with two entry points: one passes a whole Project, the other only an item id string.
 */
package com.dalbelix.ydmsh.bean.interfacebean;

import com.dalbelix.ydmsh.bean.Project;

public interface OnBackProjectItem {
    void onBackProjectItem(Project project);
    void onBackProjectItemId(String projectItemId);
}
