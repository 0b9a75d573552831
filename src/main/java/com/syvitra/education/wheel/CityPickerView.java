/*
 * Shows two NumberPickers side by side: provinces on the left, and the chosen province's districts
 * on the right, with both levels held as Province objects. initProvinceList fills both wheels.
 * Moving the province wheel refills the city wheel from getCityList and returns it to the first
 * row. getProvinceStr and getCityStr read the names at the current wheel positions, and return an
 * empty string when the matching list is empty.
 */
package com.syvitra.education.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.syvitra.education.mvp.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择滚轮：左边省，右边所选省的市（省的 districts）。
 */
public class CityPickerView extends LinearLayout {
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private List<Province> mProvinceList = new ArrayList<>();

    public CityPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = addPicker();
        cityPicker = addPicker();
        // Every province change rebuilds the city names and resets the city wheel to 0, so a city
        // index from the old list is never used with the new one.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> setNames(cityPicker, getCityList()));
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        //只能滚动选择，不弹输入法
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives each wheel half of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void initProvinceList(List<Province> provinceList) {
        // The list is kept by reference; the wheels only pick up new names when this method runs
        // again.
        mProvinceList = provinceList;
        setNames(provincePicker, provinceList);
        // Must follow filling the province wheel, because getCityList reads that wheel's current
        // value, which setNames has just reset to 0.
        setNames(cityPicker, getCityList());
    }

    /**
     * An empty list leaves one blank row, since a NumberPicker always shows a value.
     */
    private static void setNames(NumberPicker picker, List<Province> list) {
        String[] names = new String[Math.max(1, list.size())];
        // Placeholder for an empty list; when the list has names, the loop overwrites it with the
        // first one.
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        // Detaches the old names before the range changes, so the picker is never left pairing the
        // new range with an old array of a different length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    private List<Province> getCityList() {
        // An empty province list and a province whose districts are null both give an empty list,
        // which setNames shows as a single blank row.
        if (mProvinceList.isEmpty() || mProvinceList.get(provincePicker.getValue()).getDistricts() == null) {
            return new ArrayList<>();
        }
        return mProvinceList.get(provincePicker.getValue()).getDistricts();
    }

    public String getProvinceStr() {
        return mProvinceList.isEmpty() ? "" : mProvinceList.get(provincePicker.getValue()).getName();
    }

    public String getCityStr() {
        List<Province> cityList = getCityList();
        // An empty city list returns "" rather than looking up the blank placeholder row.
        return cityList.isEmpty() ? "" : cityList.get(cityPicker.getValue()).getName();
    }
}
