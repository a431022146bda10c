/*
 * Edits a course plan made of emoji-capable text, a list of done projects and a grid of uploaded
 * image URLs. setData must run before onCreateView, because initView reads CARD, IMG and DOPRO and
 * reapplies the stored status flag. setSaveStatus switches the whole screen between editing, where
 * the toolbar shows and grid taps delete, and viewing, where grid taps open the image viewer.
 * Album or camera picks go into imgPathlist and are uploaded at once; the first returned URL joins
 * the grid. Returning from the add-project screen prepends the chosen project names to the text
 * and empties the shared project list in AppContext.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.AddProjectActivity;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.activity.adapter.CoursePlanGridAdapter;
import com.dalbelix.ydmsh.activity.adapter.CoursePlanListAdapter;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.pro;
import com.dalbelix.ydmsh.util.imageupload.ImageFolder;
import com.dalbelix.ydmsh.util.imageupload.ImageUpload;
import com.dalbelix.ydmsh.util.imageupload.ImageUpload.UpLoadImageListener;
import com.dalbelix.ydmsh.wight.MyGridView;
import com.dalbelix.ydmsh.wight.MyListView;
import com.dalbelix.ydmsh.wight.emoji.EmojiUtil;
import com.dalbelix.ydmsh.wight.emoji.EmojiView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fields are mostly views bound in initView; the public ones are read and written by the hosting
 * screen.
 */
public class CoursePlanFragment extends Fragment{
	
	View rootView;
	public EditText content;
	LinearLayout below_layout;
	EmojiView emojiview;
	MyListView list2;
	CoursePlanListAdapter list2Adapter;
	MyGridView mGridView;
	public CoursePlanGridAdapter gridAdapter;
	ImageView phiz,add,image;
	//附件支持
	public ArrayList<String> imgPathlist;
	private AlertDialog dialog;
	/**
	 * Request codes that tell onActivityResult whether the result came from the album, the camera
	 * or the add-project screen.
	 */
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1;
	public static final int ADD_PROJECT = 10;
	private ArrayList<Project> projectList = new ArrayList<Project>();
	
