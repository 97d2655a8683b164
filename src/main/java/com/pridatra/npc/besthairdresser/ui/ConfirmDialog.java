/*
 * A bottom-styled dialog that closes itself when the confirm_start view is tapped and then reports
 * index 1 to a registered IndexCallback. A caller creates it, sets the callback with
 * setOnItemClickListener, then shows it. The callback is read only at click time, so it can be set
 * before or after show.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solmelix.view.pager.IndexCallback;
import com.pridatra.npc.besthairdresser.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{
	
	private Context context;
	private IndexCallback listener;
	
	public ConfirmDialog(Context context) {
		super(context, R.style.DialogStyleBottom);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback runs, so the callback can open another
		// dialog or screen without this one still on top. A null callback just closes the dialog.
		switch (v.getId()) {
		case R.id.confirm_start:
			this.dismiss();
			if(listener != null)
				listener.onIndexChanged(1);
			break;
		case R.id.process_back:
			this.dismiss();
			if(listener != null)
				listener.onIndexChanged(0);
			break;
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_dialog);
		findViewById(R.id.confirm_start).setOnClickListener(this);
		// Tapping outside or pressing Back cancels the dialog without any call to the callback.
		this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
	}

	public void setOnItemClickListener(IndexCallback listener) {
		this.listener = listener;
	}
}
