/*
 * Loads the provinces and cities that are open, flattens them into plain names for a list view,
 * and returns the tapped name as the "city" extra with RESULT_OK. The request goes out from
 * initData with no parameters. onReolve parses the reply into dataTempList, and onSuccess rebuilds
 * the names from it.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.CitySelect;
import com.drataren.mobile.autoworld.constant.ConstantUrl;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择已开通的城市，返回 "city"
 */
public class SelectCityActivity extends LoadActivity<CitySelect> {
	/**
	 * The adapter holds this same list, so onSuccess must change it in place; assigning a new list
	 * would leave the view showing the old names.
	 */
	private List<String> cityNames = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_city;
	}

	@Override
	protected void initData() {
		sendHttpRequest(ConstantUrl.SELECT_CITY, new HashMap<String, String>());
	}

	@Override
	protected void initViews() {
		setActTitle("选择城市");
		setActLeftBtn();
		ListView list_city = (ListView) findViewById(R.id.list_city);
		adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, cityNames);
		list_city.setAdapter(adapter);
		list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("city", cityNames.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	protected void onReolve(String response) {
		LogUtil.i("onReolve" + response);
		dataTempList = ReolveUtils.reolveSelectCity(mContext, response);
	}

	@Override
	protected void onSuccess(String response) {
		// Clearing first means a repeated reply replaces the names instead of adding to them. For
		// example, one province with two cities plus one province without any gives three rows.
		cityNames.clear();
		List<CitySelect> provinces = dataTempList.getData().getList();
		if (provinces != null) {
			for (CitySelect province : provinces) {
				// 没有下级城市的省份(直辖市)本身作为城市
				if (province.getCitys() == null || province.getCitys().isEmpty()) {
					cityNames.add(province.getProvinceName());
				} else {
					for (CitySelect.CityEntity city : province.getCitys()) {
						cityNames.add(city.getCityName());
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
	}
}
