/*
 * Shows a paged list of recommended projects for one beauty-standard id, in an XListView with
 * pull-to-refresh and load-more. When loginUserType is 0, pages come from the server; otherwise
 * one built-in sample is shown and pulling is turned off. pageIndex and totalPageNum are shared
 * between the listener callbacks and the response handler. onRefresh resets to page 1, onLoadMore
 * moves to the next page, and the response either replaces or appends the adapter's data. Tapping
 * a row builds a Project from the adapter item and opens ProjectDetailsActivity.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.activity.adapter.BeautifulProgramTwoAdapter;
import com.dalbelix.ydmsh.bean.BeautifulProgram;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class StandardDetailsFragment extends Fragment implements XListView.IXListViewListener
{
    private String beautyStandardDescId;
    private View rootView;
    private XListView xListView;
    private BeautifulProgramTwoAdapter adapter;
    private ArrayList<BeautifulProgram> beautifulPrograms;
    /**
     * Stays 0 until the first response, so a load-more before then sends no request.
     */
    private int totalPageNum = 0;
    private int pageIndex = 1;
    private ScrollView scrollView;

    /**
     * The system re-creates this fragment through the empty constructor, without its id or
     * ScrollView; StandardDetailsActivity then replaces it with a new one.
     */
    public StandardDetailsFragment()
    {
    }

    /**
     * The id is sent with every page request; the ScrollView is handed to the list in initViews.
     */
    public StandardDetailsFragment(String beautyStandardDescId,ScrollView scrollView)
    {
        this.beautyStandardDescId = beautyStandardDescId;
        this.scrollView=scrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = View.inflate(getActivity(), R.layout.fragment_standarddetails, null);
        initViews();

        // loginUserType on the AppContext singleton decides between the server query and the fixed
        // sample.
        if (AppContext.getInstance().loginUserType == 0)
        {
            queryRecommondProject();
        }
        else
        {
            initLocalDatas();
        }
        return rootView;
    }

    private void initViews()
    {
        xListView = (XListView) rootView.findViewById(R.id.xListView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setTheOnlyMark("StandardDetailsFragment");
        // scrollView is null after the no-argument constructor, so it is passed to the list only
        // when set.
        if (scrollView != null)
        {
            xListView.setScrollView(scrollView);
        }
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // The adapter index is the clicked position minus one, so position 1 maps to the
                // first program.
                BeautifulProgram beautifulProgram = (BeautifulProgram) adapter.getItem(position - 1);

                Project p = new Project();
                p.setId(beautifulProgram.getID());
                p.setCost_price(beautifulProgram.getCOST_PRICE());
                p.setCurrent_price(beautifulProgram.getCURRENT_PRICE());

                Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", p);
                // merchantID comes from the logged-in user's shop id, so AppContext's user must be
                // set when a row is clicked.
                bundle.putString("merchantID", AppContext.getInstance().user.getShopId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /** 获取推荐项目信息 */
    private void queryRecommondProject()
    {
        // The page number is sent as a string; the handler passed here receives the result
        // asynchronously.
        RequstClient.queryRecommondProject(beautyStandardDescId, pageIndex + "",
                new CustomResponseHandler(getActivity(), true)
                {

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content)
                    {
                        super.onSuccess(statusCode, headers, content);
                        try
                        {
                            JSONObject obj = new JSONObject(content);
                            if (!obj.getString("status").equals("100"))
                            {
                                String msg = obj.getString("msg");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                // totalPageNum is taken from every response, so the footer
                                // decision below uses the latest count.
                                totalPageNum = obj.getInt("totalPageNum");
                                beautifulPrograms = (ArrayList<BeautifulProgram>) new Gson().fromJson(obj.getString("projects"), new TypeToken<List<BeautifulProgram>>()
                                {
                                }.getType());

                                // An empty or missing page leaves the adapter and footer
                                // unchanged, but endUpData still runs.
                                if (beautifulPrograms != null && beautifulPrograms.size() > 0)
                                {
                                    // The adapter is created lazily on the first non-empty page
                                    // and reused after that.
                                    if (adapter == null)
                                    {
                                        adapter = new BeautifulProgramTwoAdapter(getActivity());
                                        xListView.setAdapter(adapter);
                                    }
                                    // Page 1 (a first load or a refresh) replaces the adapter's
                                    // content; later pages are appended to it.
                                    if (pageIndex == 1)
                                    {
                                        adapter.refresh(beautifulPrograms);
                                    }
                                    else
                                    {
                                        adapter.add(beautifulPrograms);
                                        // This adds the fetched page to itself, doubling
                                        // beautifulPrograms. The field was already overwritten
                                        // with this page; row clicks read the adapter, which holds
                                        // every page.
                                        beautifulPrograms.addAll(beautifulPrograms);
                                    }

                                    // For example, with totalPageNum 3, the footer shows after
                                    // pages 1 and 2 and hides after page 3.
                                    if (pageIndex >= totalPageNum)
                                    {
                                        xListView.hideFooter();
                                    }
                                    else
                                    {
                                        xListView.showFooter();
                                    }
                                }
                                endUpData();
                            }
                        }
                        catch (Exception exception)
                        {
                            // If an exception occurs before endUpData, the list's refresh and
                            // load-more indicators are not stopped by this response.
                            exception.getMessage();
                        }
                    }
                });
    }

    private void initLocalDatas()
    {
        beautifulPrograms = new ArrayList<BeautifulProgram>();
        BeautifulProgram beautifulProgram = new BeautifulProgram();
        beautifulProgram.setNAME("钻石嫩肤仪器单项");
        beautifulProgram.setPRAISE("1567");
        beautifulProgram.setSALES_COUNT("307");
        beautifulProgram.setCOST_PRICE("583");
        beautifulProgram.setCURRENT_PRICE("496");
        beautifulProgram.setOPERA_DATE("120");
        beautifulProgram.setPICTURE_URL("assets://p1.jpg");
        beautifulPrograms.add(beautifulProgram);

        if (beautifulPrograms != null && beautifulPrograms.size() > 0)
        {
            if (adapter == null)
            {
                adapter = new BeautifulProgramTwoAdapter(getActivity());
                xListView.setAdapter(adapter);
            }
            adapter.refresh(beautifulPrograms);
        }

        // Turns off the pull gestures that initViews turned on, since this mode has no server
        // paging.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
    }

    /**
     * Stops both indicators after a successful response, whichever gesture started the request.
     */
    private void endUpData()
    {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh()
    {
        // Resetting to 1 makes the next response replace the adapter contents instead of
        // appending.
        pageIndex = 1;
        queryRecommondProject();
    }

    @Override
    public void onLoadMore()
    {
        // pageIndex goes up even when no request follows. For example, with totalPageNum 2 and
        // pageIndex 2, it becomes 3, nothing is sent and the indicator is not stopped here. It
        // stays 3 until onRefresh resets it.
        pageIndex++;
        if (pageIndex <= totalPageNum)
        {
            queryRecommondProject();
        }
    }
}
