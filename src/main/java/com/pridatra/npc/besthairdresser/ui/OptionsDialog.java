/*
 * A bottom-styled dialog offering three choices. Each choice closes the dialog and reports a fixed
 * index through IndexCallback: 0 for process_back, 1 for go_hall and 2 for back_to_main. The
 * caller registers the callback with setOnItemClickListener and then shows the dialog.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmelix.view.pager.IndexCallback;
import com.pridatra.npc.besthairdresser.R;

public class OptionsDialog extends Dialog implements View.OnClickListener{
	
	private Context context;
	private TextView firstButton;
	private TextView secondButton;
	
	private IndexCallback listener;
	
	public OptionsDialog(Context context) {
		super(context, R.style.DialogStyleBottom);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Each case dismisses before notifying, so the callback runs with the dialog already
		// closing. With no callback set, a tap only closes the dialog.
		switch (v.getId()) {
		case R.id.process_back:
			this.dismiss();
			if(listener != null)
				listener.onIndexChanged(0);
			break;
		case R.id.go_hall:
			this.dismiss();
			if(listener != null)
				listener.onIndexChanged(1);
			break;
		case R.id.back_to_main:
			this.dismiss();
			if(listener != null)
				listener.onIndexChanged(2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.processing_options);
		firstButton = findViewById(R.id.go_hall);
		secondButton = findViewById(R.id.back_to_main);
		findViewById(R.id.process_back).setOnClickListener(this);
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		
		// Outside taps and Back are both disabled, so the three buttons are the only way out, and
		// each of them reports its index.
		this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
	}

	public void setOnItemClickListener(IndexCallback listener) {
		this.listener = listener;
	}
}
