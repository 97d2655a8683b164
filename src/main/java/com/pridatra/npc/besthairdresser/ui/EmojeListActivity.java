/*
 * Shows a list of items fetched from a paged HTTP endpoint and marks those whose Name matches a
 * row already stored in the local subject-type table. onCreate reads the stored rows into records.
 * setupList then either requests page 0 or, when the last request was at most five minutes ago and
 * a cached response exists, replays that cached JSON. A page 0 response replaces the adapter's
 * list and is cached under headUrl, other pages are appended, and both paths end by marking
 * matches. Leaving by the back key or the up button returns result 1 when the adapter's hintShown
 * flag is set, otherwise 0.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.ImageSaver;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.SubjectListAdapter;
import com.pridatra.npc.besthairdresser.db.DatabaseManager;
import com.pridatra.npc.besthairdresser.db.DbContract;
import com.pridatra.npc.besthairdresser.model.ItemInfo;
import com.pridatra.npc.besthairdresser.model.ItemListResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojeListActivity extends AppCompatActivity implements View.OnClickListener{
	SubjectListAdapter adapter;

	private ActionBar actionBar;
	private ListView listView;
	/**
	 * Rows parsed from the subject-type content provider in onCreate; it stays null when the query
	 * gives no cursor or no rows.
	 */
	List<ContentValues> records;
	/**
	 * Used only as the cache key for saved responses; the request URL in loadPage adds the package
	 * name, size and page to the same prefix.
	 */
	String headUrl="http://app.headstyle.example/OldCode/select_head_url.php??_package=";
	List<ItemInfo> items=new ArrayList<>();
	private void setupList(){
		
		listView=findViewById(R.id.list);
		adapter=new SubjectListAdapter();
		adapter.setContext(this);
		adapter.setClickListener(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);

		// The stored timestamp is in milliseconds and reads as 0 when none has been saved yet,
		// which forces a network load.
		long lastLoadTime = ConfigManager.getInstance(this).getLong(EmojeListActivity.class.getName()+"_Http");
		long elapsed =System.currentTimeMillis() -lastLoadTime;
		// Integer division rounds minutes down: 6 minutes elapsed gives 360000/1000/60 = 6 > 5 and
		// reloads, while 5 minutes 59 seconds gives 5 and goes to the cache.
		if(lastLoadTime==0||elapsed/1000/60>5) {
			loadPage(page);
			// The time is recorded when the request is sent, not when it succeeds, so a failed
			// request still holds off the next network load for five minutes.
			ConfigManager.getInstance(this).putLong(EmojeListActivity.class.getName()+"_Http", System.currentTimeMillis());
		}else {//五分钟内优先使用缓存
			boolean cached=ImageSaver.hasCache(this, headUrl);
			if(cached){
				String json;
				json=ImageSaver.readCache(this, headUrl);
				handleResponse(json);
				// Set after handleResponse, so the cached page is handled as page 0 (replace and
				// re-cache) and later loads count as further pages.
				page=1;
			}else{
				loadPage(page);
			}

		}
	 
		 
	}

	/**
	 * Handles cached JSON the same way loadPage's success callback handles a network response, but
	 * it reads the page field instead of a parameter.
	 */
	void handleResponse(String json){
		
		try {
			ItemListResponse objRes= JsonUtil.fromJson(json.toString(), ItemListResponse.class);
			if(objRes.J_return) {
				// Page 0 replaces the list and refreshes the cache; any other page appends to the
				// adapter's current list, so items from earlier pages are kept.
				if(page==0) {
					adapter.setItems(objRes.J_data);
					ImageSaver.saveCache(this, json, headUrl);
				}else {
					 List<ItemInfo> listInfos = adapter.getItems();
					 for (int i = 0; i < objRes.J_data.size(); i++) {
					 	listInfos.add(objRes.J_data.get(i));
					 }
					adapter.setItems(listInfos);
				}
				adapter.notifyDataSetChanged();
				
				try {
					if(objRes.J_data.size()>0){ }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				ToastUtil.show(EmojeListActivity.this, R.string.neterror, 2000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Runs even when parsing failed, so items already in the adapter are still checked
			// against records.
			markSelected(records, adapter.getItems());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only a child started with request code 1 that reports result 1 closes this screen, and
		// result 1 is passed on to this screen's caller.
		if(requestCode==1&&resultCode==1){
			Intent intent=new Intent();
			
			// 设置结果，并进行传递   
			this.setResult(1, intent); 
			
			// 关闭当前的Activity
			finish();
		}
	}
	
	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTransparentStatusBar();
		Cursor cursor = getContentResolver().query(DbContract.SUBJECT_TYPE_URI, null, null, null, null);
		if(cursor!=null){
			if(cursor.getCount()!=0){
				records =DatabaseManager.getInstance(this).parseTypeSubjects(cursor);
			}else{
				cursor.close();
			}
		}
		setContentView(R.layout.activity_subject_list);

		// Records are loaded before this call because a cached response is handled inside
		// setupList and marks items against them; the layout must already be set for findViewById.
		setupList();
		
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		this.actionBar.setTitle(R.string.app_subject);
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Returning true consumes the back key, so the default back handling does not run and the
	  // result set here is the one delivered.
	  if(keyCode== KeyEvent.KEYCODE_BACK) {
		
		  Intent intent=new Intent();
		  
		  // 设置结果，并进行传递
		  if(adapter.hintShown){
			  
			  this.setResult(1, intent);
		  }else{
			  this.setResult(0, intent);
		  }
		  // 关闭当前的Activity
	      finish();
	      // true代表返回键被捕获
	      return true;
	  }
	  return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Uses the same result rule as the back key; the call still falls through to super after
		// finish.
		if(item.getItemId() == android.R.id.home) {
			Intent intent=new Intent();
			
			try {
				// 设置结果，并进行传递
				if(adapter.hintShown){
					
					this.setResult(1, intent);
				}else{
					this.setResult(0, intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 关闭当前的Activity
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public void loadPage( final int page){
		// Each request asks for up to 50 items; the callback uses this argument as its page, which
		// can differ from the page field that handleResponse reads.
		HttpMannanger.getSafeHttp(
				EmojeListActivity.this,
				  "http://app.headstyle.example/OldCode/select_head_url.php??_package="+getApplication().getPackageName()+"&size=50&page="+page,
				new HttpCallBack() {

					@Override
					public void onBackListenerSuceesse(Object obj) {
						try {
							ItemListResponse objRes= JsonUtil.fromJson(obj.toString(), ItemListResponse.class);

							if(objRes.J_return) {
								if(page==0) {
									adapter.setItems(objRes.J_data);
									ImageSaver.saveCache(EmojeListActivity.this, obj.toString(), headUrl);
								}else {
									List<ItemInfo> listInfos = adapter.getItems();
									for (int i = 0; i < objRes.J_data.size(); i++) {
										listInfos.add(objRes.J_data.get(i));
									}
									adapter.setItems(listInfos);
								}
								adapter.notifyDataSetChanged();

								try {
									if(objRes.J_data.size()>0){ }
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else {
								ToastUtil.show(EmojeListActivity.this, R.string.neterror, 2000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							markSelected(records, adapter.getItems());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onBackListenerFailer(Object obj) {
						ToastShowUtil.toast(EmojeListActivity.this,obj.toString());
					}

					@Override
					public void onBackListenerSafeNetError(Object obj) {
						ToastShowUtil.toast(EmojeListActivity.this,obj.toString());
					}
				}
		);
	}
	/**
	 * Page requested by setupList; it stays 0 until a cached response has been shown, after which
	 * it is 1.
	 */
	private int page=0;
	@SuppressLint("InlinedApi")
	public void setTransparentStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上版本开启沉浸式
			this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
	/*
	 * 标记数据库中已有的主题
	 */
	void markSelected(List<ContentValues> records, List<ItemInfo> items) {
		// Compares every item with every record, so the cost is items times records; a match sets
		// mark to 1, and nothing here resets it to 0.
		for (ItemInfo item : items) {
			for (ContentValues record : records) {
				if (record.getAsString("Name").equals(item.Name))
					item.mark=1;
			}
		}
		adapter.notifyDataSetChanged();
	}
}
