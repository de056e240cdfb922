/*
 * Looks up a car icon in the bundled car.json asset, which is read and parsed again on every call.
 * The search walks brands, then their series, and checks the series name before each carList entry
 * under seriesDetails. Either kind of match returns the icon of the enclosing series, and the
 * first match in file order wins.
 */
package com.drataren.mobile.autoworld.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCarIcon {

    public static String parseCar(Context context,String carType){
        try {
            JSONArray jsonArray = new JSONArray(AssetsUtils.getFromAsset(context,"car.json"));
            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray series = jsonObject.getJSONArray("series");
                for (int j = 0 ; j < series.length() ; j++){
                    JSONObject carObject = series.getJSONObject(j);
                    String name = carObject.getString("name");
                    if (name.equals(carType)){
                        return carObject.getString("icon");
                    }
                    // A series without "seriesDetails", or any entry without "name", throws
                    // JSONException, which ends the whole search.
                    JSONArray seriesDetails = carObject.getJSONArray("seriesDetails");
                    for (int k = 0 ; k < seriesDetails.length() ; k++){
                        JSONArray carList = seriesDetails.getJSONObject(k).getJSONArray("carList");
                        for (int l = 0 ; l < carList.length() ; l++){
                            String detailsName = carList.getJSONObject(l).getString("name");
                            if (detailsName.equals(carType)){
                                return carObject.getString("icon");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when nothing matches or the JSON could not be read.
        return null;
    }
}
