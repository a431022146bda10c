/*
 * Inflates the chat layout and sets up its XListView with load-more turned on and pull-to-refresh
 * turned off; the view is built once per onCreateView and kept in rootView for the lookups in
 * initViews.
 */
package com.dalbelix.ydmsh.activity.find;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.MessageListAdapter;
import com.dalbelix.ydmsh.wight.xlist.XListView;

public class ChatFragment extends Fragment {

    private View rootView;

    private XListView xListView;
    private MessageListAdapter messageTypeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, layout parameters on the XML root are not resolved against
        // container.
        rootView = View.inflate(getActivity(), R.layout.fragment_chat, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        xListView = (XListView) rootView.findViewById(R.id.xListView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
        xListView.setTheOnlyMark("MessagesFragment");
    }
}
