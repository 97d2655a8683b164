/*
 * Declares a one-method callback that passes an Android View to implementers.
 */
package com.pridatra.npc.besthairdresser.trp;

import android.view.View;

public interface DeleteViewOnclick {
	void deleteviewonclick(View view);
}
