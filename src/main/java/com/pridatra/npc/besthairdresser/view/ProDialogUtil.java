/*
 * Progress dialog whose layout holds a spinner and a message view. The message can be set as
 * literal text or as a string resource id, but only once the dialog has been created.
 */
package com.pridatra.npc.besthairdresser.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridatra.npc.besthairdresser.R;

public class ProDialogUtil extends Dialog {

	private Context context;
	private ProgressBar mProgressBar;
	TextView msgView;
	private ImageView imageView;
	public ProDialogUtil(Context context, int theme) {
		super(context, theme);

		this.context = context;
	}
	public ProDialogUtil(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
	}
	


	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progerss_ui);

		mProgressBar = findViewById(R.id.progressBar1);
		msgView = findViewById(R.id.tipview);
	}

	/**
	 * msgView is assigned only in onCreate, so calling this before the dialog is shown fails. An
	 * Integer goes to setText(int) as a string resource id, and any other type is ignored.
	 */
	public void setMsg(Object message)
	{
		if(message instanceof String){
			msgView.setText(message.toString());
		}else if(message instanceof Integer){
			msgView.setText(Integer.parseInt(message.toString()));
		}
	}


}
