/*
 * Base for the app's fragments. It keeps the host activity as its context, registers a
 * connectivity receiver while the fragment lives, and caches the view built by the subclass's
 * initView so that view is reused when the fragment's view is recreated. Subclasses call
 * initTitleView once rootView exists to bind the shared title-bar views, then fill them with the
 * setAct helpers. It also offers helpers to start activities and to send HTTP requests through
 * NetUtils, and a login check that opens the login screen when there is no current user.
 */
package com.drataren.mobile.autoworld.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.LoginActivity;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.receiver.NetStateReceiver;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.Map;

public abstract class BaseFragment<T> extends Fragment {

	/**
	 * Set in onCreate, so it is null before then; onCreateView and the receiver calls depend on
	 * it.
	 */
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected ViewGroup mContainer;
	protected View rootView;

	protected NetStateReceiver mNetReceiver;
	protected IntentFilter mFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	/**
	 * Empty default for subclasses to override.
	 */
	public void onNetstateChange() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A receiver is registered on every onCreateView, and the one of an earlier view is
		// unregistered first, so onDestroy unregisters the only one left.
		if (mNetReceiver != null) {
			mContext.unregisterReceiver(mNetReceiver);
		}
		// The receiver is given this fragment and listens for connectivity broadcasts.
		mNetReceiver = new NetStateReceiver<T>(this);
		mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mNetReceiver, mFilter);

		LogUtil.v("onCreateView");
		// On the first call, the inflater and container are stored for initView to use. On later
		// calls, the cached view is detached from its old parent, because a view that still has a
		// parent cannot be added to a new one.
		if (rootView == null) {
			mInflater = inflater;
			mContainer = container;
			rootView = initView();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	/**
	 * Builds and returns the root view; onCreateView calls it only while rootView is null.
	 */
	protected abstract View initView();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver left by the most recent onCreateView.
		mContext.unregisterReceiver(mNetReceiver);
	}

	protected void setTitleGone() {
		// Needs initTitleView to have run first, or title_layout is null.
		title_layout.setVisibility(View.GONE);
	}

	protected View title_layout;
	protected TextView txt_title, txt_right, txt_left,txt_img_left;
	protected ImageView img_back, img_right, img_title;

	protected void initTitleView() {
		title_layout = rootView.findViewById(R.id.title_layout);
		txt_title = (TextView) rootView.findViewById(R.id.txt_title);
		txt_right = (TextView) rootView.findViewById(R.id.txt_right);
		txt_left = (TextView) rootView.findViewById(R.id.txt_left);
		txt_img_left = (TextView) rootView.findViewById(R.id.txt_img_left);
		img_back = (ImageView) rootView.findViewById(R.id.img_back);
		// The back image starts hidden; subclasses show it if they need it.
		img_back.setVisibility(View.INVISIBLE);
		img_right = (ImageView) rootView.findViewById(R.id.img_right);
		img_title = (ImageView) rootView.findViewById(R.id.iv_title);
	}
	
	protected void showImg_title(){
		img_title.setVisibility(View.VISIBLE);
	}
	protected void dissImg_title(){
		img_title.setVisibility(View.GONE);
	}

	protected void setActTitle(String title) {
		if (txt_title != null)
			txt_title.setText(title);
	}
	
	protected void setActLeftBtn(String leftText, View.OnClickListener listener) {
		// Empty text or a missing view leaves the left button untouched and hidden.
		if (!TextUtils.isEmpty(leftText) && txt_left != null) {
			txt_left.setVisibility(View.VISIBLE);
			txt_left.setText(leftText);
			txt_left.setOnClickListener(listener);
		}
	}

	protected void setActTitle(String title, int res) {
		if (txt_title != null) {
			txt_title.setText(title);
			txt_title.setBackgroundResource(res);
		}
	}

	/**
	 * Text takes priority over the image: with non-empty text the image is ignored, and with empty
	 * text and imgResId 0 nothing is shown.
	 */
	protected void setActRightBtn(String rightTxt, int imgResId, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(rightTxt) && txt_right != null) {
			txt_right.setVisibility(View.VISIBLE);
			txt_right.setText(rightTxt);
			txt_right.setOnClickListener(listener);
		} else if (imgResId > 0 && img_right != null) {
			img_right.setVisibility(View.VISIBLE);
			img_right.setImageResource(imgResId);
			img_right.setOnClickListener(listener);
		}
	}

	protected void sendHttpRequest(String url, Map<String, String> params, final NetUtils.NewResponseListener newResponseListener) {
		// Uses the host activity rather than mContext as the request context.
		NetUtils.getJsonString(getActivity(), url, params, newResponseListener);

	}

	/**
	 * 跳转到其他页面，可传递参数
	 * 
	 * @param pClass
	 *            跳转的目标类
	 * @param pBundle
	 *            携带的参数
	 */
	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(mContext, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		// The bundle's extras are copied into the intent only when pBundle is non-null.
		startActivity(intent);
	}

	/**
	 * 跳转到其他页面，不可传递参数
	 * 
	 * @param pClass
	 *            跳转的目标类
	 */
	public void openActivity(Class<?> pClass) {
		Intent intent = new Intent(mContext, pClass);
		startActivity(intent);
	}

	/**
	 * 是否已登录，未登录时跳转到登录页
	 */
	protected boolean isLogined() {
		// Besides returning false, this starts LoginActivity, so callers should not open the
		// screen a second time.
		if (App.getCurrentUser() == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Only logs; subclasses override it to handle a message.
	 */
	public void addMessage(String message) {
		LogUtil.i("addMessage");
	}

	/**
	 * Only logs; subclasses override it to handle an owner.
	 */
	public void addOwner(UserBean owner) {
		LogUtil.i("addMessage");
	}
}
