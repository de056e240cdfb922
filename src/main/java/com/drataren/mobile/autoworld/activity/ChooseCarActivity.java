/*
 * Lets the user pick a model from one series held in the static ChooseCarSeriesActivity.listCar,
 * chosen by the "cityIndex" extra. It returns that series object, with the chosen model set, as
 * the "car" extra with RESULT_OK.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.CarAdapter;
import com.drataren.mobile.autoworld.bean.CarBean;
import com.drataren.mobile.autoworld.utils.LogUtil;

/**
 * 车系选择车型
 */
public class ChooseCarActivity extends BaseActivity<CarBean> {
    CarBean car;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initData() {
        int seriesIndex = getIntent().getIntExtra("cityIndex", 0);
        LogUtil.i("" + seriesIndex);
        // The list is static state filled by another screen. If it is null, this screen closes.
        if (ChooseCarSeriesActivity.listCar == null) {
            finish();
        } else {
            // Out-of-range indexes fall back to the first series, so index 5 with 3 series uses
            // index 0.
            if (seriesIndex < 0 || seriesIndex >= ChooseCarSeriesActivity.listCar.size()) {
                seriesIndex = 0;
            }
            car = ChooseCarSeriesActivity.listCar.get(seriesIndex);
        }
    }

    @Override
    protected void initViews() {
        ListView list_city = (ListView) findViewById(R.id.list_city);
        CarAdapter adapter = new CarAdapter(this, car.getListCar());
        list_city.setAdapter(adapter);

        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list given to CarAdapter, so it picks the tapped
                // model.
                car.setSelectCar(car.getListCar().get(position));
                // Reuses the launching intent as the result, so its original extras go back too.
                Intent intent = getIntent();
                intent.putExtra("car", car);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setActTitle("选择车型");
        setActLeftBtn();
    }

}
