/*
 * Shows one image in a dialog, either loaded from a string through Glide or set from a drawable
 * resource and animated, after which the dialog cancels itself. onCreate binds photoView, so
 * setimagepath and startAnim must be called after the dialog has been shown.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.R;

public class ImageDialog extends Dialog {

    private Context context;
    private ImageView photoView;

    public ImageDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    public ImageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagedialog_ui);

        photoView = findViewById(R.id.imageview);
    }

    /**
     * Load errors that Glide throws synchronously are caught and printed, leaving the dialog
     * without an image.
     */
    public void setimagepath(String imagepath){
        try{
            Glide.with(context).load(imagepath).into(photoView);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public void startAnim(int resid){

        photoView.setImageResource(resid);
        // Pivots at half the view's own width and height, so the image shrinks toward its center
        // to half size over 2000 ms; growAnimation reverses that, giving about 4 seconds before
        // the dialog closes.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f,0.5f,1.0f,0.5f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        ScaleAnimation growAnimation = new ScaleAnimation(0.5f,1.0f,0.5f,1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(2000);
        growAnimation.setDuration(2000);
        photoView.startAnimation(scaleAnimation);
        // shrink first, then grow back, then close the dialog
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                photoView.startAnimation(growAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        growAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses cancel rather than dismiss, so any cancel listener set on the dialog is
                // also notified.
                ImageDialog.this.cancel();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }



}
