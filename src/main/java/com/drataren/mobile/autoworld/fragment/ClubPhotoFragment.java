/*
 * Shows a club's photo album as a three-column paged grid and, for the club owner, supports
 * uploading and deleting photos. When refresh finds that the logged-in user owns the club,
 * isCreater is set and, after page 1 loads, an empty placeholder entry is placed at mList index 0
 * as an "add" cell. Tapping that cell opens login or the image picker; the picked path comes back
 * through onActivityResult and sendPic uploads it through OssUtils, then addPic registers the URL
 * with the server and inserts it after the placeholder. Other taps open a full-screen pager, and a
 * confirmed long press by the owner deletes a photo.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.ImagePagerActivity;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.activity.SelectImageActivity;
import com.drataren.mobile.autoworld.adapter.ClubPhotoAdapter;
import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.bean.ClubPhoto;
import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.ImagePagerBean;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.dialog.DialogDefault;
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

public class ClubPhotoFragment extends BaseGridNoTitleFragment<ClubPhoto> {
	String clubId;
	/**
	 * Declared but not read anywhere in this class.
	 */
	private String img_Url_small;

	/**
	 * Owner from the "owner" argument or addOwner; deletion permission is checked against this,
	 * separately from isCreater.
	 */
	UserBean owner;

	/** 上传、下载文件进度条 */
	protected ProgressDao mProgressDao = ProgressDao.getInstance();

	/**
	 * Cached pager data, built from mList on the first tap and rebuilt only when its URL list is
	 * shorter than mList.
	 */
	private ImagePagerBean imageBean;

	protected String url = ConstantUrl.CLUB_PHOTO;

	ClubInfo clubBean;
	/**
	 * Set only by refresh, when the club's owner id matches the logged-in user; it controls the
	 * placeholder cell and position handling.
	 */
	private boolean isCreater;
	private boolean isMember;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clubId = getArguments().getString("clubId");
		owner = (UserBean) getArguments().getSerializable("owner");
	}

	@Override
	protected MyBaseAdapter<ClubPhoto> getBaseAdapter() {
		mListView.getRefreshableView().setNumColumns(3);
		// The adapter is built while isCreater may still be false; refresh later updates it
		// through setMember.
		mAdapter = new ClubPhotoAdapter(mContext, mList, isCreater);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// With isCreater set, position 0 is the placeholder "add" cell rather than a real
				// photo.
				if (position == 0 && isCreater) {
					// 跳转到登录界面
					if (App.getCurrentUser() == null) {
						Intent intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
					} else {
						// 跳转到图库
						Intent intent = new Intent(mContext, SelectImageActivity.class);
						// Started from the host activity, so the picker result reaches this
						// fragment's onActivityResult only if that activity passes it on.
						getActivity().startActivityForResult(intent, ConstantResultCode.SELECT_IMAGE);
					}

				} else {

					// 点击查看大图
					if (imageBean == null) {
						imageBean = new ImagePagerBean();
						List<String> list = new ArrayList<String>();
						list.clear();
						for (ClubPhoto bean : mList) {
							list.add(bean.getImgUrl_400());
						}
						imageBean.setImageList(list);

					} else {
						if (imageBean.getImageList().size() < mList.size()) {
							List<String> list = new ArrayList<String>();
							list.clear();
							for (ClubPhoto bean : mList) {
								list.add(bean.getImgUrl_400());
							}
							imageBean.setImageList(list);
						}
					}

					// In owner mode the first URL (the placeholder's) is removed and the index is
					// shifted down, so tapping grid position 3 opens image 2 of the remaining
					// list.
					if (isCreater) {
						imageBean.getImageList().remove(0);
						imageBean.setIndex(position - 1);
					} else {
						imageBean.setIndex(position);
					}

					Intent intent = new Intent(mContext, ImagePagerActivity.class);
					intent.putExtra("imageBean", imageBean);
					startActivity(intent);

				}
			}
		});

		GridView refreshableView = mListView.getRefreshableView();
		refreshableView.setSelector(R.drawable.grid_item_selector);
		refreshableView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
				// The grid index is passed without any offset; deletePhoto rejects index 0, which
				// is where the placeholder sits.
				deletePhoto(index);
				return true;
			}
		});
		getDataByPage(1);
		return mAdapter;
	}

	/**
	 * 删除照片
	 * 
	 * @param index
	 *            索引
	 */
	private void deletePhoto(final int index) {
		// Index 0 and positions past the end are both refused, and only the club owner gets the
		// confirmation dialog.
		if (index < 1 || index >= mList.size()) {
			LogUtil.e("越界======" + index);
		} else if (!isOwner()) {
			LogUtil.i("=非会长=====");
		} else {
			final ClubPhoto photo = mList.get(index);
			LogUtil.i("= 会长=删除照片====");
			DialogDefault mDialogDefault = new DialogDefault(mContext);
			mDialogDefault.setTitle("删除俱乐部照片");
			mDialogDefault.setContent("确定要删除   ？");
			mDialogDefault.setOnDialogClickListener(new DialogDefault.OnDialogClickListener() {

				@Override
				public void onOKClick() {
					sendDeleteRequest(index);
				}

				@Override
				public void onCancelClick() {

				}
			});
			mDialogDefault.show();
		}
	}

	@Override
	public void addOwner(UserBean owner) {
		super.addOwner(owner);
		this.owner = owner;
		if (null != owner) {
			owner.setOwner(true);
		}
	}

	private boolean isOwner() {
		return App.getCurrentUser() != null && owner != null
				&& owner.getUserId().equals(App.getCurrentUser().getUserId());
	}

	private void sendDeleteRequest(final int index) {
		// The photo is captured before the request so that success removes that object even if
		// indexes shift meanwhile.
		final ClubPhoto photo = mList.get(index);

		Map<String, String> params = new HashMap<String, String>();

		params.put("id", photo.getId());
		params.put("clubId", clubId);

		sendHttpRequest(ConstantUrl.DELETE_PHOTO, params, new NetUtils.NewResponseListener() {

			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				// Removal is by object and only if it is still present, so a reload during the
				// request is handled.
				if (mList != null && mList.contains(photo)) {
					mList.remove(photo);
				}
				mAdapter.notifyDataSetChanged();

			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				ToastUtils.shortToast(mContext, "图片正在上传中,请刷新后重试删除");
			}

		});
	}

	@Override
	protected void initView(View view) {
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("===========onResume===========");
		LogUtil.i("===========onResume===========");
		LogUtil.i("===========onResume===========");
		LogUtil.i("===========onResume===========");
		LogUtil.i("===========onResume===========");
		LogUtil.i("===========onResume===========");
		LogUtil.i("===========onResume===========");
		LogUtil.i("===========onResume===========");
	}

	/**
	 * Fetches one page of photos; for page 1 the placeholder is added after handlerPage has merged
	 * the data.
	 */
	@Override
	protected void getDataByPage(final int page) {
		LogUtil.i("getDataByPage" + page);
		Map<String, String> params = new HashMap<String, String>();
		params.put("clubId", clubId);
		params.put("page", page + "");
		sendHttpRequest(url, params, new NetUtils.NewResponseListener() {

			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i("response" + response);
				mListView.onRefreshComplete();
				DataTempList<ClubPhoto> dataTempList = ReolveClubUtils.reolveClubPhoto(mContext,
						response);
				handlerPage(dataTempList);
				// The placeholder is added only for page 1 and only when isCreater is already true
				// at the time the response arrives; its image URL is an empty string.
				if (page == 1) {
					if (mList != null && isCreater) {
						ClubPhoto photo = new ClubPhoto();
						photo.setImg_url("");
						// Index 0 is what the click, long-press and addPic logic all treat as the
						// placeholder slot.
						mList.add(0, photo);
						mAdapter.notifyDataSetChanged();
					}
				}

			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i("error" + error);
				mListView.onRefreshComplete();

			}

		});

	}

	/**
	 * 图片选择结束后返回结果
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            数据结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than OK, such as a cancelled picker, are ignored.
		if (resultCode == Activity.RESULT_OK) { // -1
			switch (requestCode) {
			case ConstantResultCode.SELECT_IMAGE:
				LogUtil.i("data=" + data);

				// The picker returns the chosen file's absolute path under "image_path"; an empty
				// or missing path skips the upload.
				String imagePath = data.getStringExtra("image_path");
				// 上传选中的图片

				if (!TextUtils.isEmpty(imagePath)) {
					sendPic(imagePath);
				}

				break;

			default:
				break;
			}

		}
	}

	/**
	 * 发送相片
	 * 
	 * @param imagePath
	 *            照片绝对路径
	 */
	private void sendPic(String imagePath) {

		/**
		 * 进度框
		 * **/
		if (!mProgressDao.isShowing()) {
			mProgressDao.showProgress(mContext);
		}

		// On success the uploaded URL goes to addPic and the progress dialog closes; on failure
		// the dialog closes and a toast is shown.
		GetAndUploadFileDemo.OssListener ossListener = new GetAndUploadFileDemo.OssListener() {
			@Override
			public void callBack(String url) {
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
	 * A null clubBean is ignored; isCreater is only ever switched on here, never back off, and
	 * mAdapter is cast to ClubPhotoAdapter, so the adapter must already have been built by
	 * getBaseAdapter.
	 */
	public void refresh(ClubInfo clubBean) {
		if (clubBean != null) {
			this.clubBean = clubBean;
			if (App.getCurrentUser() != null && clubBean.getOwnerId().equals(App.getCurrentUser().getUserId())) {
				this.isCreater = true;
				ClubPhotoAdapter mClubPhotoAdapter = (ClubPhotoAdapter) mAdapter;
				mClubPhotoAdapter.setMember(isCreater);
			}
		}
	}

	/**
	 * 将已上传的照片添加到俱乐部相册
	 * 
	 * @param imageUrl
	 *            上传后的图片地址
	 */
	private void addPic(final String imageUrl) {
		Map<String, String> params = new HashMap<String, String>();
		// The server receives the URL with its storage host swapped for the image host, while the
		// local list keeps the original imageUrl.
		String url=imageUrl.replace("media-bucket.oss.example","img.media.example");
		params.put("img_url_List", url);
		params.put("clubId", clubId);
		Log.e("TAG",url);
		sendHttpRequest(ConstantUrl.ADD_CLUB_PHOTO, params, new NetUtils.NewResponseListener() {

			@Override
			public void onSuccessResponse(String response) {
				LogUtil.i(response);
				// The new photo goes in at index 1, right after the placeholder; an empty list is
				// left unchanged because there is no placeholder in front of which to insert.
				if (mList != null && mList.size() > 0) {
					ClubPhoto photo = new ClubPhoto();
					// Only the 200-size URL is set on the local entry; the other URL fields stay
					// empty until the next reload.
					photo.setImgUrl_200(imageUrl);
					mList.add(1, photo);
					mAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				ToastUtils.shortToast(mContext, "图片上传失败,请稍后重试"+error);
				Log.e("TAG",error);
			}

		});

	}
}
