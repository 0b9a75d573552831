/*
 * Groups two nested callback interfaces for clicks on list items. Each method passes the item's
 * position and the object bound to that view, and a boolean overload tells whether the press was
 * long.
 */
package com.syvitra.education.listener;

/**
 * 所有用到ItemClick的回调写这里
 */
public interface OnCustomClickListener {

    /**
     * 注册一个回调所有条目被点击的接口
     */
    public interface OnItemClickCallback<T> {
        /**
         * @param item view对应的对象
         */
        void onItemClick(int position, T item);

        /**
         * @param isLongPress 是否是长按
         */
        void onItemClick(int position, T item, boolean isLongPress);
    }

    /**
     * 注册一个（带位置）回调所有条目被点击的接口
     */
    public interface OnItemClick<T> {
        void onItemClick(int position, T item);

        void onItemClick(int position, T item, boolean isLongPress);


        /**
         * The extra leading int comes before position, so implementers must keep the two int
         * arguments in this order.
         */
        void onItemClick(int parent, int position, T item);
    }
}
