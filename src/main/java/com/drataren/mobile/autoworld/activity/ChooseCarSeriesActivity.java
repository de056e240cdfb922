/*
 * Builds a flat list of car series from the bundled car.json asset, sorts it by the pinyin of each
 * series name's first character, and keeps it in a static field so later openings reuse it. The
 * list is shown in a ListView under a "准车主" header row, with a side letter index that jumps the
 * list to the position the adapter maps for that letter. Tapping a series opens ChooseCarActivity,
 * and a car sent back from there is returned to this screen's caller as the "car" extra. The
 * header row returns its own placeholder car directly.
 */
package com.drataren.mobile.autoworld.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.SearchCarTypeListAdapter;
import com.drataren.mobile.autoworld.app.Car;
import com.drataren.mobile.autoworld.app.CharSeries;
import com.drataren.mobile.autoworld.app.Series;
import com.drataren.mobile.autoworld.app.SeriesDetail;
import com.drataren.mobile.autoworld.bean.CarBean;
import com.drataren.mobile.autoworld.bean.ItemBean;
import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.PinyinUtils;
import com.drataren.mobile.autoworld.views.ABCList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 汽车车系选择界面
 * 
 *
 */
public class ChooseCarSeriesActivity extends LoadActivity<ItemBean> {
	
	
	/**车系列表，外部可访问*/
	public static List<CarBean> listCar;

	/**
	 * Maps an index letter to its row index among the adapter's rows, not counting the header. It
	 * stays null until initViews reads it from the adapter.
	 */
	private HashMap<String, Integer> positionMap;// 字母和位置关系的对象
	private ABCList abcView;// 滚轮
	private TextView tv_abc;
	
