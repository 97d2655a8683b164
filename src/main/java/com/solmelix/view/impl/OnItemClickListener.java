/*
 * Callback that receives the position of a clicked item.
 */
package com.solmelix.view.impl;

public interface OnItemClickListener {
    void onItemClick(int position);
}
