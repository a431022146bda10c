/*
 * Shows an optional video above HTML content in a web view. refresh can only be called after
 * onCreateView has run, because it uses the two views found in initVies.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.wight.MyVideoView;
import com.dalbelix.ydmsh.wight.MyWebView;

public class SummaryFragment extends Fragment {

    private View rootView;
    private MyVideoView myvideo;
    private MyWebView web;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_summary, null);
        initVies();
        return rootView;
    }

    private void initVies() {
        myvideo = (MyVideoView) rootView.findViewById(R.id.myvideo);
        web = (MyWebView) rootView.findViewById(R.id.web);
    }

    public void refresh(String video, String htmlData) {
        // A null or empty video hides the video view. Otherwise the view is shown and given the
        // address. The HTML is loaded in both cases.
        if (video != null && !video.equals("")) {
            myvideo.setVisibility(View.VISIBLE);
            myvideo.setVideoURI(video);
        } else
            myvideo.setVisibility(View.GONE);

        initWebData(htmlData);

    }

    private void initWebData(String htmlData) {
        // The fragment is wrapped in a body tag and loaded with a null base URL, so relative links
        // in it have no page address to resolve against.
        String data = "<body>" + htmlData + "</body>";
        web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

}
