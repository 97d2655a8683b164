/*
 * Shows a cancelable dialog with two buttons: cancel only closes it, while share closes it and
 * then reports index 2 to the callback set through setOnItemClickListener, if one was set.
 */
package com.pridatra.npc.besthairdresser.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solmelix.view.pager.IndexCallback;
import com.pridatra.npc.besthairdresser.R;

public class OptionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private IndexCallback listener;

    public OptionDialog(Context context) {
        super(context, R.style.custom_dialog2);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            dismiss();
        } else if (id == R.id.shareButton) {
            dismiss();
            if (listener != null) {
                // Index 2 is the only value this dialog ever reports; without a registered
                // listener the share tap just closes the dialog.
                listener.onIndexChanged(2);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_hair_option);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Listeners are attached after setContentView because findViewById needs the inflated
        // layout.
        findViewById(R.id.shareButton).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    public void setOnItemClickListener(IndexCallback indexCallback) {
        this.listener = indexCallback;
    }
}
