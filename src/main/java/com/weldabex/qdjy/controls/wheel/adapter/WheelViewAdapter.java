package com.weldabex.qdjy.controls.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
    /**
     * 获取视图数
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获取指定位置的视图
     * @param index the item index
     * @param convertView 可显示或重新使用的现有视图（如果有）
     * @param parent the wheel-specific ViewGroup
     * @return 位置ID的轮项目视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 项目为空时获取的视图
     * @param convertView 可显示或重新使用的现有视图（如果有）
     * @param parent （如果存在）轮-特定视图组
     * @return 空项目视图或null。
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     *注册一个DataSetObserver，当DataSet中的数据更改时得到通知。
     * @param observer DataSetObserver对象
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册数据集的DataSetObserver。
     * @param observer the DataSetObserver which should be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
