package com.privania.shoppingmall.utils.net;

/**
 * Receives the single object a ParseJsonUtils object parser builds; the receiver casts it to T.
 */
public interface EntityCallBackOj<T> {
    void getResult(Object obj);
}
