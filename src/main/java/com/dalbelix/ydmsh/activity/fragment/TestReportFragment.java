/*
 * Lists a customer's test report images in a grid with paging by pull, opens them in a full-screen
 * viewer, deletes them while delete mode is on, and uploads new ones from the gallery or the
 * camera. The host activity must be a ReportAndInquiryActivity, whose customerID initData reads.
 * An upload flows from a picked or captured path in imgPathlist, through uploadImage to
 * ImageUpload, then through addReport to register the returned URL, and a successful add reloads
 * page 1. pageIndex is shared by paging, the delete-mode exit and the reload, and it steps back
 * when a later page fails. capturePath is kept in the saved state so a camera result can still
 * find its file after the fragment is recreated.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.activity.adapter.TestReportGridAdapter;
import com.dalbelix.ydmsh.activity.archives.ReportAndInquiryActivity;
import com.dalbelix.ydmsh.bean.TestReport;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.Utils;
import com.dalbelix.ydmsh.util.imageupload.ImageFolder;
import com.dalbelix.ydmsh.util.imageupload.ImageUpload;
import com.dalbelix.ydmsh.wight.MyGridView;
import com.dalbelix.ydmsh.wight.pulltorefresh.PullToRefreshBase;
import com.dalbelix.ydmsh.wight.pulltorefresh.PullToRefreshScrollView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class TestReportFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
    View rootView;
    PullToRefreshScrollView scrollview;
    TextView btn_add;
    MyGridView gridview;
    TestReportGridAdapter adapter;
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery pick.
     */
    private final static int REQUEST_CODE_CAPTURE_CAMEIA = 1;
    private final static int REQUEST_CODE_PICK_IMAGE = 0;
    /**
     * Path the camera is told to write to. It is saved in onSaveInstanceState so it survives the
     * fragment being recreated while the camera is open.
     */
    public String capturePath = null;
    private AlertDialog dialog;
    public File captureFile;
    /**
     * Local paths waiting to upload. Each pick or capture adds one path, and the list is cleared
     * after every upload attempt, whether it succeeds or fails.
     */
    public ArrayList<String> imgPathlist;
    String customerID;
    /**
     * Scratch list that is refilled with only the URLs of the latest page, then handed to the
     * adapter.
     */
    ArrayList<String> urlList;
    /**
     * Reports in grid order. deleteReport indexes it by grid position, so it must stay in step
     * with the adapter's list.
     */
    ArrayList<TestReport.report> reportList;
    /**
     * One-based page number of the most recent list request.
     */
    int pageIndex;

    /**
     * True while delete mode is on, in which a grid tap deletes the report instead of opening the
     * viewer.
     */
    boolean status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilds captureFile from the saved path so that onActivityResult can check the file
        // after recreation.
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("capturePath");
            if (capturePath != null)
                captureFile = new File(capturePath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved even when it is null, and onCreate checks for null before building the
        // File.
        outState.putString("capturePath", capturePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_test_report,
                null);
        // initView must run first, because initData touches btn_add and its request uses
        // scrollview and adapter.
        initView();
        initData();
        initListener();
        return rootView;
    }

    private void initView() {
        scrollview = (PullToRefreshScrollView) rootView
                .findViewById(R.id.scrollview);
        // Pulling down from the top is what loads the next page (see onPullDownToRefresh), which
        // is why the labels speak of loading more data.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollview.getLoadingLayoutProxy().setLastUpdatedLabel(
                Utils.getCurrTiem());
        scrollview.getLoadingLayoutProxy().setPullLabel("往下拉加载更多数据...");
        scrollview.getLoadingLayoutProxy().setRefreshingLabel("正在载入中...");
        scrollview.getLoadingLayoutProxy().setReleaseLabel("放开加载更多数据...");
        scrollview.setOnRefreshListener(this);

        gridview = (MyGridView) rootView.findViewById(R.id.mReportGridView);
        adapter = new TestReportGridAdapter(getActivity());
        gridview.setAdapter(adapter);

        btn_add = (TextView) rootView.findViewById(R.id.btn_add);
    }

    private void initData() {
        // Casts the host activity, so hosting this fragment in any other activity throws here.
        customerID = ((ReportAndInquiryActivity) getActivity()).customerID;
        imgPathlist = new ArrayList<String>();
        urlList = new ArrayList<String>();
        reportList = new ArrayList<TestReport.report>();
        pageIndex = 1;
        // A loginUserType of 0 loads the list from the server. Any other type disables the add
        // button and takes the local path instead.
        if (AppContext.getInstance().loginUserType == 0)
            getReportList();
        else {
            btn_add.setEnabled(false);
            initLocalDatas();
        }
    }

    /**
     * Passing true turns on delete mode, hides the add button and turns pulling off. Passing false
     * turns delete mode off, shows the button again and reloads from page 1, whatever the login
     * type.
     */
    public void setStatus(boolean s) {
        if (s) {
            status = s;
            adapter.setDeleteStatus(s);
            btn_add.setVisibility(View.GONE);
            scrollview.setMode(PullToRefreshBase.Mode.DISABLED);

        } else {
            status = s;
            adapter.setDeleteStatus(s);
            btn_add.setVisibility(View.VISIBLE);
            pageIndex = 1;
            getReportList();
        }
    }

    /**
     * 获取检测报告
     */
    private void getReportList() {
        // The page number is sent as a string, and the second argument to the handler is true.
        RequstClient.queryDiagnosisReportListByCustomerIdForApp(customerID,
                pageIndex + "", new CustomResponseHandler(getActivity(), true) {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // After a failure on any page past the first, pageIndex steps back so the
                        // next pull asks for the same page again. For example, a pull to page 3
                        // that fails returns pageIndex to 2, and the next pull requests page 3
                        // again.
                        if (pageIndex > 1)
                            pageIndex--;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Called on both success and failure, so the pull indicator always stops.
                        scrollview.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            if (!obj.getString("status").equals("100")) {
                                if (pageIndex > 1)
                                    pageIndex--;
                                String msg = obj.getString("msg");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                int totalPageNum = obj.getInt("totalPageNum");
                                // Pulling turns off once the current page reaches totalPageNum.
                                // With totalPageNum 3, loading page 3 disables it, while page 2
                                // keeps it enabled.
                                if (pageIndex >= totalPageNum) {
                                    scrollview
                                            .setMode(PullToRefreshBase.Mode.DISABLED);
                                } else {
                                    scrollview
                                            .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                                Gson gson = new Gson();
                                // Gson maps the same response onto TestReport and takes its data
                                // list.
                                ArrayList<TestReport.report> list = gson
                                        .fromJson(content, TestReport.class).data;
                                if (list != null && list.size() > 0) {
                                    urlList.clear();
                                    for (int i = 0; i < list.size(); i++) {
                                        urlList.add(list.get(i).URL);
                                    }
                                    // Page 1 replaces everything. Later pages are inserted at the
                                    // front of reportList, so addUrlList must also put them first
                                    // for grid positions to keep matching reportList.
                                    if (pageIndex == 1) {
                                        reportList.clear();
                                        reportList.addAll(list);
                                        adapter.setUrlList(urlList, list);
                                    } else {
                                        reportList.addAll(0, list);
                                        adapter.addUrlList(urlList, list);
                                    }
                                } else {
                                    // An empty or missing data list leaves both lists as they were
                                    // and skips scrollToBottom.
                                    return;
                                }
                                scrollToBottom();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 删除检测报告
     */
    private void deleteReport(final int position) {
        // position is a grid position used directly as an index into reportList. Because it is
        // final, the callback removes the same index after the server confirms the delete. The
        // user id comes from the app-wide user.
        RequstClient.deleteDiagnosisReportForApp(AppContext.getInstance().user
                        .getUsetId(), reportList.get(position).ID,
                new CustomResponseHandler(getActivity(), true) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            if (!obj.getString("status").equals("100")) {
                                String msg = obj.getString("msg");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                // Removed from reportList and from the adapter together, so the
                                // two lists stay aligned.
                                reportList.remove(position);
                                adapter.deleteUrl(position);
                                Toast.makeText(getActivity(), "删除成功",
                                        Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    private void initLocalDatas() {

    }

    private void scrollToBottom() {
    }

    private void initListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (status) {
                    // In delete mode a single tap sends the delete request at once.
                    deleteReport(position);
                } else {
                    Intent intent = new Intent(getActivity(),
                            ImageShowActivity.class);
                    // Passes the adapter's whole URL list and the tapped position, so the viewer
                    // opens on the tapped image.
                    intent.putExtra("infos", adapter.urlList);
                    intent.putExtra("page", position);
                    startActivity(intent);
                }

            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        getActivity());
                alert.setTitle("上传图片");
                // Items of the upload_image array are matched by index: 0 opens the gallery, 1
                // opens the camera, and 2 closes the dialog.
                alert.setItems(R.array.upload_image,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {
                                    case 0:
                                        getImageFromAlbum();
                                        break;
                                    case 1:
                                        getImageFromCamera();
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                dialog = alert.create();
                dialog.show();
            }
        });
    }

    /**
     * 上传检测报告
     */
    private void addReport(String imagePath) {
        // imagePath is the server URL returned by the upload, not a local file path.
        RequstClient.addDiagnosisReportForApp(customerID, imagePath,
                new CustomResponseHandler(getActivity(), true) {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            if (!obj.getString("status").equals("100")) {
                                String msg = obj.getString("msg");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                Toast.makeText(getActivity(), "检测报告上传成功",
                                        Toast.LENGTH_LONG).show();
                                // The list goes back to page 1 and reloads so the new report shows
                                // up.
                                pageIndex = 1;
                                getReportList();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImage() {
        // Uploads every path in imgPathlist, but only the first returned URL is registered. This
        // fits the one path that each pick or capture adds before calling here.
        new ImageUpload(getActivity(), imgPathlist,
                new ImageUpload.UpLoadImageListener() {
                    @Override
                    public void UpLoadFail() {
                        imgPathlist.clear();
                    }

                    @Override
                    public void UpLoadSuccess(ArrayList<String> netimageurls) {
                        imgPathlist.clear();
                        String imagePath = netimageurls.get(0);
                        addReport(imagePath);// http请求
                    }
                }).startLoad();
    }

    /**
     * 打开图库
     */
    protected void getImageFromAlbum() {
        // 打开图库
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The result is handled in onActivityResult under REQUEST_CODE_PICK_IMAGE.
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 打开相机
     */
    protected void getImageFromCamera() {
        // 判断存储卡是否可用
        String state = Environment.getExternalStorageState();
        // A capture file is created only when external storage is mounted. Otherwise a toast is
        // shown and the camera is not opened.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 打开相机
            Intent getImageByCamera = new Intent(
                    "android.media.action.IMAGE_CAPTURE");
            // A fresh temp path is used for each capture, and both fields are set before the
            // camera starts so the result step can find the file.
            capturePath = ImageFolder.getTempImageName().getPath();
            captureFile = new File(capturePath);
            // With EXTRA_OUTPUT set, the camera writes the image to this file, so the result step
            // reads captureFile instead of the returned intent.
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(captureFile));
            startActivityForResult(getImageByCamera,
                    REQUEST_CODE_CAPTURE_CAMEIA);

        } else {
            Toast.makeText(getActivity(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_PICK_IMAGE) {
            // A missing result intent shows a toast and stops here, so nothing is uploaded.
            if (data == null || "".equals(data)) {
                Toast.makeText(getActivity(), "没有选择图片", Toast.LENGTH_LONG).show();
                return;
            }
            Uri selectedImage = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            String picturePath;
            // 判断图片是OI文件管理器的还是图库的
            if (selectedImage.getScheme().equals("file")
                    && data.getType() != null
                    && data.getType().contains("image/")) {
                // OI文件管理器的
                picturePath = selectedImage.getEncodedPath();
            } else {
                // 图库的
                Cursor c = getActivity().getContentResolver().query(
                        selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                picturePath = c.getString(columnIndex);
                c.close();
            }
            // Adds one path and starts the upload at once.
            imgPathlist.add(picturePath);
            uploadImage();
        }
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
            // A camera result is uploaded when the target file exists.
            if (captureFile != null) {
                // A camera result is consumed here even when the file is missing, so super is not
                // called. Only a null captureFile falls through.
                if (captureFile.exists()) {
                    imgPathlist.add(capturePath);
                    uploadImage();
                }
                return;
            }
        }
        // Results that match neither branch go to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Each pull from the top requests the next page. A failed request steps pageIndex back in
        // getReportList.
        pageIndex++;
        getReportList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

}
