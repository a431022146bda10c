/*
 * Shows a project's introduction in web views and a video thumbnail. onCreateView inflates the
 * layout and binds the views. refresh(ProjectDescriptionList) then fills them in a fixed order:
 * the intro video first, then the first two titled sections into `web`, then the operating-flow
 * video, text and images, then three more titled sections into `web1`. The views come from
 * initView, so refresh needs onCreateView to have run first. The two showData helpers inflate item
 * rows and append them to `root`.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.HtmlDataList;
import com.dalbelix.ydmsh.bean.ProjectDescriptionList;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.SpliceHtml;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ProjectIntroduceFragment extends Fragment
{
    private View rootView;
    private LinearLayout root,root_operating;
    private MyInitVideo videoImg,videoImgoperating;
    private MyWebView web,web1,weboperating;
        /**
         * Only the four-argument showData fills this list, adding each ImageView it creates;
         * entries pile up across calls.
         */
        private List<ImageView> imageViews=new ArrayList<>();

    public ProjectIntroduceFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = View.inflate(getActivity(), R.layout.fragment_standard_projectintroduce, null);
        initView();
        return rootView;
    }

    /**
     * Precondition: getPROJECT_INTRODUCTION_VIDEO() must not be null, because equals is called on
     * it directly.
     */
    public void refresh(ProjectDescriptionList projectDescriptionList) {
            //项目视频
        if(!projectDescriptionList.getPROJECT_INTRODUCTION_VIDEO().equals("")){
            videoImg.setThumbnail(projectDescriptionList.getPROJECT_INTRODUCTION_VIDEO());
            videoImg.setVisibility(View.VISIBLE);
        }else {
            videoImg.setVisibility(View.GONE);
        }
        // dataList1 gets the first two titled sections and goes to `web`; dataList2 gets the other
        // three and goes to `web1`. Each HtmlDataList pairs a title with that section's
        // description and URL field.
        ArrayList<HtmlDataList> dataList1 = new ArrayList<HtmlDataList>();
        ArrayList<HtmlDataList> dataList2 = new ArrayList<HtmlDataList>();
        HtmlDataList htmlDataList=new HtmlDataList("原理",projectDescriptionList.getPRINCIPLE_DESC(),projectDescriptionList.getPRINCIPLE_URL());
        HtmlDataList htmlDataList1=new HtmlDataList("功效",projectDescriptionList.getEFFECT_DESC(),projectDescriptionList.getEFFECT_URL());
        HtmlDataList htmlDataList3=new HtmlDataList("注意事项",projectDescriptionList.getATTENTION(),projectDescriptionList.getATTENTION_URL());
        HtmlDataList htmlDataList4=new HtmlDataList("疗程建议",projectDescriptionList.getCOURSES_PROPOSAL_DESC(),projectDescriptionList.getCOURSES_PROPOSAL_URL());
        HtmlDataList htmlDataList5=new HtmlDataList("证件情况",projectDescriptionList.getCREDENTIALS_DESC(),projectDescriptionList.getCREDENTIALS_URL());
        dataList1.add(htmlDataList);
        dataList1.add(htmlDataList1);
        dataList2.add(htmlDataList3);
        dataList2.add(htmlDataList4);
        dataList2.add(htmlDataList5);
        // SpliceHtml turns the list into one HTML string. A null base URL means relative image
        // sources in that HTML cannot resolve.
        initWebData(dataList1);

        //        操作流程
        initWebData(projectDescriptionList.getOPERA_FLOW_VIDEO(),projectDescriptionList.getOPERA_FLOW_INTRODUCE(),projectDescriptionList.getFLOW_PICTURE_URL());

        //        注意事项
        initWebData1(dataList2);

    }
    private void initView() {
        root=(LinearLayout)rootView.findViewById(R.id.root);
        videoImg=(MyInitVideo)rootView.findViewById(R.id.videoImg);
        root_operating=(LinearLayout)rootView.findViewById(R.id.root_operating);
        videoImgoperating=(MyInitVideo)rootView.findViewById(R.id.videoImgoperating);
        weboperating=(MyWebView)rootView.findViewById(R.id.weboperating);
        web=(MyWebView)rootView.findViewById(R.id.web);
        web1=(MyWebView)rootView.findViewById(R.id.web1);
    }

    /**用于展示除手术流程以外的数据*/
    private void initWebData(ArrayList<HtmlDataList> datas) {
        web.loadDataWithBaseURL(null, SpliceHtml.initWebDataList(datas), "text/html", "utf-8", null);
    }
    /**用于展示手术流程数据*/
    private void initWebData(String videoPath,String text,ArrayList<String> imgs) {
        String data="";
        // The whole operating block is hidden only when video, text and images are all null or
        // empty.
        if((videoPath==null || videoPath.equals("")) && (text==null || text.equals("")) && (imgs==null || imgs.size()<=0)){
            root_operating.setVisibility(View.GONE);
        }else {
            if(videoPath!=null && !videoPath.equals("")){
                videoImgoperating.setThumbnail(videoPath);
                videoImgoperating.setVisibility(View.VISIBLE);
            }else {
                videoImgoperating.setVisibility(View.GONE);
            }
            // The HTML is built only when there is text or at least one image. For example, text
            // "Step" with images [a.jpg, b.jpg] gives "<div>Step</div><img src='a.jpg'/><img
            // src='b.jpg'/>". If text is null but images exist, string concatenation puts the
            // literal "null" inside the div.
            if((text!=null && !text.equals("")) || (imgs!=null && imgs.size()>0)){
                data+="<div>"+text+"</div>";
                if (imgs!=null) {
                    for(int i=0;i<imgs.size();i++){
                        data+="<img src='"+imgs.get(i)+"'/>";
                    }
                }

                // When only a video is present, this branch is skipped, so weboperating keeps
                // whatever visibility and content it already had.
                weboperating.setVisibility(View.VISIBLE);
                weboperating.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }
            root_operating.setVisibility(View.VISIBLE);
        }
    }
    /**用于展示手术注意事项数据*/
    private void initWebData1(ArrayList<HtmlDataList> datas ) {
        web1.loadDataWithBaseURL(null, SpliceHtml.initWebDataList(datas), "text/html", "utf-8", null);

    }

    /**显示数据*/
    private void showData(String name,String text,ArrayList<String> imgs)
    {
        // The row is inflated before the emptiness check, so an empty section drops it without
        // adding anything to root.
        View      view = View.inflate(getActivity(), R.layout.layout_companyprofile_item, null);
        TextView  viewName = (TextView)view.findViewById(R.id.name);
        TextView viewText = (TextView)view.findViewById(R.id.text);
        LinearLayout layoutImg=(LinearLayout)view.findViewById(R.id.root_img);
        if((text == null || "".equals(text)) && (imgs==null || imgs.size()<=0))
        {
            return;
        }
        viewName.setText(name);
        viewText.setText(text);
        if (imgs!=null) {
            // Each URL gets its own full-width ImageView with wrap-content height, loaded through
            // ImageManager.LoadWeb. The images therefore stack vertically in root_img.
            for(int i=0;i<imgs.size();i++){
                ImageView viewImg=new ImageView(getActivity());
                LinearLayout.LayoutParams paramsImg=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                viewImg.setLayoutParams(paramsImg);
                ImageManager.LoadWeb(imgs.get(i),viewImg,getActivity());
                layoutImg.addView(viewImg);
            }
        }
        // Rows are appended, never replaced, so each call adds another row below the earlier ones.
        root.addView(view);
    }
    private void showData(String name,String text,String videoPath,ArrayList<String> imgs)
    {
        View view = View.inflate(getActivity(), R.layout.layout_companyprofile_item, null);
        TextView  viewName = (TextView)view.findViewById(R.id.name);
        // This local videoImg is the one inside the inflated row and hides the field of the same
        // name.
        MyInitVideo videoImg=(MyInitVideo)view.findViewById(R.id.videoImg);
        TextView viewText = (TextView)view.findViewById(R.id.text);
        LinearLayout layoutImg=(LinearLayout)view.findViewById(R.id.root_img);
        // Skips the row only when text, video and images are all empty. A video alone is enough to
        // show it.
        if((text == null || "".equals(text))
                && (videoPath==null || "".equals(videoPath))
                && (imgs==null || imgs.size()<=0))
        {
            return;
        }
        viewName.setText(name);
        viewText.setText(text);
        //视频文件
        if(videoPath!=null && !"".equals(videoPath) ){
            videoImg.setThumbnail(videoPath);
            videoImg.setVisibility(View.VISIBLE);
        }else {
            videoImg.setVisibility(View.GONE);
        }
        //图片集
        if (imgs!=null) {
            for(int i=0;i<imgs.size();i++){
                ImageView viewImg=new ImageView(getActivity());
                LinearLayout.LayoutParams paramsImg=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                viewImg.setLayoutParams(paramsImg);
                ImageManager.LoadWeb(imgs.get(i),viewImg,getActivity());
                layoutImg.addView(viewImg);
                imageViews.add(viewImg);
            }
        }
        root.addView(view);
    }
}
