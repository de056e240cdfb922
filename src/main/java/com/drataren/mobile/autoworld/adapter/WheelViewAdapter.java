package com.drataren.mobile.autoworld.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类似于listView的适配器，用于提供WheelView数据，如果要自定义WheelView的风格或者内容建议自己实现WheelViewAdapter
 */
public interface WheelViewAdapter {
    /**
     * 获取item数
     */
    int getItemsCount();

    /**
     * 获取item视图
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取空的item视图
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册数据集观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册数据集观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
