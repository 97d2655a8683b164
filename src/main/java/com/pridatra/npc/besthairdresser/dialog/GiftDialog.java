/*
 * Shows a bottom popup where the user pages through gifts, picks one and sends it against a
 * balance kept in ConfigManager. showGiftPanel builds the popup once and, while no pages are
 * loaded, fetches the gift list. A successful response is split into pages of eight by
 * splitIntoPages and turned by initGiftData into a ViewPager of GridViews with a blank spacer page
 * at each end. A row of dots tracks the current page. A tap on any page clears the selection on
 * every other page through giftAdapters. onClick handles the send, recharge and free-gift buttons,
 * routing to the login or recharge screens when needed and reporting sends to the listener set by
 * setGiftListener.
 */
package com.pridatra.npc.besthairdresser.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solmelix.uitl.GsonUtil;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.Utils;
import com.pridatra.npc.besthairdresser.App;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.ViewPagerAdapter;
import com.pridatra.npc.besthairdresser.ui.LoginActivity;
import com.pridatra.npc.besthairdresser.ui.RechargeActivity;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog implements View.OnClickListener {
    private PopupWindow popupWindow;
    /**
     * Pager pages: a blank spacer, one GridView per gift page, then another spacer.
     */
    private ArrayList<View> giftpageViews;
    private LinearLayout giftlayout_point;
    /**
     * One dot per pager page, indexed like giftpageViews; the first and last dots are hidden.
     */
    private List<ImageView> giftpointViews;
    /**
     * Adapters of the gift pages in page order, rebuilt by Init_viewPager; used to clear
     * selections and to find the selected gift when sending.
     */
    List<GiftAdapter> giftAdapters = new ArrayList<>();
    ViewPager  giftPager;
    private Activity activity;
    /**
     * Gifts split into pages of at most giftsPerPage; it stays empty until a fetch succeeds, and
     * showGiftPanel checks that to decide whether to fetch.
     */
    List<List<GiftBean>> giftPages = new ArrayList<List<GiftBean>>();
    private int giftsPerPage = 8;
    /**
     * Zero-based index of the gift page on screen, which is the pager position minus the leading
     * spacer.
     */
    int currentGiftPage=0;
    TextView   balanceView;
    /**
     * May be null; the button handlers check it before calling.
     */
    OnBackGiftLinener mGiftLinstener;

    /**
     * Requests the gift list. On success with J_return true it rebuilds the pages and the pager,
     * and any other response is dropped. Both failure callbacks only show a toast with the reason.
     */
    private void getGiftData(final Context context) {
        String url = "http://api.example/Zuowen/Service/getGiftData.php";
        LogUtil.LogInfo("jzj", url);

        HttpMannanger.getSafeHttp(context, url, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object reslut) {
                GiftBeseBean   giftBeseBean= GsonUtil.GsonToBean(reslut.toString(), GiftBeseBean.class);
                  if(giftBeseBean.J_return){
                      splitIntoPages(giftBeseBean.J_data);
                      initGiftData();
                  }
            }

            @Override

            public void onBackListenerFailer(Object reason) {
                ToastShowUtil.toast(context, reason.toString());
            }

            @Override
            public void onBackListenerSafeNetError(Object safeError) {
                ToastShowUtil.toast(context, safeError.toString());
            }

        });
    }
    /**
     * Stores the activity that the other methods use. The popup and its views are created only on
     * the first call and reused after that.
     */
    public void  showGiftPanel(final Activity activity , View view){
        this.activity=activity;

        if (popupWindow == null)
        {

            View contentView = activity.getLayoutInflater().inflate(R.layout.gift_ui, null);

            giftlayout_point = contentView.findViewById(R.id.iv_image);
            giftPager = contentView.findViewById(R.id.vp_contains);
            balanceView=contentView.findViewById(R.id.blanceview);
            contentView.findViewById(R.id.chongzhi).setOnClickListener(this);
            contentView.findViewById(R.id.sendgif).setOnClickListener(this);
            contentView.findViewById(R.id.iv_freegif).setOnClickListener(this);

            // The free-gift button is shown only when the stored "adview" flag is true.
            if(!ConfigManager.getInstance( activity).getBoolean("adview")){
                contentView.findViewById(R.id.iv_freegif).setVisibility(View.GONE);
            }else{
                contentView.findViewById(R.id.iv_freegif).setVisibility(View.VISIBLE);
            }


            // Full width and 300 dp tall, shown at the bottom of the given view's window by
            // showAtLocation below.
            popupWindow = new PopupWindow(contentView,WindowManager.LayoutParams.MATCH_PARENT ,Utils.dp2Px(300));
            //设置点击窗口外边窗口消失
            popupWindow.setOutsideTouchable(true);
            //设置此参数获得焦点，否则无法点击
            popupWindow.setFocusable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                }
            });

        }
        // Fetched on the first open, and again while an earlier open brought none (e.g. a network error).
        if (giftPages.isEmpty()) {
            getGiftData(activity);
        }


        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0,0);


        // The balance text is refreshed on every open from the stored "User_King" value; any
        // exception while setting it is only printed.
        try{
            balanceView.setText("余额："+ConfigManager.getInstance( activity).getString("User_King"));
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The spacers at both ends let onPageSelected bounce back, so gift page i sits at pager
     * position i + 1.
     */
    private void Init_viewPager(List<List<GiftBean>> pages, Activity activity) {
        giftpageViews = new ArrayList<View>();
        View nullView1 = new View(activity);
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        giftpageViews.add(nullView1);
        giftAdapters.clear();
        for (int i = 0; i < pages.size();i++) {
            GridView view = new GridView(activity);
            GiftAdapter adapter = new GiftAdapter(activity, pages.get(i));
            view.setAdapter(adapter);
            giftAdapters.add(adapter);
            // The listener's adapter parameter shadows the local one. It clears every other page's
            // selection and sets the tapped one, so at most one gift is selected across pages.
            adapter.setOnItemClickListener(new GiftAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, GiftBean gift, int position, GiftAdapter adapter) {
                    Log.i("aa","=========="+position);
                    for (GiftAdapter  giftAdapter:giftAdapters){
                          if(giftAdapter !=adapter){
                              giftAdapter.setindex(-1);
                          }else{
                              adapter.setindex(position);
                          }
                    }
                    }
            });
            // Four columns with giftsPerPage at 8 give two rows per page.
            view.setNumColumns(4);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(Color.TRANSPARENT);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            giftpageViews.add(view);
        }
        View nullView2 = new View(activity);
        //给nullView设置背景透明
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        giftpageViews.add(nullView2);
        Init_GiftPoint(activity);
    }

    private void Init_GiftPoint(Activity activity) {
        giftpointViews = new ArrayList<ImageView>();
        ImageView imageView;
        // Old dots are removed so a rebuilt pager gets a fresh set matching giftpageViews.
        giftlayout_point.removeAllViews();
        for (int i = 0; i < giftpageViews.size(); i++) {
            imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.point_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            //添加到布局中
            giftlayout_point.addView(imageView, layoutParams);
            // Spacer pages get hidden dots. The dot at index 1, the first gift page, starts
            // selected to match setCurrentItem(1) in initGiftData.
            if (i == 0 || i == giftpageViews.size() - 1) {
                imageView.setVisibility(View.GONE);
            }

            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.point_select);
            }

            giftpointViews.add(imageView);
        }
    }
    private void splitIntoPages(List<GiftBean> data) {

        giftPages.clear();
        int giftCount=data.size();
        // Integer division runs before Math.ceil, so the loop goes one page past the full ones to
        // pick up any remainder. With 20 gifts, 20 / 8 = 2, and pages 0, 1 and 2 hold 8, 8 and 4.
        // With 16 gifts, page 2 comes out empty and is skipped.
        int pageCount	=(int) Math.ceil(giftCount / giftsPerPage);
        for (int page= 0; page <= pageCount; page++) {
            List<GiftBean> list=getPage(page,data);
            if(list==null || list.size()==0){
                continue;
            }
            giftPages.add(list);
        }
    }

    /**
     * Returns a copy of the elements from currentPage*giftsPerPage up to end, with end clipped to
     * the list size. The caller keeps currentPage at or below size / giftsPerPage, so start never
     * passes the size.
     */
    private List<GiftBean>   getPage(int currentPage,List<GiftBean> list){
        int start = currentPage * giftsPerPage;
        int end   = start+giftsPerPage;
        if (end > list.size()) {
            end = list.size();
        }
        List<GiftBean> pageGifts = new ArrayList<GiftBean>();
        pageGifts.addAll(list.subList(start, end));
        return  pageGifts;
    }
    void initGiftData() {
        if(giftPages==null){
            return ;
        }
        Log.i("aa", giftPages.size()+"=====giftPages.size()====");

        Init_viewPager(giftPages,activity );
        giftPager.setAdapter(new ViewPagerAdapter(giftpageViews));
        // Opens on position 1, the first gift page, past the leading spacer.
        giftPager.setCurrentItem(1);
        currentGiftPage = 0;
        //给ViewPager添加事件监听
        giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Subtracting one maps the pager position back to a gift page index.
                currentGiftPage = position - 1;
                draw_giftPoint(position);

                //如果是第一屏或者是最后一屏禁止滑动
                if (position == (giftpointViews.size() - 1) || position == 0) {
                    // Landing on a spacer jumps back to the neighbouring gift page and marks that
                    // dot selected. With 3 gift pages the pager has positions 0 to 4, so reaching
                    // 4 returns to 3 and reaching 0 returns to 1.
                    if (position == 0) {
                        giftPager.setCurrentItem(position + 1);
                        giftpointViews.get(1).setBackgroundResource(R.drawable.point_select);
                    } else {
                        giftPager.setCurrentItem(position - 1);
                        giftpointViews.get(position - 1).setBackgroundResource(R.drawable.point_select);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Marks only the dot at the given position as selected, starting from index 1 because dot 0
     * belongs to the hidden leading spacer.
     */
    public void draw_giftPoint(int position) {
        for (int i = 1; i < giftpointViews.size(); i++) {
            if (position == i) {
                giftpointViews.get(i).setBackgroundResource(
                        R.drawable.point_select);
            } else {
                giftpointViews.get(i).setBackgroundResource(
                        R.drawable.point_normal);
            }
        }

    }

    @Override
    public void onClick(View view) {

        Intent intent= new Intent();
        int id = view.getId();
        if (id == R.id.iv_freegif) {
                if(mGiftLinstener!=null){
                    mGiftLinstener.onFreeGiftBackLinstener();
                }

        } else if (id == R.id.sendgif) {
                // Sending needs a stored OpenId; without one the login screen opens and the popup
                // closes.
                if(TextUtils.isEmpty(ConfigManager.getInstance(activity).getString("OpenId"))){
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    popupWindow.dismiss();
                }else{
                    if(mGiftLinstener!=null){
                        // Every adapter with a selection is processed; onItemClick keeps at most
                        // one selected, so normally one gift is sent.
                        for(GiftAdapter adapter:giftAdapters){
                            if(adapter.getIndex()!=-1){
                                GiftBean  bean=adapter.getdata().get(adapter.getIndex());
                                String User_King=ConfigManager.getInstance( activity).getString("User_King");
                                // Balance and price are stored as decimal strings. A zero balance,
                                // or one below the price, opens recharge instead of sending.
                                if(Integer.parseInt(User_King)==0||  Integer.parseInt(User_King)<Integer.parseInt(bean.value)){
                                    intent.setClass(activity, RechargeActivity.class);
                                    activity.startActivity(intent);
                                    popupWindow.dismiss();
                                }else{
                                    mGiftLinstener.onGiftBackLinstener(bean);
                                    // After a send, the balance drops by the price and is saved
                                    // and shown: a balance of 100 and a value of 30 leave 70.
                                    int resultmoney=Integer.parseInt(User_King)-Integer.parseInt(bean.value);
                                    ConfigManager.getInstance( activity).putString("User_King",resultmoney+"");
                                    balanceView.setText("余额："+resultmoney);
                                }
                            }
                        }

                    }
                }

        } else if (id == R.id.chongzhi) {
                // Recharging also needs a login; either way the popup is dismissed afterwards.
                if(TextUtils.isEmpty(ConfigManager.getInstance(activity).getString("OpenId"))){
                    App.openLogin(activity);
                }else{
                    intent.setClass(activity, RechargeActivity.class);
                    activity.startActivity(intent);
                }
                popupWindow.dismiss();
        }
    }

    public  void  setGiftListener(OnBackGiftLinener   giftListener){
        this.mGiftLinstener=giftListener;
    }
}
