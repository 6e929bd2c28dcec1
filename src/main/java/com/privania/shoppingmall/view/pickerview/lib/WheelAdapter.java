/*
 * Gives wheel items by index, their count, and an item's index.
 */
package com.privania.shoppingmall.view.pickerview.lib;

public interface WheelAdapter<T> {
    T getItem(int index);

    int getItemsCount();

    int indexOf(T o);
}
