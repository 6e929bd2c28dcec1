package com.privania.shoppingmall.utils.net;

import java.util.ArrayList;

/**
 * Receives the list a ParseJsonUtils list parser builds; called once per parse.
 */
public interface EntityCallBack<T> {
    void getResult(ArrayList<T> list);
}