	/**
	 * Set just before the camera starts and read back in onActivityResult, since the camera writes
	 * to this file rather than returning data.
	 */
	public String capturePath = null;
	private InputMethodManager imm;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_course_plan, null );
		// The order matters: initView reads the setData fields and status, and initListener needs
		// the views bound by initView.
		initView();
		initData();
		initListener();
		return rootView;
	}
	
	private void initView(){
		
		content = (EditText)rootView.findViewById(R.id.content);
		list2 = (MyListView)rootView.findViewById(R.id.list2);
		list2Adapter = new CoursePlanListAdapter(getActivity());
		list2.setAdapter(list2Adapter);
		// Shows whatever DOPRO holds now, so setData has to be called before the view is created
		// for the projects to appear.
		list2Adapter.setData(DOPRO);
		
		mGridView = (MyGridView)rootView.findViewById(R.id.mGridView);
		gridAdapter = new CoursePlanGridAdapter(getActivity());
		mGridView.setAdapter(gridAdapter);
		
		// IMG is a comma-separated list, e.g. "a.jpg,b.jpg" gives two grid entries; an empty
		// string is skipped because splitting it would give one empty entry.
		if (IMG.length() > 0) {
			gridAdapter.setUrlList(Arrays.asList(IMG.split(",")));
		}
		
		phiz = (ImageView)rootView.findViewById(R.id.phiz);
		add = (ImageView)rootView.findViewById(R.id.add);
		image = (ImageView)rootView.findViewById(R.id.image);
		
		emojiview = (EmojiView)rootView.findViewById(R.id.emojiview);
		emojiview.setEtContent(content);
		
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		
		// Turns emoji codes in the saved text into displayable spans.
		content.setText(EmojiUtil.paresString(getActivity(), CARD));
		
		
		below_layout = (LinearLayout)rootView.findViewById(R.id.below_layout);
		
		// Reapplies a status set before the view existed, when setSaveStatus could only record the
		// flag.
		setSaveStatus(status);
	}
	
	/**
	 * 初始化图片列表，非指定用户类型时禁用上传图片
	 */
	private void initData() {
		imgPathlist = new ArrayList<String>();
		// Any user type other than 0 cannot add images, so the image button is disabled.
		if (AppContext.getInstance().loginUserType != 0) {
			image.setEnabled(false);
		}
	}
	
	public String CARD = "";
	public String IMG = "";
	public ArrayList<pro> PRO = new ArrayList<pro>();
	public ArrayList<pro> DOPRO = new ArrayList<pro>();
	/**
	 * Null arguments keep the previous values; DOPRO is appended to, not replaced, so repeated
	 * calls add up.
	 */
	public void setData(String card,String img,ArrayList<pro> dopro){
		if(card!=null)
			CARD = card;
		if(img!=null)
			IMG = img;
		if(dopro!=null && dopro.size()>0)
			DOPRO.addAll(dopro);
	}
	
	public boolean status = false;
	public void setSaveStatus(boolean editable) {
		status = editable;
		// Before onCreateView the views are null, so only the flag is stored and initView applies
		// it later.
		if (content != null) {
			// 可编辑
			content.setEnabled(editable);
			if (editable) {// 可编辑：显示底部工具栏
				below_layout.setVisibility(View.VISIBLE);
			} else {
				below_layout.setVisibility(View.GONE);
				imm.hideSoftInputFromWindow(phiz.getWindowToken(), 0); // 隐藏

			}

			gridAdapter.setDeleteStatus(editable);
		}

	}
	
	private void initListener(){
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// In edit mode a tap removes that image from the grid instead of opening it.
				if (status) {// 当前可编辑
					gridAdapter.deleteUrl(position);
				}else{//查看图片
					Intent i = new Intent(getActivity(), ImageShowActivity.class);
					// The viewer gets the full URL list plus the tapped index so it opens on that
					// image.
					i.putExtra("infos", gridAdapter.urlList);
					i.putExtra("page", position);
					startActivity(i);
				}
			}
		});
		
		content.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the text closes the emoji panel so it does not sit beside the keyboard.
				if (emojiview.getVisibility() == View.VISIBLE) {
					emojiview.setVisibility(View.GONE);
				}
				
			}
		});
		
		phiz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Toggles between the emoji panel and the soft keyboard so only one is shown at a
				// time.
				if(emojiview.getVisibility() == View.VISIBLE){
					emojiview.setVisibility(View.GONE);
					imm.showSoftInput(content, 0);
				}else{
					imm.hideSoftInputFromWindow(phiz.getWindowToken(), 0); // 隐藏软键盘
					emojiview.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {//加项目
				Intent intent = new Intent(getActivity(),
						AddProjectActivity.class);
				intent.putExtra("merchantID", AppContext.getInstance().user
						.getShopId());
				// The chosen projects come back through AppContext, not the Intent; see the
				// ADD_PROJECT branch of onActivityResult.
				startActivityForResult(intent, ADD_PROJECT);
			}
		});
		
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {// 上传图片
				
				Builder alert = new AlertDialog.Builder(getActivity());
				alert.setTitle("上传图片");
				alert.setItems(R.array.upload_image,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// which is the index into R.array.upload_image: 0 album, 1 camera,
								// 2 cancel, so the array order must match.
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
								}
							}
						});
				dialog = alert.create();
				dialog.show();
			}
		});
	}
	
	/*
	 * 上传图片
	 */
	private void uploadImage() {
		ImageUpload iu = new ImageUpload(getActivity(), imgPathlist,
				new UpLoadImageListener() {

					@Override
					public void UpLoadSuccess(ArrayList<String> netimageurls) {
						// Clearing here keeps the path from being uploaded again with the next
						// pick.
						imgPathlist.clear();
						
						// Only the first returned URL is added, matching the one path queued per
						// pick.
						String imagePath = netimageurls.get(0);
						gridAdapter.addUrl(imagePath);
					}

					@Override
					public void UpLoadFail() {
						imgPathlist.clear();
					}
				});
		iu.startLoad();
	}

	/*
	 * 从图库获取图片
	 */
	protected void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	/**
	 * 拍照获取图片
	 */
	protected void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// A fresh temp file path is stored so the result handler can find the photo.
			capturePath = ImageFolder.getTempImageName().getPath();
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(capturePath)));
			startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
		} else {
			Toast.makeText(getActivity(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == getActivity().RESULT_OK
				&& requestCode == REQUEST_CODE_PICK_IMAGE) {
			if (data != null && !"".equals(data)) {
				Uri selectedImage = data.getData();

				String imagePath = "";
				// A file URI carrying an image type already holds the path; any other URI is
				// resolved through the MediaStore DATA column.
				if (selectedImage.getScheme().equals("file")
						&& data.getType() != null
						&& data.getType().contains("image/")) {// 可以使用uri直接获取到路径
					imagePath = selectedImage.getEncodedPath();
				} else {
					String[] filePathColumns = { MediaStore.Images.Media.DATA };
					ContentResolver contentResolver = getActivity()
							.getContentResolver();

					Cursor c = contentResolver.query(selectedImage,
							filePathColumns, null, null, null);
					c.moveToFirst();
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					imagePath = c.getString(columnIndex);
					c.close();
				}

				imgPathlist.add(imagePath);
				uploadImage();
			} else {
				Toast.makeText(getActivity(), "没有选择图片", Toast.LENGTH_LONG).show();
				return;
			}
		}else if (resultCode == getActivity().RESULT_OK // 拍照获取
				&& requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
			// If no path was stored or the camera wrote no file, nothing is uploaded.
			if (capturePath != null) {
				File f = new File(capturePath);
				if (f.exists()) {
					imgPathlist.add(capturePath);
					uploadImage();
				}
				return;
			}
		}else if(resultCode == Activity.RESULT_OK && requestCode == ADD_PROJECT){//增加项目
			// Copies the projects the add screen left in AppContext, then clears that shared list
			// at the end so a later return does not add them again.
			projectList.clear();
			projectList.addAll(AppContext.getInstance().projects);
			String proList = "";
			for(int i = 0;i < projectList.size();i++){
				Project item = projectList.get(i);
				// Each name ends with a newline, e.g. "A" and "B" give "A\nB\n".
				proList += item.getProject_name() + "\n";
			}
			AppContext.getInstance().projects.clear();
			String s = "";
			if(content.getText().toString()!=null)
				s= content.getText().toString();
			
			// Names go before the existing text, e.g. "A\nB\n" + "hello", and are parsed for emoji
			// again.
			content.setText(EmojiUtil.paresString(getActivity(), proList + s));
		}
		// Reached in every branch except an album result with no data and a camera result with a
		// stored path, which return earlier.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
