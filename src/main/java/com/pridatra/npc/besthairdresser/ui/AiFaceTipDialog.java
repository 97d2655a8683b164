/*
 * Shows the ai_face_tip_dialog layout as a cancelable dialog. A tap on saveview dismisses it and
 * reports index 1 to an optional listener. Back or a touch outside closes it without notifying the
 * listener.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmelix.view.impl.OnItemClickListener;
import com.solmelix.view.photoview.PhotoView;
import com.pridatra.npc.besthairdresser.R;

public class AiFaceTipDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private PhotoView photoView;
    private TextView weixinView,zhifuboView;
    private OnItemClickListener listener;

    /**
     * Uses the MyDialog style; the second constructor takes any theme instead.
     */
    public AiFaceTipDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public AiFaceTipDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_face_tip_dialog);

        findViewById(R.id.saveview).setOnClickListener(this);
        setCanceledOnTouchOutside(true);// 外部点击取消
        setCancelable(true);

    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    /**
     * Dismisses before calling the listener, and a null listener makes a tap just close the
     * dialog. Index 0 belongs to allview, which onCreate does not register, so this dialog's own
     * wiring sends only index 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.allview:{
                dismiss();
                if(listener != null){
                    listener.onItemClick(0);
                }

            }break;
            case R.id.saveview:{
                dismiss();
                if(listener != null){
                    listener.onItemClick(1);
                }

            }break;
        }
    }
}
