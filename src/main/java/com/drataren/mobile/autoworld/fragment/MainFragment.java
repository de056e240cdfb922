/*
 * Builds the home screen: a header slideshow, a horizontal row of leader logos, a grid of
 * recommended clubs and four offer images. initView wires the views and then calls initData, which
 * starts two requests. The main-list response fills the slideshow, the leader row and the grid.
 * The offer response binds the four images and their click targets. onPause saves the scroll
 * position and onResume restores it, so the user returns to where they left off.
 */
package com.drataren.mobile.autoworld.fragment;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.ActivitiesActivity;
import com.drataren.mobile.autoworld.activity.ClubAllActivity;
import com.drataren.mobile.autoworld.activity.ClubMainActivity;
import com.drataren.mobile.autoworld.activity.PrilegeInfoActivity;
import com.drataren.mobile.autoworld.activity.SearchActivity;
import com.drataren.mobile.autoworld.adapter.MainHotClubAdapter;
import com.drataren.mobile.autoworld.adapter.MainPersonAdapter;
import com.drataren.mobile.autoworld.bean.BrandShow;
import com.drataren.mobile.autoworld.bean.ClubRecommend;
import com.drataren.mobile.autoworld.bean.DataList;
import com.drataren.mobile.autoworld.bean.DataTempMain;
import com.drataren.mobile.autoworld.bean.IndexPrilege;
import com.drataren.mobile.autoworld.bean.LeaderLogo;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.data.ReolveStoreUtils;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.drataren.mobile.autoworld.views.InListenerScroll;
import com.drataren.mobile.autoworld.views.MainGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class MainFragment extends BaseFragment<ClubRecommend> implements View.OnClickListener {

	private InListenerScroll scrollView_main;
	private MainGrid mGrid;
	/**
	 * Scroll offsets saved in onPause and restored in onResume.
	 */
	private int x, y;
	/**
	 * Replaced on every successful load by setGridAdapter; the grid click handler reads this list
	 * by position.
	 */
	private List<ClubRecommend> mList; // 热门车会数据集合
	private RelativeLayout rl_pril_main;// 优惠大全

	String url = ConstantUrl.MAIN_LIST;
	private MainPersonAdapter personAdapter;
	private List<BrandShow> brandShow = new ArrayList<BrandShow>();
	private List<LeaderLogo> presidentStar = new ArrayList<LeaderLogo>(); // 会长展示
	private DataList<IndexPrilege> indexPrilege;

	/**
	 * Filled in loadPrilege by matching indexes with img_prileges_res, so both arrays must keep
	 * the same length of four.
	 */
	private ImageView[] img_prileges = new ImageView[4];
	private int[] img_prileges_res = { R.id.img_prilege_one, R.id.img_prilege_two, R.id.img_prilege_three, R.id.img_prilege_fore };

	@Override
	public void onNetstateChange() {
		// Re-runs the full load: the progress dialog, the main list and the offers.
		initData();
	}

	@Override
	protected View initView() {
		rootView = View.inflate(mContext, R.layout.layout_main_fragment, null);
		scrollView_main = (InListenerScroll) rootView.findViewById(R.id.scoll_main);
		mGrid = (MainGrid) rootView.findViewById(R.id.grid_hot_club);
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ClubMainActivity.class);
				intent.putExtra("clubId", mList.get(position).getClubId());
				startActivity(intent);
			}
		});
		// initHorizaontal must run before initData so that personAdapter exists when handlerView
		// notifies it.
		initTitleView();
		title_layout.setBackgroundColor(0);
		setActRightBtn("", R.drawable.icon_search_black, this);
		txt_title.setVisibility(View.VISIBLE);
		initHorizaontal();
		initData();
		setScrollListener();// 设置滚动事件监听
		return rootView;

	}

	@Override
	public void onPause() {
		super.onPause();
		if (scrollView_main != null) {
			x = scrollView_main.getScrollX();
			y = scrollView_main.getScrollY();
		}
		// Message 1 is sent again in onResume, so the handler's pending work only runs while the
		// fragment is visible.
		scrollView_main.handler.removeMessages(1);
	}

	/*******************************************************
	 * 以下是数据加载
	 */

	/*** 主页数据加载 及页面设置 ***/
	private void handlerView(DataTempMain data) {
		// The old slides are cleared only when more than one is held; the new slides are then
		// appended and the pager is rebuilt from the list.
		if (brandShow != null && brandShow.size() > 1) {// 先清空数据
			brandShow.clear();
		}
		brandShow.addAll(data.getData().getBrandShow());
		new TopicSlideInit().initSlidePager(mContext, rootView, brandShow);
		// Leaders are added only while the list is empty, so later reloads keep the first set
		// shown.
		if (presidentStar.size() == 0) {
			presidentStar.addAll(data.getData().getPresidentStar());
			personAdapter.notifyDataSetChanged();
		}
	}

	/** 初始化横向recyclerview **/
	private void initHorizaontal() {
		RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizontal);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		personAdapter = new MainPersonAdapter(mContext, presidentStar);
		recyclerView.setAdapter(personAdapter);
	}

	protected void getDataByPage(int page) { // 请求轮播图
		Map<String, String> params = new HashMap<String, String>();
		// The page number comes from the caller; initData always asks for page 1, with 20 items
		// per page.
		params.put("page", "" + page);
		params.put("size", "20");
		sendHttpRequest(url, params, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				// The progress dialog is dismissed on any successful response, before parsing; the
				// error path only logs.
				ProgressDao.getInstance().dismissProgress(mContext);
				if (!TextUtils.isEmpty(response)) {
					DataTempMain data = ReolveUtils.reolveMain(mContext, response);
					// The slides, leaders and grid change only when parsing succeeds and the error
					// code equals ErrorCode.SUCCESS.
					if (data != null && data.getErrorcode() == ErrorCode.SUCCESS) {
						handlerView(data);
						setGridAdapter(data);
					}
				}
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {
				LogUtil.i(error);
			}
		});
	}

	public void setGridAdapter(DataTempMain data) {
		// A new list and a new adapter are made on every load, so positions in the grid click
		// always index the current data.
		mList = new ArrayList<ClubRecommend>();
		mList.addAll(data.getData().getClubRecommend());
		MainHotClubAdapter mHotClubAdapter = new MainHotClubAdapter(mContext, mList);
		mGrid.setAdapter(mHotClubAdapter);
	}

	/**
	 * 设置滚动事件监听
	 **/
	private void setScrollListener() {
		scrollView_main.setOnScrollListener(new InListenerScroll.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// The title bar is transparent near the top and gets its background once scrolled:
				// scrollY 39 stays clear, while 40 shows main_title_bg.
				if (scrollY < 40) {
					title_layout.setBackgroundColor(0);
				} else {
					title_layout.setBackgroundResource(R.drawable.main_title_bg);
				}
			}
		});
	}

	private void initData() {
		// The message passed to the dialog is shown while the data loads; the dialog is closed in
		// getDataByPage's success callback.
		ProgressDao.getInstance().showProgress(mContext, "加载数据失败,请检查网络");
		getDataByPage(1);
		loadPrilege();
	}

	private void loadPrilege() {
		rl_pril_main = (RelativeLayout) rootView.findViewById(R.id.rl_pril_main);
		// The four offer ImageViews are looked up again on every call, so this needs rootView to
		// be inflated already.
		for (int i = 0; i < img_prileges.length; i++) {
			img_prileges[i] = (ImageView) rootView.findViewById(img_prileges_res[i]);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("fid", "4");
		sendHttpRequest(ConstantUrl.INDEX_PRILEGE, params, new NetUtils.NewResponseListener() {
			@Override
			public void onSuccessResponse(String response) {
				indexPrilege = ReolveStoreUtils.reolveIndexPrilege(mContext, response);
				if (indexPrilege.getData() != null) {
					// Binds at most four entries: with two entries, only the first two images get
					// a logo and a click listener.
					for (int i = 0; i < img_prileges.length && i < indexPrilege.getData().size(); i++) {
						if (indexPrilege.getData().get(i) != null) {
							ImageUtil.displayImage(indexPrilege.getData().get(i).getLogoUrl2x(), img_prileges[i]);// 设置图片图标
							if (indexPrilege.getData().get(i).getImgUrl() != null) {
								// The offer link is stored as the view tag; the click handler
								// reads it back instead of capturing the entry.
								img_prileges[i].setTag(indexPrilege.getData().get(i).getImgUrl());// 设置各个图片对应的活动链接
							}
							// 设置各个图片的点击事件
							img_prileges[i].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext, PrilegeInfoActivity.class);
									// With no link stored, a toast is shown instead of opening the
									// details screen.
									if (v.getTag() == null) {
										ToastUtils.showToast(mContext, "获取活动错误..");
									} else {
										intent.putExtra("url", v.getTag().toString());
										mContext.startActivity(intent);
									}
								}
							});
						}
					}
				}
			}

			@Override
			public void onErrorResponse(String error, boolean alert) {

			}
		});
		rl_pril_main.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// img_right is the search button set by setActRightBtn in initView.
		case R.id.img_right:// 打开搜索界面
			openActivity(SearchActivity.class);
			break;
		case R.id.btn_club_layout:// 打开车会列表
			openActivity(ClubAllActivity.class);
			break;
		case R.id.rl_pril_main:// 打开优惠大全
			Intent intent = new Intent(mContext, ActivitiesActivity.class);
			// Uses the same fid value, "4", as the offer request in loadPrilege.
			intent.putExtra("fid", "4");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 在主界面onresume时让scrollview回到原来的位置
	 **/
	@Override
	public void onResume() {
		super.onResume();
		if (scrollView_main != null) {
			Handler handlerClub = new Handler();
			Runnable runnableClub = new Runnable() {
				@Override
				public void run() {
					scrollView_main.scrollTo(x, y);
				}
			};
			// The scroll is restored after a 100 ms delay rather than at once, so that the view
			// has time to lay out its content.
			handlerClub.postDelayed(runnableClub, 100);
			scrollView_main.handler.sendEmptyMessageDelayed(1, 5);
		}
	}
}
