/*
 * Lists the signed-in user's system messages page by page from MY_SYSTEM_MESSAGE. Opening the
 * screen zeroes the unread counter, both the static count in ClubFragment and the stored "sys"
 * preference. Each successful load records the refresh time.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import com.drataren.mobile.autoworld.adapter.MyBaseAdapter;
import com.drataren.mobile.autoworld.adapter.SystemMessageAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.MessageBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.fragment.ClubFragment;
import com.drataren.mobile.autoworld.utils.DateFormatUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseListActivity<MessageBean> {
	protected String url = ConstantUrl.MY_SYSTEM_MESSAGE;

	@Override
	protected MyBaseAdapter<MessageBean> getBaseAdapter() {
		mAdapter = new SystemMessageAdapter(mContext, mList);
		return mAdapter;
	}

	@Override
	protected void initView() {
		super.initView();
		setActTitle("系统消息");
		setActLeftBtn();
	}

	@Override
	protected void initData() {
		// Without a logged-in user the screen closes before any counter is cleared or any request
		// is sent.
		if (App.getCurrentUser() == null) {
			finish();
			ToastUtils.shortToast(mContext, "请先登录");
			return;
		}
		ClubFragment.systemMessageCount = 0;// 清除系统消息数量
		PreferencesUtils.setIntPreferences(mContext, "sys", 0);
		getDataByPage(1);
	}

	@Override
	protected void getDataByPage(int page) {
		Map<String, String> map = new HashMap<String, String>();
		// Only the page number is put in the request map, e.g. page 2 is sent as "2".
		map.put("page", page + "");
		sendHttpRequest(url, map);
	}

	@Override
	protected void onReolve(String data) {
		LogUtil.i("onReolve" + data);
		dataTempList = ReolveUtils.reolveSystemMessageList(mContext, data);
	}

	@Override
	protected void onSuccess(String msg) {
		LogUtil.i("onSuccess" + msg);
		handlerPage(dataTempList);
		// The empty-list text is set again after each page is handled.
		setNoData("还没有新消息");
		// 记录系统消息最后一次刷新时间
		String time = DateFormatUtils.getDateString(System.currentTimeMillis());
		PreferencesUtils.setPreferences(mContext, "sy stem_message_dete", time);
	}

}
