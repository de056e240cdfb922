/*
 * Loads provinces from cityInfo.json into a static list and shows them under a header. The header
 * holds two fixed city shortcuts and the current location. The caller's "type" extra chooses the
 * result form: absent (-1) returns a SelectCity with province and city names, and 1 returns a
 * CityBean. Under type 1, a province with a single city returns that city at once. Otherwise
 * ChooseCityActivity is opened, and its result is relayed to the caller in onActivityResult.
 */
package com.drataren.mobile.autoworld.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.ProvinceAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ChinaCityBean;
import com.drataren.mobile.autoworld.bean.ChinaCityBean.CityBean;
import com.drataren.mobile.autoworld.bean.SelectCity;
import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.GsonUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.util.List;

/**
 * 城市列表
 * 
 *
 */
public class ChooseProvinceActivity extends BaseActivity<ChinaCityBean> {


	/**省份列表，外部可访问，慎用*/
	static List<ChinaCityBean> listCity ;
	private TextView txt_current_location;
	ListView list_city;
	private View layout_dl,layout_sy,layout_dw;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_city;
	}

	@Override
	protected void initData() {
		//初始化省市数据
		String cityJson = AssetsUtils.getFromAsset(this, "cityInfo.json");
		// The list is reparsed on every initData and replaces the shared static list.
		listCity = GsonUtils.parserJsonToArrayBeans(cityJson, ChinaCityBean.class);
	}

	@Override
	protected void initViews() {
		setActTitle("所在地区");
		setActLeftBtn();
		list_city = (ListView) findViewById(R.id.list_city);
		ProvinceAdapter adapter = new ProvinceAdapter(this, listCity);
		list_city.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header row, so list position n maps to listCity index n - 1.
				if (position >= 1) {
					if (getIntent().getIntExtra("type", -1) == 1&&listCity.get(position - 1).getCity().size() ==1) {
						Intent mCityintent = getIntent();
						mCityintent.putExtra("city", listCity.get(position - 1).getCity().get(0));
						setResult(Activity.RESULT_OK, mCityintent);
						finish();
					}else{

						SelectCity mSelectCity = new SelectCity();
						Intent intent = new Intent(ChooseProvinceActivity.this, ChooseCityActivity.class);
						mSelectCity.setmProvince(listCity.get(position - 1).getName());
						// The caller's type is forwarded so that ChooseCityActivity returns the
						// matching result form.
						intent.putExtra("type", getIntent().getIntExtra("type", -1));
						intent.putExtra("city", listCity.get(position - 1));
						intent.putExtra("selectCity", mSelectCity);
						startActivityForResult(intent, ConstantResultCode.CHOOSE_CITY);
					}
				}
			}
		});

		// The header is added before setAdapter, which ListView requires on releases older than
		// API 19.
		initHeadView();

		list_city.setAdapter(adapter);
	}



	private void initHeadView(){
		View headView = LayoutInflater.from(mContext).inflate(R.layout.head_choose_city, null);
		list_city.addHeaderView(headView);
		layout_dl = headView.findViewById(R.id.layout_dl);
		layout_sy = headView.findViewById(R.id.layout_sy);
		layout_dw = headView.findViewById(R.id.layout_dw);
		txt_current_location = (TextView) headView.findViewById(R.id.txt_current_location);

		layout_sy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCityResult("辽宁","沈阳");
			}
		});

		layout_dl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCityResult("辽宁","大连");
			}
		});

		// The location label is set once, when the header is built. The location click re-reads
		// App.getmLocation() and does nothing while it is null.
		if(App.getmLocation()!=null){
			txt_current_location.setText(App.getmLocation().getCity());
		}
		layout_dw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(App.getmLocation()!=null){
					setCityResult(App.getmLocation().getProvince(),App.getmLocation().getCity());
				}
			}
		});
	}

	/**
	 * A type of -1 returns the names as a SelectCity. Any other type searches listCity for a
	 * province and city with matching names. The search does not stop early, so the last match
	 * wins. When nothing matches, no result is set and the screen stays open.
	 */
	private void setCityResult(String pName,String cName){
		if (getIntent().getIntExtra("type", -1) == -1 ) {
			SelectCity city = new SelectCity();
			city.setmProvince(pName);
			city.setmCity(cName);
			if (city != null) {
				Intent intent = new Intent();
				intent.putExtra("city", city);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}else{
			ChinaCityBean.CityBean city =null;
			int i=0,j=0;
			for (i=0;i<listCity.size();i++){
				if(pName.equals(listCity.get(i).getName())){
					for (j=0;j<listCity.get(i).getCity().size();j++) {
						if(cName.equals(listCity.get(i).getCity().get(j).getName())){
							city = listCity.get(i).getCity().get(j);
						}
					}
				}
			}
			if (city != null) {
				Intent intent = new Intent();
				intent.putExtra("city", city);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("resultCode = " + resultCode);
        LogUtil.i("requestCode = " + requestCode);
        if (resultCode == Activity.RESULT_OK && requestCode == ConstantResultCode.CHOOSE_CITY) {
            //type为1时返回城市对象
            if (data.getIntExtra("type", -1) == 1) {
                CityBean mCityBean = (CityBean) data.getSerializableExtra("city");
                if (mCityBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("city", mCityBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                //否则返回所选的省市名称
                SelectCity city = (SelectCity) data.getSerializableExtra("city");
                if (city != null) {
                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }

    }

}
