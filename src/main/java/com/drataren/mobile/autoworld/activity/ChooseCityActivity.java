/*
 * Shows the cities of the one province passed in the "city" extra and returns the tapped entry. If
 * the province has exactly one city, that city's area names are appended as extra rows after it. A
 * launch with "type" 1 gets the chosen CityBean back. Any other launch gets the SelectCity passed
 * in as "selectCity", with its city name set. The result is sent in the same intent that started
 * this activity.
 */
package com.drataren.mobile.autoworld.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.CityAdapter;
import com.drataren.mobile.autoworld.bean.ChinaCityBean;
import com.drataren.mobile.autoworld.bean.ChinaCityBean.CityBean;
import com.drataren.mobile.autoworld.bean.SelectCity;

import java.util.List;

/**
 * 城市选择类
 */
public class ChooseCityActivity extends BaseActivity<CityBean> {

    List<CityBean> mAllListCity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initData() {
        ChinaCityBean mCity = (ChinaCityBean) getIntent().getSerializableExtra("city");
        mAllListCity = mCity.getCity();
        // mAllListCity is the province bean's own list, so the area rows are appended to it. For
        // example, one city with 3 areas gives 4 rows: the city first, then its areas.
        if (mAllListCity.size() == 1) {
            int areaCount = mAllListCity.get(0).getArea().size();
            List<String> mArea = mAllListCity.get(0).getArea();
            for (int i = 0; i < areaCount; i++) {
                CityBean city = new CityBean();
                city.setName(mArea.get(i));
                mAllListCity.add(city);
            }
        }
    }

    @Override
    protected void initViews() {
        ListView list_city = (ListView) findViewById(R.id.list_city);
        if (mAllListCity != null) {
            CityAdapter adapter = new CityAdapter(this, mAllListCity);
            list_city.setAdapter(adapter);
            //设置条目点击事件
            list_city.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    SelectCity mSelectCity = (SelectCity) getIntent().getSerializableExtra("selectCity");
                    // The launch intent is reused as the result, so its other extras go back too,
                    // with "city" replaced.
                    Intent intent = getIntent();
                    if (getIntent().getIntExtra("type", -1) == 1) {
                        intent.putExtra("city", mAllListCity.get(position));
                        intent.putExtra("type", 1);
                    } else {
                        // This branch needs a "selectCity" extra; ChooseProvinceActivity puts one
                        // in every launch of this screen.
                        mSelectCity.setmCity(mAllListCity.get(position).getName());
                        intent.putExtra("city", mSelectCity);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            //设置标题
            setActTitle("选择城市");
            setActLeftBtn();
        }
    }


}
