/*
 * Tints a sticker bitmap passed in the launching intent, draws it onto a bundled face image at a
 * fixed anchor, and lets two seek bars recolor the result before saving. onCreate applies the
 * style-dependent tint and composes the first preview. Each seek-bar change rebuilds one adjusted
 * bitmap from its unadjusted original through shared color matrices and composes again. Previews
 * go through imageHandler. A save runs on a worker thread that writes a JPEG and hands its path to
 * finishHandler, which returns it as RESULT_OK and closes the screen.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.uitl.ConfigManager;
import com.pridatra.npc.besthairdresser.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FaceAlphaActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private int styleType;
	private ImageView imageView;
	Bitmap resultBitmap;
    private SeekBar saturationBar, 
				 rotateBar;

    /**
     * Reference width of the base image; composeBitmap scales anchor positions by 1.5 when the
     * decoded base is exactly 1.5 times this width, that is 1020 pixels.
     */
    private int baseWidth = 680;
	/**
	 * Created on the main thread, so its messages are handled there, where the ImageView may be
	 * touched.
	 */
	private Handler imageHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Bitmap bitmap = (Bitmap) msg.obj;
				imageView.setImageBitmap(bitmap);
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Lets saveBitmap, which runs on a worker thread, finish the activity on the main thread;
	 * msg.obj must be the saved file path.
	 */
	private Handler finishHandler = new Handler() {
	    public void handleMessage(Message msg) {
			Intent intent=new Intent();

			// 通过intent传递保存的图片路径
			intent.putExtra("intentkey_value", msg.obj.toString());


			// 设置结果，并进行传递
			FaceAlphaActivity.this.setResult(RESULT_OK, intent);
			FaceAlphaActivity.this.finish();
			
            super.handleMessage(msg);
        };
    };


	Bitmap baseBitmap;
	Bitmap overlayBitmap;
	// 当前颜色调整参数
	private float rotation = 1.0f, saturation = 0f, scale=0f;

	/**
	 * The overlay is centered on (marginX, marginY): its top-left corner is the anchor minus half
	 * its size. With a 1020-pixel base, a 200-pixel-wide overlay at marginX 333 lands at
	 * (int)(499.5 - 100) = 399. The width tested is that of the field baseBitmap, not of base.
	 */
	private Bitmap composeBitmap(Bitmap base, Bitmap overlay, int marginX, int marginY) {
		Bitmap newBitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
		Canvas canvas = new Canvas(newBitmap);
		int width=baseBitmap.getWidth();
		Log.i("aa",width+"==getWidth()==="+(width/baseWidth));
		if(baseWidth*1.5==width){
			canvas.drawBitmap(overlay, (int)(marginX*1.5 -overlay.getWidth() /2), (int)(marginY*1.5 -overlay.getHeight() / 2), null);
		}else{
			canvas.drawBitmap(overlay, marginX - overlay.getWidth() / 2, marginY - overlay.getHeight() / 2, null);
		}
		// The base is drawn after the overlay, so it is painted over it; the output keeps the
		// base's size and pixel config.
		canvas.drawBitmap(base, new Matrix(), null);
		Log.i("aa",base.getWidth()+"=====k==g===="+base.getHeight());
		return newBitmap;
	}

	@Override
	public void onClick(final View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.save:
			// Compressing and writing the file happen off the main thread; the screen closes later
			// through finishHandler.
			new Thread() {
				public void run() {
					// 保存本地图片
					saveBitmap(resultBitmap);
					super.run();
				}
			}.start();
			break;
		case R.id.cancel:
			finish();
		break;
		default:
			break;
		}
	}
	Bitmap adjustedOverlay;
	Bitmap adjustedBase;
	float[] tintMatrix;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransparentStatusBar();
		setContentView(R.layout.activity_faceadjust);
		// The sticker arrives as a Parcelable bitmap; the style type read next selects both its
		// tint and its anchor point.
		overlayBitmap= getIntent().getParcelableExtra("intentkey_mark");
		ImageView textMark=findViewById(R.id.white);
		styleType=getIntent().getIntExtra("intentkey_value",0);
		overlayBitmap=applyTint(overlayBitmap,styleType);
 		imageView = findViewById(R.id.imageView);
  
		saturationBar = findViewById(R.id.saturation_bar);
		rotateBar = findViewById(R.id.rotate_bar);

 
		findViewById(R.id.cancel).setOnClickListener(this);
		
		
		// Both bars run from 0 to 255 and start at 127, the neutral point for saturation and for
		// rotation. The progress is set before the listener is attached, so it starts no
		// adjustment.
		saturationBar.setMax(255);
		saturationBar.setProgress(127);
		saturationBar.setOnSeekBarChangeListener(this);
		// The tag tells onProgressChanged which adjustment a bar drives: 0 for saturation, 1 for
		// hue rotation.
		saturationBar.setTag(0);
 		
		rotateBar.setMax(255);
		rotateBar.setProgress(127);
		rotateBar.setOnSeekBarChangeListener(this);
		rotateBar.setTag(1);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and keeps no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		baseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.face_base, options);
		
		if(resultBitmap != null) {
	        resultBitmap.recycle();
	        resultBitmap = null;           
		}
