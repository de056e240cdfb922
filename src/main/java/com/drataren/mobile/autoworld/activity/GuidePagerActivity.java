/*
 * Shows three coloured pages and reveals the enter button only on the last one. Pressing it
 * records "inMain" and opens MainActivity.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;

/**
 * 引导页：最后一页进入首页，之后启动不再显示
 */
public class GuidePagerActivity extends BaseActivity<String> implements View.OnClickListener {

	/**
	 * Holds one page per entry. The pager's count and the last-page test both come from its
	 * length, so adding a colour adds a page.
	 */
	private static final int[] PAGE_COLORS = { R.color.app_pink, R.color.main_red, R.color.item_title };

	private ViewPager view_pager;
	private Button btn_enter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_guide_pager;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		btn_enter = (Button) findViewById(R.id.btn_enter);
		btn_enter.setOnClickListener(this);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		view_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGE_COLORS.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a plain coloured View, and the View itself is the key object, which
				// is why isViewFromObject compares identity.
				View page = new View(mContext);
				page.setBackgroundResource(PAGE_COLORS[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		view_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// onPageSelected fires only on a change, so before any swipe the button keeps its
				// layout visibility; e.g. with three pages it appears at position 2.
				btn_enter.setVisibility(position == PAGE_COLORS.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_enter) {
			// WelcomeActivity reads "inMain" to skip this screen next time
			PreferencesUtils.setBooleanPreferences(mContext, "inMain", true);
			startActivity(new Intent(mContext, MainActivity.class));
			// finish() removes the guide from the back stack, so Back from the main screen does
			// not return here.
			finish();
		}
	}
}