	private ListView mListView;
	private SearchCarTypeListAdapter mAdapter;
	private TextView tv_title;
	private ImageView img_back;

	
	/**
	 * On touch down the touched letter is shown in the overlay and the list scrolls to it. On
	 * release the overlay is hidden. A letter that is missing from positionMap shows the overlay
	 * but leaves the scroll position unchanged.
	 */
	private ABCList.onTouchABCListListener ABCListener = new ABCList.onTouchABCListListener() {
		@Override
		public void selectedDown(String name) {
			tv_abc.setText(name);
			tv_abc.setVisibility(View.VISIBLE);
			if (positionMap != null) {
				if (positionMap.containsKey(name)) {
					// The header count is added because positionMap counts only adapter rows. With
					// one header, a letter mapped to index 5 lands on list position 6.
					mListView.setSelection(positionMap.get(name) + mListView.getHeaderViewsCount());
				}
			}

		}

		@Override
		public void selectedUp() {
			tv_abc.setVisibility(View.GONE);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_car_series;
	}
	
	/**
	 * Both callbacks are left empty because this screen fills its list from the local asset in
	 * initListCar.
	 */
	@Override
	protected void onReolve(String result) {
		
	}
	
	@Override
	protected void onSuccess(String result) {
		
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void initViews() {
		setActTitle("选择车系");
		setActLeftBtn();
		
		// 滚轮容器
		abcView = (ABCList) findViewById(R.id.view_abc);
		abcView.setListener(ABCListener);
		tv_abc = (TextView) findViewById(R.id.tv_abc);// 点击滚轮的时候显示的字母
		mListView = (ListView) findViewById(R.id.listview_car);
		addHeadView(mListView);
		// The adapter takes the static listCar as it stands, so initData must already have built
		// it.
		mAdapter = new SearchCarTypeListAdapter(this,listCar);
		mListView.setAdapter(mAdapter);
		mListView.setSelected(true);
		
		tv_title = (TextView) findViewById(R.id.txt_title);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("按车型查找");
		
		
		mAdapter.myNotifyDataChange();
		// The map is fetched once here, so the index keeps this mapping for the life of the view.
		positionMap = mAdapter.getPositionMap();
		
		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.i(""+position);
				Intent intent = new Intent(ChooseCarSeriesActivity.this,ChooseCarActivity.class);
				// Position 0 is the header, so the first series row sends 0 under the "cityIndex"
				// key.
				intent.putExtra("cityIndex", position-1);
				startActivityForResult(intent, ConstantResultCode.CHOOSE_CAR);
			}
		});
		
	}
	
	
	
	
	@SuppressLint("InflateParams")
	private void addHeadView(ListView mListView){
		
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.item_city_new, null);
		TextView txt_city = (TextView) v.findViewById(R.id.txt_city);
		txt_city.setText("准车主");
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// The header bypasses ChooseCarActivity: it returns a CarBean whose selectCar
					// is "准车主" and whose series is empty, then finishes.
					CarBean car = new CarBean();
					car.setSelectCar("准车主");
					car.setSeries("");
					LogUtil.i(car + "");
					if (car != null) {
						Intent intent = new Intent();
						intent.putExtra("car", car);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
			}
		});
		mListView.addHeaderView(v);
	}

	@Override
	protected void initData() {
		
		if(listCar == null) {
			initListCar();
		}
		
	}
	
	private void initListCar(){

		// The parsed result is a list of letter groups, and each group holds its series.
		List<CharSeries> listCharacter = ReolveUtils.reolveCarCharacter(mContext, AssetsUtils.getFromAsset(mContext, "car.json"));
		
		listCar = new ArrayList<CarBean>();
		
		for(CharSeries carSer:listCharacter){
			List<Series> series = carSer.getSeries();
			for(Series ser:series) {
				// One CarBean is built per series. Its listCar starts with the series name,
				// followed by every car name from all of the series' details in order. For
				// example, a series whose two details hold 2 and 3 cars yields 6 entries.
				CarBean carBean = new CarBean();
				carBean.setListCar(new ArrayList<String>());
				carBean.getListCar().add(ser.getName());
				carBean.setSeries(ser.getName());
				carBean.setUrl(ser.getIcon());
				for(SeriesDetail seriesDetail:ser.getSeriesDetails()) {
					for(Car car:seriesDetail.getCarList()){
						carBean.getListCar().add(car.getName());
					}
				}
				// Series with a null or empty name are dropped. This also keeps the comparator's
				// substring(0, 1) from meeting an empty name.
				if (!TextUtils.isEmpty(ser.getName())) {
					listCar.add(carBean);
				}
			}
		}
		
		// The sort is in place on the static list, so the adapter and the letter map both see the
		// sorted order.
		sortList();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("resultCode = " + resultCode);
		LogUtil.i("requestCode = " + requestCode);
		// CHOOSE_CAR is the request code used for ChooseCarActivity; only a car returned from there is
		// passed back to the caller.
		if (resultCode == Activity.RESULT_OK && requestCode == ConstantResultCode.CHOOSE_CAR) {
			LogUtil.i("data=" + data);
			CarBean car = (CarBean) data.getSerializableExtra("car");
			LogUtil.i(car + "");
			if (car != null) {
				Intent intent = new Intent();
				intent.putExtra("car", car);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	

	private void sortList() {
		// 输入定义的比较规则，按规则排序
		PinyinComparator comp = new PinyinComparator();
		Collections.sort(listCar, comp);
	}

	// 根据拼音排序的比较器
	public class PinyinComparator implements Comparator {
		/**
		 * Only the first character's pinyin is compared, ignoring case. Series that share a first
		 * character compare equal, and because Collections.sort is stable they keep their parse
		 * order.
		 */
		public int compare(Object o1, Object o2) {
			// 我们根据第一个拼音首字母进行排序
			String pinyin1 = PinyinUtils.getPingYin(((CarBean) o1).getSeries()
					.substring(0, 1));
			String pinyin2 = PinyinUtils.getPingYin(((CarBean) o2).getSeries()
					.substring(0, 1));
			return pinyin1.compareToIgnoreCase(pinyin2);
		}
	}

}
