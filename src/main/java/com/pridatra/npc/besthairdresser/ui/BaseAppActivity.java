/*
 * Gives subclasses a fixed setup order: initWindow runs first, then the layout from getLayoutId,
 * then ButterKnife binding, then initViews, so initViews can use the bound fields. It also closes
 * the screen on the toolbar home item and fades out on back. It offers a static helper that passes
 * a value to a callback on the main thread, and a helper that adds an animated ad view inside a
 * SmartRefreshLayout classic header.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.callback.ResultCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseAppActivity extends AppCompatActivity {
    /**
     * Animation taken from the header's ad image and started by the pre-draw listener; each call
     * to setupRefreshHeader replaces it.
     */
    private AnimationDrawable loadingAnimation;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(this.getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }


    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void initWindow();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the Up item but still passes the item to the superclass and returns the
        // superclass's result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // emits the data on a background scheduler and delivers it to the callback on the main thread
    public static void emitOnMainThread(final Object data, final ResultCallback callback) {
        // In RxJava 2 a null data value makes onNext signal an error, which goes to the empty
        // error consumer, so the callback is not called.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                e.onNext(data);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (callback != null) {
                    callback.onResult(o);
                }

            }
        }, Functions.emptyConsumer(), new Action() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back press has been handled; 0 means no enter animation and fade_out is
        // used as the exit animation.
        overridePendingTransition(0,R.anim.fade_out);
    }
    /**
     * The ad image's drawable must be an AnimationDrawable, or the cast throws. start() is called
     * on every pre-draw, and the listener returns true so drawing goes ahead.
     */
    public void setupRefreshHeader(SmartRefreshLayout smartRefreshLayout){
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        ViewGroup headerView = (ViewGroup) smartRefreshLayout.getRefreshHeader().getView();
        View adview = this.getLayoutInflater().inflate(R.layout.adview_layout, null);
        ImageView iv_ad = adview.findViewById(R.id.iv_ad);
        loadingAnimation = (AnimationDrawable) iv_ad.getDrawable();
        iv_ad.getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                loadingAnimation.start();
                                return true;
                            }
                        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        headerView.addView(adview, layoutParams);
    }
}
