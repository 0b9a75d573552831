/*
 * Holds the number of cards selected in the unactivated list as LiveData, starting at 0 so
 * observers get a value at once.
 */
package com.syvitra.education.view;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 卡片页共享数据：未激活列表里选中的卡片数，0 表示没有选中。
 */
public class CardViewModel extends ViewModel {
    private final MutableLiveData<Integer> selectCount = new MutableLiveData<>(0);

    public MutableLiveData<Integer> getSelectCount() {
        return selectCount;
    }
}
