/*
 * Callback that receives a rotation angle together with an x and y coordinate.
 */
package com.pridatra.npc.besthairdresser.view.photoview;

 interface OnRotateListener {
    void onRotate(float angle, float x, float y);
}
