/*
 * Single-method callback that receives a selected item's index.
 */
package com.privania.shoppingmall.view.pickerview.lib;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
