/*
 * Shows the madeobj_dialog_ui layout with three tappable areas, allview, weixin and zhifubo. A tap
 * dismisses the dialog and then reports index 0, 1 or 2 to an optional listener. Back and outside
 * touches are disabled, so the user can leave only through one of these views.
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

public class MadeSexDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private PhotoView photoView;
    private TextView weixinView,zhifuboView;
    private OnItemClickListener listener;

    public MadeSexDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public MadeSexDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.madeobj_dialog_ui);

        weixinView = findViewById(R.id.weixin);
        zhifuboView = findViewById(R.id.zhifubo);
        findViewById(R.id.allview).setOnClickListener(this);
        weixinView.setOnClickListener(this);
        zhifuboView.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        // 设置点击屏幕Dialog不消失
        setCancelable(false);

    }

    /**
     * May be left null; onClick checks it before each call.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    /**
     * Each branch dismisses first and then calls the listener if one is set; with no listener a
     * tap only closes the dialog. The index is the caller's only way to tell the three views
     * apart.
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
            case R.id.weixin:{
                dismiss();
                if(listener != null){
                    listener.onItemClick(1);
                }

            }break;
            case R.id.zhifubo:{
                dismiss();
                if(listener != null){
                    listener.onItemClick(2);
                }

            }break;
        }
    }
}
