/*
 * Contract for card-pager adapters: a base elevation, the CardView at each position, and the page
 * count.
 */
package com.privania.shoppingmall.adapter;

import android.support.v7.widget.CardView;

public interface FilmCardAdapter {

    int MAX_ELEVATION_FACTOR = 3;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
