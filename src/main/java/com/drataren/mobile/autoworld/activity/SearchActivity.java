/*
 * Runs a combined search over users and clubs and shows a short preview of each. The keyboard's
 * search action calls search(), which sends the trimmed text to the search endpoint. onReolve
 * parses the response into dataSearch, and handlerSearch then fills up to three fixed user rows
 * and two fixed club rows. The headers and "all" links are driven by the total counts in the
 * response. Those links open SearchUserActivity or SearchClubActivity with the searchTxt that was
 * last sent, so search() must have run before either link is shown.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubBean;
import com.drataren.mobile.autoworld.bean.DataTempSearch;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
public class SearchActivity extends LoadActivity<ClubBean> {

	/**
	 * Endpoint used by search(); the parsed reply arrives in onReolve, not onSuccess.
	 */
	protected String url = ConstantUrl.SEARCH;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_scoll;
	}

	/**
	 * Views for the fixed preview: two club rows and three user rows, each with an icon, a title
	 * or name and a content line. All of them are bound in initViews.
	 */
	EditText edit_search;
	TextView txt_all_user, txt_all_club;
	TextView txt_user_count, txt_club_count;
	View layout_club_1, layout_club_2, layout_club_search;
	View layout_user_1, layout_user_2, layout_user_3;
	ImageView img_club_icon_1, img_club_icon_2;
	TextView txt_club_title_1, txt_club_title_2, txt_club_content_1,
			txt_club_content_2;

	ImageView img_user_icon_1, img_user_icon_2, img_user_icon_3;
	TextView txt_user_name_1, txt_user_name_2, txt_user_name_3;
	TextView txt_user_content_1, txt_user_content_2, txt_user_content_3;
	ImageView img_search_block;

	@Override
	protected void initViews() {
		// txt_right is not declared in this class; here it only closes the screen.
		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_user_count = (TextView) findViewById(R.id.txt_user_count);
		txt_club_count = (TextView) findViewById(R.id.txt_club_count);
		txt_all_user = (TextView) findViewById(R.id.txt_all_user);
		txt_all_club = (TextView) findViewById(R.id.txt_all_club);
		img_search_block = (ImageView) findViewById(R.id.img_search_block);

		layout_club_search = findViewById(R.id.layout_club_search);
		// The club section starts INVISIBLE, so it keeps its space, until setClub finds at least
		// one club; when no club comes back it is set to GONE.
		layout_club_search.setVisibility(View.INVISIBLE);

		layout_club_1 = findViewById(R.id.layout_club_1);
		layout_club_2 = findViewById(R.id.layout_club_2);
		img_club_icon_1 = (ImageView) findViewById(R.id.img_club_icon_1);
		img_club_icon_2 = (ImageView) findViewById(R.id.img_club_icon_2);
		txt_club_title_1 = (TextView) findViewById(R.id.txt_club_title_1);
		txt_club_title_2 = (TextView) findViewById(R.id.txt_club_title_2);
		txt_club_content_1 = (TextView) findViewById(R.id.txt_club_content_1);
		txt_club_content_2 = (TextView) findViewById(R.id.txt_club_content_2);

		layout_user_1 = findViewById(R.id.layout_user_1);
		layout_user_2 = findViewById(R.id.layout_user_2);
		layout_user_3 = findViewById(R.id.layout_user_3);
		img_user_icon_1 = (ImageView) findViewById(R.id.img_user_icon_1);
		img_user_icon_2 = (ImageView) findViewById(R.id.img_user_icon_2);
		img_user_icon_3 = (ImageView) findViewById(R.id.img_user_icon_3);
		txt_user_name_1 = (TextView) findViewById(R.id.txt_user_name_1);
		txt_user_name_2 = (TextView) findViewById(R.id.txt_user_name_2);
		txt_user_name_3 = (TextView) findViewById(R.id.txt_user_name_3);
		txt_user_content_1 = (TextView) findViewById(R.id.txt_user_content_1);
		txt_user_content_2 = (TextView) findViewById(R.id.txt_user_content_2);
		txt_user_content_3 = (TextView) findViewById(R.id.txt_user_content_3);

		edit_search = (EditText) findViewById(R.id.edit_search);
		// Returning true consumes the action. Any other editor action returns false and falls
		// through to the default handling.
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 当actionId == IME_ACTION_SEARCH 时触发
				// 或者event.getKeyCode == ENTER 时也触发
				// 注意，这是一定要判断event != null。因为在某些输入法上会返回null。
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		// No request is made on start; the first one goes out only when the user triggers
		// search(). showProgress is an inherited flag set ahead of that request.
		showProgress = true;

	}

	/**
	 * Text of the last search that was sent. The "all" links read it when clicked, so they use
	 * this value, not whatever is in the box at that moment.
	 */
	private String searchTxt;

	private void search() {
		LogUtil.e("==============search==============");

		// An empty box is not rejected; an empty searchTxt is sent as is.
		searchTxt = edit_search.getText().toString().trim();
		Map<String, String> params = new HashMap<String, String>();
		params.put("searchTxt", searchTxt);
		params.put("mylimit", "10");

		sendHttpRequest(url, params);

	}

	@Override
	protected void onReolve(String response) {
		// A null result or null data is only logged. In that case handlerSearch is skipped and the
		// previous preview stays on screen.
		dataSearch = ReolveUtils.reolveSearch(mContext, response);
		LogUtil.i("onSuccess" + response);
		if (dataSearch == null || dataSearch.getData() == null) {
			LogUtil.i("未处理");
			return;
		}
		handlerSearch(dataSearch);
		LogUtil.i("处理完成");
	}

	@Override
	protected void onSuccess(String response) {
	}

	/**
	 * Last parsed search response, written in onReolve.
	 */
	DataTempSearch dataSearch;

	/**
	 * Fills users, then clubs, then picks the empty state. That choice uses the totals from
	 * getClubCount and getUserCount, not the list sizes.
	 */
	private void handlerSearch(DataTempSearch dataSearch) {

		if (dataSearch != null) {
			setUser(dataSearch);
			setClub(dataSearch);
			// Only when both totals are zero is the empty image shown. Otherwise it is set to
			// GONE, which clears an empty state left by an earlier search.
			if (dataSearch.getData().getClubCount() == 0
					&& dataSearch.getData().getUserCount() == 0) {
				ToastUtils.shortToast(mContext, "暂无数据");
				img_search_block.setVisibility(View.VISIBLE);
			} else {
				img_search_block.setVisibility(View.GONE);

			}

		} else {
			ToastUtils.shortToast(mContext, "暂无数据");
		}

	}

	/**
	 * Two independent ifs run in turn, so with two or more clubs the first row is filled twice.
	 * Example: count 5 with two clubs in the list shows the "all" link, the header "俱乐部  (5)" and
	 * both rows. Example: count 5 with one club keeps row 2 hidden, and the second else also hides
	 * the "all" link despite the count.
	 */
	private void setClub(DataTempSearch dataSearch) {
		// Final so the click listeners can read the list at click time.
		final List<ClubBean> clubList = dataSearch.getData().getClubList();

		// The "all" link appears only when the total exceeds the two preview rows.
		if (dataSearch.getData().getClubCount() > 2) {
			txt_all_club.setVisibility(View.VISIBLE);
			txt_all_club.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							SearchClubActivity.class);
					intent.putExtra("searchTxt", searchTxt);
					startActivity(intent);
				}
			});
		} else {
			txt_all_club.setVisibility(View.GONE);
		}
		if (clubList.size() > 0) {
			layout_club_search.setVisibility(View.VISIBLE);
			layout_club_1.setVisibility(View.VISIBLE);

			ImageUtil.displayImage(clubList.get(0).getLogoUrl(),
					img_club_icon_1);
			txt_club_title_1.setText(clubList.get(0).getClubName());
			txt_club_content_1.setText(clubList.get(0).getBrief());
			// The header shows the total from the response, which can be larger than the list
			// size.
			txt_club_count.setVisibility(View.VISIBLE);
			txt_club_count.setText("俱乐部  (" + dataSearch.getData().getClubCount()
					+ ")");

			layout_club_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ClubMainActivity.class);
					intent.putExtra("clubId", clubList.get(0).getClubId());
					startActivity(intent);
				}
			});
		} else {
			layout_club_search.setVisibility(View.GONE);
			txt_all_club.setVisibility(View.GONE);
			txt_club_count.setVisibility(View.GONE);

		}
		// Shows row 2 and refreshes row 1. Row 1's click listener is set only in the block above,
		// which has always run by this point whenever this block runs.
		if (clubList.size() > 1) {
			layout_club_search.setVisibility(View.VISIBLE);
			layout_club_1.setVisibility(View.VISIBLE);
			layout_club_2.setVisibility(View.VISIBLE);

			ImageUtil.displayImage(clubList.get(0).getLogoUrl(),
					img_club_icon_1);
			ImageUtil.displayImage(clubList.get(1).getLogoUrl(),
					img_club_icon_2);
			txt_club_title_1.setText(clubList.get(0).getClubName());
			txt_club_title_2.setText(clubList.get(1).getClubName());
			txt_club_content_1.setText(clubList.get(0).getBrief());
			txt_club_content_2.setText(clubList.get(1).getBrief());

			layout_club_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ClubMainActivity.class);
					intent.putExtra("clubId", clubList.get(1).getClubId());
					startActivity(intent);
				}
			});
		} else {
			// With fewer than two clubs, row 2 and the "all" link are hidden whatever the count
			// is.
			layout_club_2.setVisibility(View.GONE);
			txt_all_club.setVisibility(View.GONE);

		}

	}

	/**
	 * Fills up to three user rows through nested checks, so each row is shown only if the one
	 * before it exists, and rows past the list size are set to GONE. Example: count 7 with two
	 * users gives the "all" link, the header "人 (7)", rows 1 and 2, and row 3 GONE.
	 */
	private void setUser(DataTempSearch dataSearch) {
		final List<UserBean> userList = dataSearch.getData().getUserList();
		// The "all" link appears only when the total exceeds the three preview rows.
		if (dataSearch.getData().getUserCount() > 3) {
			txt_all_user.setVisibility(View.VISIBLE);
			txt_all_user.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, SearchUserActivity.class);
					intent.putExtra("searchTxt", searchTxt);
					startActivity(intent);

				}
			});
		} else {
			txt_all_user.setVisibility(View.GONE);
		}
		if (userList.size() > 0) {
			layout_user_1.setVisibility(View.VISIBLE);
			ImageUtil.displayImage(userList.get(0).getHeadUrl(),
					img_user_icon_1);
			txt_user_name_1.setText(userList.get(0).getNickName());
			// Content line reads "car  plate", or just the plate when the car model is null or
			// empty (TextUtils.isEmpty covers both).
			String car = userList.get(0).getCarModel();
			String plateNumber = userList.get(0).getPlateNumber();
			if (TextUtils.isEmpty(car)) {
				txt_user_content_1.setText(plateNumber);
			} else {
				txt_user_content_1.setText(car + "  " + plateNumber);
			}

			txt_user_count.setVisibility(View.VISIBLE);
			txt_user_count.setText("人 (" + dataSearch.getData().getUserCount()
					+ ")");
			// Opens that user's page with the userId of list entry 0. Rows 2 and 3 do the same
			// with entries 1 and 2.
			layout_user_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(mContext, UserDataActivity.class);
					intent.putExtra("userId", userList.get(0).getUserId());
					startActivity(intent);
				}
			});
			if (userList.size() > 1) {
				layout_user_2.setVisibility(View.VISIBLE);
				ImageUtil.displayImage(userList.get(1).getHeadUrl(),
						img_user_icon_2);
				txt_user_name_2.setText(userList.get(1).getNickName());
				car = userList.get(1).getCarModel();
				plateNumber = userList.get(1).getPlateNumber();
				if (TextUtils.isEmpty(car)) {
					txt_user_content_2.setText(plateNumber);
				} else {
					txt_user_content_2.setText(car + "  " + plateNumber);
				}
				layout_user_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								UserDataActivity.class);
						intent.putExtra("userId", userList.get(1).getUserId());
						startActivity(intent);
					}
				});
				if (userList.size() > 2) {
					layout_user_3.setVisibility(View.VISIBLE);
					ImageUtil.displayImage(userList.get(2).getHeadUrl(),
							img_user_icon_3);
					txt_user_name_3.setText(userList.get(2).getNickName());
					car = userList.get(2).getCarModel();
					plateNumber = userList.get(2).getPlateNumber();
					if (TextUtils.isEmpty(car)) {
						txt_user_content_3.setText(plateNumber);
					} else {
						txt_user_content_3.setText(car + "  " + plateNumber);
					}

					layout_user_3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									UserDataActivity.class);
							intent.putExtra("userId", userList.get(2)
									.getUserId());
							startActivity(intent);
						}
					});
				} else {
					layout_user_3.setVisibility(View.GONE);
				}

			} else {
				layout_user_2.setVisibility(View.GONE);
				layout_user_3.setVisibility(View.GONE);

			}
		} else {
			// No users in the list: the header, the link and all three rows are hidden.
			txt_user_count.setVisibility(View.GONE);
			txt_all_user.setVisibility(View.GONE);

			layout_user_1.setVisibility(View.GONE);
			layout_user_2.setVisibility(View.GONE);
			layout_user_3.setVisibility(View.GONE);

		}

	}
}