//		增加人脸
		if(styleType==1){
			// Style 1 anchors the sticker at (333, 433), and every other style uses (331, 385);
			// onProgressChanged repeats the same choice.
			resultBitmap=composeBitmap(baseBitmap, overlayBitmap, 333, 433);
		}else{
			resultBitmap=composeBitmap(baseBitmap, overlayBitmap, 331, 385);
		}
  
		imageView.setImageBitmap(resultBitmap);
		
 
		findViewById(R.id.save).setOnClickListener(this);


		(ConfigManager.getInstance(this)).getBoolean("adview");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(overlayBitmap!=null) {
			  overlayBitmap.recycle();
			  overlayBitmap=null;
		}
		
		if(baseBitmap!=null) {
			 baseBitmap.recycle();
			 baseBitmap=null;
		}
		
		if(adjustedOverlay!=null) {
			 adjustedOverlay.recycle();
			 adjustedOverlay=null;
		}
		
		if(adjustedBase!=null) {
			 adjustedBase.recycle();
			 adjustedBase=null;
		}
		if(resultBitmap!=null) {
			 resultBitmap.recycle();
			 resultBitmap=null;
		}
	}
	ColorMatrix combinedMatrix;
	ColorMatrix rotateMatrix;
	ColorMatrix saturationMatrix;
	ColorMatrix scaleMatrix;
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		int id = (Integer) seekBar.getTag();
		// Until a bar has moved, each adjusted bitmap is the original itself, so the first
		// composition has one unadjusted side.
		if(adjustedOverlay==null){
			adjustedOverlay=overlayBitmap;
		}
		if(adjustedBase==null){
			adjustedBase=baseBitmap;
		}
		// Case 0 sets the overlay's saturation, case 1 the base's hue rotation (-180 to 180 degrees).
		switch (id) {
		case 0:
			// Each case rebuilds from the original bitmap rather than from the previous adjusted
			// one, so moves do not accumulate. Because the matrices are shared, the rebuilt
			// overlay also carries the current hue rotation, and the rebuilt base the current
			// saturation.
			updateSaturation(progress);
			adjustedOverlay=  applyAdjustment(overlayBitmap,id);
			break;	
		case 1:
			// Progress 127 gives 0 degrees, 0 gives -180, and 255 gives 128 * 180 / 127 ≈ 181.4.
			rotation = (progress - 127) * 180f / 127;
			adjustedBase=  applyAdjustment(baseBitmap,id);
			break;
			
		default:
			break;
		}
		if(styleType==1){
			resultBitmap = composeBitmap(adjustedBase, adjustedOverlay, 333, 433);
		}else{
			resultBitmap = composeBitmap(adjustedBase, adjustedOverlay, 331, 385);
		}
		// The preview is posted instead of set directly, so the ImageView updates on a later pass
		// of the main looper.
		Message message = new Message();
		message.obj = resultBitmap;
		message.what = 1;
		imageHandler.sendMessage(message);
	}
	/*
	 * 调整颜色，让贴纸色调统一一些
	 */
	public Bitmap applyTint(Bitmap bitmap,int styleType) {
		// 根据样式类型选择颜色矩阵，对原始图片的几个色彩通道进行缩放
		Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());  
        Canvas canvas = new Canvas(target);
	  	// Each matrix is diagonal: it multiplies red, green and blue by their own factor, adds no
	  	// offset and leaves alpha alone. Results above 255 are clamped, so with style 1 a red of
	  	// 100 becomes about 183 and a red of 150 becomes 255.
	  	if(styleType==1){
			 tintMatrix = new float[]{
					 1.828125f, 0f, 0f, 	0f, 	 0f,
					 0f, 1.703125f, 0, 		0f, 	 0f,
					 0f, 	0f, 1.671875f, 	0f, 	 0f,
					 0f, 	0f, 0f, 		1f, 	 0f
			};
		}else{
			 tintMatrix = new float[]{
					 1.7890625f, 	0f, 			0f, 		0f, 0f,
					 0f, 	 1.65625f, 		0f, 		0f, 0f,
					 0f, 	 0f, 		          1.6015625f, 0f, 0f,
					 0f,      0f,                       0f,               1f, 0f
			};
		}
		 ColorMatrix colorMatrix = new ColorMatrix();  
		 colorMatrix.set(	tintMatrix);
	  	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);  
        // The filter is built from the raw tintMatrix array; colorMatrix holds the same values.
        paint.setColorFilter(new ColorMatrixColorFilter(tintMatrix));
        canvas.drawBitmap(bitmap, new Matrix(), paint);    
		return target;
	}
	/**
	 * Only the matrix picked by adjustment is reset and rebuilt; the other two keep their state.
	 * They are combined as scale, then saturation, then rotate. The output is always ARGB_8888.
	 */
	public  Bitmap applyAdjustment(Bitmap bitmap, int adjustment){
		Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
     	//根据原始位图和颜色设置画布
  
        Canvas canvas = new Canvas(target);
		Paint paint = new Paint();
 		paint.setAntiAlias(true);
 		
		//创建ColorMatrix对象，用于调整画布颜色
		if(combinedMatrix==null){
			combinedMatrix = new ColorMatrix();
		}
		if(rotateMatrix == null) {
			rotateMatrix = new ColorMatrix();
		}
		if(saturationMatrix == null) {
			saturationMatrix = new ColorMatrix();
		}
		if(scaleMatrix == null) {
			scaleMatrix = new ColorMatrix();
		}
 		switch (adjustment) {
		case 0:
			saturationMatrix.reset();
			// 调整饱和度，颜色矩阵调整要注意参数区间
			saturationMatrix.setSaturation(saturation);
			break;
			
		case 1:
			rotateMatrix.reset(); 
            rotateMatrix.setRotate(0, rotation);  
            rotateMatrix.setRotate(1, rotation);  
            rotateMatrix.setRotate(2, rotation);  
 			break;
		case 2:
			scaleMatrix.reset();
			scaleMatrix.setScale(scale, scale, scale, 1);
			break;
		default:
			break;
		}
		// Reset first, so the combination never includes a previous call's result.
		combinedMatrix.reset();
		combinedMatrix.postConcat(scaleMatrix);
		combinedMatrix.postConcat(saturationMatrix);
		combinedMatrix.postConcat(rotateMatrix); 
 
		// 创建颜色过滤器
		//把颜色过滤器设置到画笔上
		paint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
		// 把原图画到画布上，这样颜色调整后的版本就出来了
		canvas.drawBitmap(bitmap, 0, 0, paint);
		// 返回调整后的图。
		return target;
	}
	 /* 
	 * 保存图片 
	 * @param bmp 
	 */  
	public void saveBitmap(Bitmap bmp){ 

		// mkdir creates only this one folder under the external storage root. The file name is the
		// current time in milliseconds, so saves made in different milliseconds never share a
		// name.
		File appDir = new File(Environment.getExternalStorageDirectory(), "NPCPanda");
		if (!appDir.exists()) {
		    appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		try {
		   FileOutputStream fos = new FileOutputStream(file);
		   // Quality 100 is the highest JPEG setting, and the JPEG keeps no alpha.
		   bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		   fos.flush();
		   fos.close();
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		    return;
		} catch (IOException e) {
		    e.printStackTrace();
		    return;
		}
		// The path is sent only when the file was written; after a failure the screen stays open.
		Message msg=new Message();
		msg.what=1;
		msg.obj=file.getAbsolutePath();
		finishHandler.sendMessage(msg);
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	public void updateSaturation(int progress){
		// Progress 127 gives 1.0 (colors unchanged), 0 gives 0 (grayscale), and 255 gives about
		// 2.01.
		saturation = progress * 1.0f / 127;
	}

	public void showAD(View view) {

	}

	@SuppressLint("InlinedApi")
	public void setTransparentStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上版本开启沉浸式
			this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

}
