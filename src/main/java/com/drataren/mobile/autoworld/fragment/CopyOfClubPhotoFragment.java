/*
 * Shows a club's photos in a three-column grid whose first cell is an add-photo placeholder, and
 * lets a signed-in user add a photo. Pages come from the club photo URL, keyed by the clubId
 * argument, and page 1 gets the placeholder put at index 0. Tapping the placeholder sends guests
 * to login and users to image selection. The chosen path returns through onActivityResult and is
 * uploaded by OssUtils, and addPic registers the returned URL with the server and inserts it after
 * the placeholder. Tapping any other cell opens the image pager on the photo URLs without the
 * placeholder.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drataren.mobile.autoworld.activity.ImagePagerActivity;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.activity.SelectImageActivity;
import com.drataren.mobile.autoworld.adapter.ClubPhotoAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ClubPhoto;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.ImagePagerBean;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.GetAndUploadFileDemo;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.OssUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @功能描述 俱乐部相册
 */
public class CopyOfClubPhotoFragment extends BaseGridNoTitleFragment<ClubPhoto> {

	/**
	 * Read by getDataByPage for every page request.
	 */
	protected String url=ConstantUrl.CLUB_PHOTO;
	String clubId;

	private ImagePagerBean imageBean;
	
	protected ProgressDao mProgressDao = ProgressDao.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Requires arguments that hold clubId: with no arguments getArguments() returns null and
		// this line throws. The id goes with every page request and with each added photo.
		clubId=getArguments().getString("clubId");
	}
	
	@Override
	protected MyBaseAdapter<ClubPhoto> getBaseAdapter() {
		// Because mList keeps the placeholder at index 0, grid position p is mList entry p.
		mListView.getRefreshableView().setNumColumns(3);
		mAdapter = new ClubPhotoAdapter(mContext, mList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the placeholder that getDataByPage puts in front on page 1.
				if (position == 0) {
					// 添加照片
					if (App.getCurrentUser() == null) {
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, SelectImageActivity.class);
						// Started from the activity, so the activity has to pass request SELECT_IMAGE back
						// to this fragment's onActivityResult.
						getActivity().startActivityForResult(intent, ConstantResultCode.SELECT_IMAGE);
					}
				} else {
					// The URL list is built from all of mList, placeholder included, and its first
					// entry is then removed below. That removal leaves the list one shorter than
					// mList, so the size check is true on every later click and the list is
					// rebuilt each time. Example: the placeholder plus 5 photos gives 6 URLs, 5
					// after the removal, and tapping position 3 sets index 2, the third photo.
					if (imageBean == null) {
						imageBean = new ImagePagerBean();
						List<String> imageList = new ArrayList<String>();
						imageList.clear();
						for (ClubPhoto bean : mList) {
							imageList.add(bean.getImgUrl());
						}
						imageBean.setImageList(imageList);
					}else{
						if (imageBean.getImageList().size()<mList.size()) {
							List<String> imageList = new ArrayList<String>();
							imageList.clear();
							for (ClubPhoto bean : mList) {
								imageList.add(bean.getImgUrl());
							}
							imageBean.setImageList(imageList);
						}
					}
					imageBean.getImageList().remove(0);
					imageBean.setIndex(position - 1);
					Intent intent = new Intent(mContext 
							, ImagePagerActivity.class);
					intent.putExtra("imageBean", imageBean);
					startActivity(intent);
				}
			}
		});
		// The first page is requested as soon as the adapter exists. The click listener reads
		// mList only when a cell is tapped.
		getDataByPage(1);
		return mAdapter;
	}

	@Override
	protected void initView(View rootView) {
	}

	@Override
	protected void getDataByPage(final int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("clubId", clubId);
		params.put("page", "" + page);
		sendHttpRequest(url, params, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i("response" + response);
				mListView.onRefreshComplete();
				DataTempList<ClubPhoto> dataTempList = ReolveClubUtils
						.reolveClubPhoto(mContext, response);
				handlerPage(dataTempList);
				// The placeholder is added after handlerPage has taken the page, and only for page
				// 1, so later pages never add a second one.
				if (page==1&&mList!=null) {
					ClubPhoto bean=new ClubPhoto();
					bean.setImg_url("");
					mList.add(0, bean);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onErrorResponse(String error, boolean showErrorToast) {
				LogUtil.i("error" + error);
				mListView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are read, and unknown request codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ConstantResultCode.SELECT_IMAGE:
				LogUtil.i("data=" + data);
				// An empty or missing path starts no upload.
				String imagePath = data.getStringExtra("image_path");
				if (!TextUtils.isEmpty(imagePath)) {
					sendPic(imagePath);
				}
				break;
			}
		}
	}

	private void sendPic(String imagePath) {
		// A dialog that is already open is reused, not stacked.
		if (!mProgressDao.isShowing()) {
			mProgressDao.showProgress(mContext);
		}
		GetAndUploadFileDemo.OssListener ossListener=new GetAndUploadFileDemo.OssListener() {
			@Override
			public void callBack(String url) {
				// Gets the uploaded file's URL and hands it to addPic. The dialog is dismissed
				// right after addPic returns.
				addPic(url);
				mProgressDao.dismissProgress(mContext);
			}
			@Override
			public void callBackError(String error) {
				mProgressDao.dismissProgress(mContext);
				ToastUtils.shortToast(mContext, "图片上传失败,请稍后重试");
			}
		};
		OssUtils ossUtils = new OssUtils();
		ossUtils.startDemo(mContext, imagePath, ossListener);
	}

	/**
	 * Registers an uploaded image URL with the club through ADD_CLUB_PHOTO. On failure only a
	 * toast is shown, and mList is left as it was.
	 */
	private void addPic(final String imageUrl) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("img_url_List", imageUrl);
		params.put("clubId", clubId);
		sendHttpRequest(ConstantUrl.ADD_CLUB_PHOTO, params, new NetUtils.NewResponseListener() {
			@Override
			public void onErrorResponse(String error, boolean showErrorToast) {
				ToastUtils.shortToast(mContext, "图片上传失败,请稍后重试");
			}

			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				// The new photo goes at index 1, right after the placeholder. This happens only
				// when mList holds the placeholder and at least one photo; with the placeholder
				// alone, the grid is not changed here.
				if (mList!=null&&mList.size()>1) {
					ClubPhoto bean=new ClubPhoto();
					bean.setImg_url(imageUrl);
					mList.add(1, bean);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
}
