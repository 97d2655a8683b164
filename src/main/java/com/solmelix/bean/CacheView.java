/*
 * Holds one list row's child views in public fields for the code that builds and rebinds rows; it
 * has no behaviour of its own.
 */
package com.solmelix.bean;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmelix.view.CustomGridView;

/** The views of one list row, kept as the row's tag. */
public class CacheView {
    public ImageView imageOne, Image1;
    public LinearLayout L1, L2, linear1;
    public RelativeLayout R1;
    public Button but1;
    public TextView TOne, T1, TTwo, TThree, textview1, textview2, textview3, M_time1;
    public CustomGridView cusgridview1;
    public View viewUp, viewDown;
}
