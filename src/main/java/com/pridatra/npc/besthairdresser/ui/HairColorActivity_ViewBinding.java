/*
 * Binds the seven views HairColorActivity marks with BindView, finding each by id under a root
 * view and casting it where the field is narrower than View. unbind sets each of those fields back
 * to null and may run only once.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.npc.besthairdresser.R;

public class HairColorActivity_ViewBinding implements Unbinder {
  private HairColorActivity target;

  /**
   * Each lookup fails if its id is missing from source or the view has the wrong type, naming the
   * field in the error.
   */
  @UiThread
  public HairColorActivity_ViewBinding(HairColorActivity target, View source) {
    this.target = target;

    target.imgPackView = Utils.findRequiredViewAsType(source, R.id.imgPackView, "field 'imgPackView'", ImageView.class);
    target.maskHairView = Utils.findRequiredViewAsType(source, R.id.maskHairView, "field 'maskHairView'", ImageView.class);
    target.colorPick = Utils.findRequiredViewAsType(source, R.id.colorPick, "field 'colorPick'", ImageView.class);
    target.saveview = Utils.findRequiredView(source, R.id.saveview, "field 'saveview'");
    target.imgBackView = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBackView'");
    target.recyclerView_color = Utils.findRequiredViewAsType(source, R.id.recyclerView_color, "field 'recyclerView_color'", RecyclerView.class);
    target.colorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'colorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HairColorActivity target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding keeps no reference to the activity afterwards.
    this.target = null;

    target.imgPackView = null;
    target.maskHairView = null;
    target.colorPick = null;
    target.saveview = null;
    target.imgBackView = null;
    target.recyclerView_color = null;
    target.colorView = null;
  }
}
