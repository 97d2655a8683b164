/*
 * Receives a rotation step in degrees and its focus point.
 */
package com.pridatra.npc.besthairdresser.view.photoview;

interface RotationListener {
    void onRotate(float degree, float focusX, float focusY);
}
