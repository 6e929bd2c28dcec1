/*
 * Orders city beans by their first-letter key alone: "@" comes ahead of everything, "#" after
 * everything, and other letters follow String.compareTo, so "@" < "A" < "Z" < "#".
 */
package com.privania.shoppingmall.view.cinemaCityPicker;

import com.privania.shoppingmall.javaBeans.CinemaCityBean;

import java.util.Comparator;

/**
 * 功能:主要用来对ListView里面的数据根据ABCDEFG...来排序
 *
 */
public class PinyinComparator implements Comparator<CinemaCityBean> {
    public int compare(CinemaCityBean o1, CinemaCityBean o2) {
        // Cities sharing a letter compare equal, so a stable sort keeps their incoming order
        // within each letter group.
        if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
            return 0;
        } else if (o1.getFirstLetter().equals("@")
                || o2.getFirstLetter().equals("#")) {
            return -1;
        } else if (o1.getFirstLetter().equals("#")
                || o2.getFirstLetter().equals("@")) {
            return 1;
        } else {
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }
    }

}
