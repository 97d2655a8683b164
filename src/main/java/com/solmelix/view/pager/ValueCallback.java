/*
 * Callback that delivers one untyped result object to its receiver.
 */
package com.solmelix.view.pager;

public interface ValueCallback{
    void onResult(Object object);
}
