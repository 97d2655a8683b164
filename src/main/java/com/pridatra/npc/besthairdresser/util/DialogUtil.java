package com.pridatra.npc.besthairdresser.util;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

import com.pridatra.npc.besthairdresser.view.ProDialogUtil;

public class DialogUtil {
	/**
	 * Only the latest dialog is kept; showing a new one closes the one before.
	 */
	private static ProDialogUtil mDialog;

	public static void showLoading(Activity cxt, boolean cancelable) {
		dimiss();
		mDialog = new ProDialogUtil(cxt);
		mDialog.show();
		mDialog.setCancelable(cancelable);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMsg("请稍候...");

		Display display = cxt.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		// Attributes are read after show(), then the width is set to the full display width.
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes(); // 获取对话框当前的参值
		lp.width = display.getWidth(); // 宽度
		mDialog.getWindow().setAttributes(lp);
	}

	public static void dimiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
