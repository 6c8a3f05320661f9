/*
 * Builds province and city picker items from one string resource in which provinces are separated
 * by "!!!", a province name is separated from its cities by "!!", and cities are separated by "!".
 * Both methods re-split the whole resource on every call and number items from 1 in list order.
 */
package cc.mellanor.utils;

import android.content.Context;

import cc.andtools.wheelview.Item;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressList {
    public static ArrayList<Item> getProvinces(Context context) {
        String[] single_province_city = context.getResources().getString(R.string.province_and_city).split("!!!");
        ArrayList<Item> list = new ArrayList<>();
        String province;
        for (int i = 0, len = single_province_city.length; i < len; i++) {
            province = single_province_city[i].split("!!")[0];
            Item i3 = new Item();
            i3.setId("" + (i + 1));
            i3.setName(province);
            list.add(i3);
        }
        return list;
    }
    public static ArrayList<Item> getCityByProvince(Context context, String provinceStr){
        HashMap<String, List<Item>> mCityMap = new HashMap<>();
        String[] single_province_city = context.getResources().getString(R.string.province_and_city).split("!!!");
        String province,citystr[];
        for (int i = 0, len = single_province_city.length; i < len; i++) {
            province = single_province_city[i].split("!!")[0];
            // Each entry must contain "!!", since index 1 is read directly; for an entry "A!!x!y"
            // the province is "A" and the cities are x with id 1 and y with id 2.
            citystr = single_province_city[i].split("!!")[1].split("!");
            ArrayList<Item> list = new ArrayList<>();
            for (int j = 0, lenth = citystr.length; j < lenth; j++) {
                Item i3 = new Item();
                i3.setId("" + (j + 1));
                i3.setName(citystr[j]);
                list.add(i3);
            }
            mCityMap.put(province, list);
        }
        // The map is keyed by exact province name, so the argument must match the resource text
        // character for character.
        List<Item> list= mCityMap.get(provinceStr);
        ArrayList<Item> arrList=new ArrayList<>();
        for (int i = 0, lenths = list.size(); i < lenths; i++) {
            arrList.add(list.get(i));
        }
        return arrList;
    }
}
