/*
 * Callback told the new position whenever an index changes.
 */
package com.solmelix.view.pager;

public interface IndexCallback {
    void onIndexChanged(int position);

}
