/*
 * Shows the user's wallet balances and lets them buy top-ups with either WeChat Pay or Alipay. On
 * create it wires up the views, shows the cached balance from ConfigManager and downloads the
 * preset amounts into a two-column grid. When an OpenId is stored, onResume refreshes the balances
 * from the server. The user either taps a preset, tracked by recharge_currPos, or types a custom
 * amount, and both paths leave the chosen item in currRecharge. A pay button then posts an order
 * for that item and hands the server's reply to the WeChat SDK or to Alipay's PayTask on a
 * background thread.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.solmelix.baseactivity.WebViewActivity;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.GsonUtil;
import com.solmelix.uitl.NetworkUtil;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.uitl.AppUtil;
import com.solmelix.view.SpacesItemDecoration;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.adapter.MineRechargeAdapter;
import com.pridatra.npc.besthairdresser.bean.ALIPayBean;
import com.pridatra.npc.besthairdresser.bean.RechargeBean;
import com.pridatra.npc.besthairdresser.bean.UrlBackDataBean;
import com.pridatra.npc.besthairdresser.trp.OnRecyclerItemClickListener;
import com.pridatra.npc.besthairdresser.util.DialogUtil;
import com.pridatra.npc.besthairdresser.util.PayType;
import com.pridatra.npc.besthairdresser.wxapi.WXEntryActivity;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the two pay buttons, the rules link and the add_ok view, and
 * onClick dispatches on the view id.
 */
public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tx_balance;
    private TextView tx_riceView;
    private TextView KingView;
    private EditText monyeView;
    private TextView tv_rules;
    /**
     * Running balance that the handler adds each successful purchase amount to; it starts at 0
     * because nothing else in this class assigns it.
     */
    private int tempMonye;
    private ImageView btn_wechat;
    private ImageView btn_alipay;
    private String weChatString;
    private LinearLayout view_recharge_content;
    private RecyclerView recyclerView;
    /**
     * Index in rechargeArrayList of the selected preset, or -1 when none is selected; onClick
     * treats -1 together with an empty amount field as "nothing chosen".
     */
    private int recharge_currPos=-1;
    private ActionBar actionBar;
    /**
     * Starts empty and is replaced whole by getTopUpList, which also hands the new list to the
     * adapter; the click handler indexes into whichever list is current.
     */
    private List <RechargeBean.RechargeInfo> rechargeArrayList=new ArrayList <> ();
    /**
     * On what 1 it redraws the grid and adds the last ordered amount to tempMonye, so a balance of
     * 50 plus an order of 10 shows 60; on -1 it only shows a failure toast.
     */
    private Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    ToastUtil.show (RechargeActivity.this, "购买失败", 1);
                    break;
                case 1:
                    rechargeAdapter.notifyDataSetChanged ();
                    ToastUtil.show (RechargeActivity.this, "购买成功", 1);
                    tempMonye=mRechangemoney + tempMonye;
                    tx_balance.setText (tempMonye + "");
                    break;
            }
            super.handleMessage (msg);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId () == android.R.id.home) {
            finish ();
        }
        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);


        // The layout must be set before findthisview and initViews look up its views; setListeners
        // needs the buttons that initViews found, and initData needs the adapter that initViews
        // created.
        setContentView (R.layout.regcharge_ui);
        findthisview ();
        initViews ();
        setListeners ();
        initData ();

    }

    private void findthisview() {
        // Turns on the up arrow, which onOptionsItemSelected handles as android.R.id.home by
        // finishing the activity.
        ActionBar actionBar = getSupportActionBar ();
        actionBar.setDisplayHomeAsUpEnabled (true);
        actionBar.setDisplayShowHomeEnabled (true);
        actionBar.setTitle ("钱包");


    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the balances come from the server rather than
        // only from the cache.
        getUserInfo ();
        super.onResume ();
    }

    private void initViews() {

        // The adapter is built before the views so that the grid and the text watcher below can
        // use it.
        rechargeAdapter = new MineRechargeAdapter (this, rechargeArrayList);
        view_recharge_content = findViewById (R.id.view_recharge_content);


        tx_balance = (TextView) findViewById (R.id.tx_balance);
        tx_riceView = (TextView) findViewById (R.id.tx_rice);
        KingView = (TextView) findViewById (R.id.king);
        monyeView = (EditText) findViewById (R.id.codeEdit);
        tv_rules = (TextView) findViewById (R.id.tv_rules);
        btn_wechat = (ImageView) findViewById (R.id.btn_wechat);
        btn_alipay = (ImageView) findViewById (R.id.btn_alipay);

        findViewById (R.id.add_ok).setOnClickListener (this);
        recyclerView = (RecyclerView) findViewById (R.id.recyclerView_recharge);
        // Lays the grid out in two columns and turns off vertical scrolling, so the grid itself
        // never scrolls.
        GridLayoutManager linearLayoutManager = new GridLayoutManager (this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager (linearLayoutManager);
        recyclerView.addItemDecoration (new SpacesItemDecoration (AppUtil.dp2px (this, 2.5f)));
        recyclerView.setAdapter (rechargeAdapter);

        monyeView.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field, including the setText("") done on a grid tap, only blanks
                // the reward label, so a preset selection survives.
                if (TextUtils.isEmpty (editable)) {
                    KingView.setText ("");
                } else {

                    // Any typed amount drops the preset selection: recharge_currPos goes to -1,
                    // currRecharge becomes a new item holding only the typed amount, and initdata
                    // unticks every grid cell.
                    recharge_currPos=-1;
                    currRecharge = new RechargeBean ().new RechargeInfo ();
                    currRecharge.monye = Integer.parseInt (editable.toString ());
                    initdata ();
                    // The reward label shows 100 times the typed amount, so typing 6 shows 600.
                    KingView.setText ("(获得"+100*Integer.parseInt (editable.toString ())+"元宝)");
                }
            }
        });

       onClickItem ();

    }


    private void onClickItem() {
        recyclerView.addOnItemTouchListener (new OnRecyclerItemClickListener (recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Clears the custom amount first; that fires afterTextChanged on empty text, which
                // only clears the label and leaves the selection logic below intact.
                monyeView.setText ("");
                int pos = vh.getLayoutPosition ();
                // Unticks the previously selected cell when a different one is tapped, so at most
                // one preset stays marked.
                if (recharge_currPos!=-1&&recharge_currPos!=pos)
                {
                    rechargeArrayList.get (recharge_currPos).isSelected=false;
                    rechargeAdapter.notifyItemChanged (recharge_currPos);
                }
                // Tapping the selected cell again toggles it off and resets recharge_currPos to
                // -1, though currRecharge still points at that item; with an empty field, onClick
                // then refuses to pay.
                if (rechargeArrayList.get (pos).isSelected) {
                    recharge_currPos=-1;
                    rechargeArrayList.get (pos).isSelected=false;
                } else {
                    recharge_currPos=pos;
                    rechargeArrayList.get (pos).isSelected=true;
                }
                rechargeAdapter.notifyItemChanged (pos);
                currRecharge = rechargeArrayList.get (pos);

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    /**
     * Clears isSelected on every item the adapter holds and redraws the whole grid; it runs when
     * the user switches to a typed amount.
     */
    private void initdata() {
        for (RechargeBean.RechargeInfo info : rechargeAdapter.getdata ()) {
            if (info.isSelected)
                info.isSelected=false;
        }
        rechargeAdapter.notifyDataSetChanged ();
    }

    private void setListeners() {
        btn_wechat.setOnClickListener (this);
        btn_alipay.setOnClickListener (this);
        tv_rules.setOnClickListener (this);
    }

    private void initData() {
        // Shows the cached User_Monye value at once; getUserInfo later overwrites it with the
        // server value.
        tx_riceView.setText (ConfigManager.getInstance (this).getInt ("User_Monye") + "");
        ConfigManager.getInstance (this).getString ("User_King");
        getTopUpList ();
    }

    /**
     * The item the next order is for: either a preset from the grid or a fresh item carrying a
     * typed amount. It stays null until the user picks one.
     */
    RechargeBean.RechargeInfo currRecharge;



    @Override
    public void onClick(View v) {
        String monye=monyeView.getText ().toString ();
        switch (v.getId ()) {
            case R.id.btn_wechat:
                // Payment needs either a typed amount or a selected preset; the same check guards
                // both pay buttons.
                if (TextUtils.isEmpty (monye)&&recharge_currPos==-1) {
                    ToastUtil.show (this, "请选择购买金额！", 1);
                    return;
                }
                if (currRecharge != null) {
                    recharge (PayType.WECHAT, "http://api.example/phpservice/Pay/wxPay/wxPay/zwWxPay.php");
                }
                break;
            case R.id.btn_alipay:
                if (TextUtils.isEmpty (monye)&&recharge_currPos==-1) {
                    ToastUtil.show (this, "请选择购买金额！", 1);
                    return;
                }
                if (currRecharge != null) {
                    recharge (PayType.ALI, "http://api.example/phpservice/Pay/alipaySdk/aop/pay/wzAliplay.php");
                }
                break;
            case R.id.add_ok:

                Intent intent = new Intent ();
                intent.setClass (RechargeActivity.this, PayChooseActivity.class);
                startActivity (intent);
                break;
            case R.id.tv_rules:

                Intent intent1 = new Intent ();
                intent1.putExtra ("intenttitlekey", "充值规则");
                intent1.putExtra ("intenturlkey", "http://api.example/phpservice/web/recharge_rule.html");
                intent1.setClass (RechargeActivity.this, WebViewActivity.class);
                startActivity (intent1);
                break;

            case R.id.back:
                finish ();
                break;

        }

    }

    /**
     * Amount of the most recent order, set in recharge so that the handler can add it to the
     * balance.
     */
    int mRechangemoney;

    /**
     * 创建订单
     */
    private void recharge(final PayType payType, String url) {

        // Stops before the loading dialog is shown if the device has no network.
        if (!NetworkUtil.getInstance ().isNetworkAvailable (this)) {
            ToastUtil.show (this, R.string.network_fail, 1);
            return;
        }
        LogUtil.LogInfo ("jzj", url);
        LogUtil.LogInfo ("jzj", payType.toString () + "============payType.toString()");
        DialogUtil.showLoading (this, true);
        // The order carries the item's id and amount; for a typed amount, this class sets only the
        // amount.
        String rechargeId = "" + currRecharge.id;
        String monye = "" + currRecharge.monye;
        mRechangemoney=Integer.parseInt (monye);
        String openid = ConfigManager.getInstance (this).getString ("OpenId");
        Map <String, String> param = new HashMap <> ();
        param.put ("openId", openid);
        param.put ("rechargeId", rechargeId);
        param.put ("monye", monye);
        param.put ("paytype", payType.toString ());

        // The reply's code decides the path: 200 passes the payment payload to wxpay or alipay
        // according to payType, and any other code shows the server's msg. A parse failure shows a
        // generic load error, and every callback dismisses the loading dialog first.
        HttpMannanger.getSafeFromPost (this, url, param, new HttpCallBack () {
            @Override
            public void onBackListenerSuceesse(Object reback) {
                DialogUtil.dimiss ();
                LogUtil.LogInfo ("jzj", reback + "============reback");
                try {
                    ALIPayBean alipayRoot = GsonUtil.GsonToBean (reback.toString (), ALIPayBean.class);
                    if (alipayRoot.code == 200) {
                        if (payType == PayType.WECHAT) {
                            wxpay (alipayRoot.wxpayBean);
                        } else {
                            alipay (alipayRoot.payBean);
                        }

                    } else {
                        ToastShowUtil.toast (RechargeActivity.this, alipayRoot.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace ();
                    ToastShowUtil.toast (RechargeActivity.this, "加载数据失败");
                }
            }

            @Override
            public void onBackListenerFailer(Object reback) {
                LogUtil.LogInfo ("jzj", reback + "============reback");
                DialogUtil.dimiss ();
                ToastShowUtil.toast (RechargeActivity.this, reback.toString ());
            }

            @Override
            public void onBackListenerSafeNetError(Object reback) {
                DialogUtil.dimiss ();
                ToastShowUtil.toast (RechargeActivity.this, reback.toString ());
            }
        });
    }

    MineRechargeAdapter rechargeAdapter;



    /**
     * 获取充值金额数据
     */
    public void getTopUpList() {

        DialogUtil.showLoading (this, true);
        HttpMannanger.getSafeHttp (this, "http://api.example/phpservice/bizhuan_user/bizhuan_recharge_topups.php", new HttpCallBack () {
            @Override
            public void onBackListenerSuceesse(Object reback) {

                DialogUtil.dimiss ();
                LogUtil.LogError ("aa", reback + "============reback");
                try {
                    RechargeBean rechargeBean = GsonUtil.GsonToBean (reback.toString (), RechargeBean.class);
                    // Replaces the list reference and gives the new list to the adapter, so the
                    // positions used in onClickItem match what the grid shows.
                    rechargeArrayList=rechargeBean.J_data;

                    for (RechargeBean.RechargeInfo rechargeInfo:rechargeArrayList)
                    {
                        LogUtil.LogError ("aa",rechargeInfo.tablename+"====");
                        LogUtil.LogError ("aa",rechargeInfo.monye+"====");
                        LogUtil.LogError ("aa",rechargeInfo.content+"====");
                        LogUtil.LogError ("aa",rechargeInfo.id+"====");
                    }
                    rechargeAdapter.setdata (rechargeArrayList);
                    rechargeAdapter.notifyDataSetChanged ();

                } catch (Exception e) {
                    e.printStackTrace ();
                    ToastShowUtil.toast (RechargeActivity.this, "加载数据失败");
                }
            }

            @Override
            public void onBackListenerFailer(Object reback) {
                DialogUtil.dimiss ();
                ToastShowUtil.toast (RechargeActivity.this, reback.toString ());
            }

            @Override
            public void onBackListenerSafeNetError(Object reback) {
                DialogUtil.dimiss ();
                ToastShowUtil.toast (RechargeActivity.this, reback.toString ());
            }
        });
    }

    private void getUserInfo() {

        String openid = ConfigManager.getInstance (this).getString ("OpenId");
        // Without a stored OpenId no request is made, and the cached values stay on screen.
        if (TextUtils.isEmpty (openid)) return;
        Map <String, String> param = new HashMap <> ();
        param.put ("openId", openid);

        HttpMannanger.getSafeFromPost (this, "http://api.example/phpservice/bizhuan_user/bizhuan_getUserInfo.php", param, new HttpCallBack () {
            @Override
            public void onBackListenerSuceesse(Object reback) {
                DialogUtil.dimiss ();
                LogUtil.LogInfo ("jzj", reback + "============reback");
                try {
                    UrlBackDataBean bean = GsonUtil.GsonToBean (reback.toString (), UrlBackDataBean.class);
                    // Only a reply with J_return true and an inner code of 1 updates the cache and
                    // the labels: the rice label shows monye and the balance label shows king.
                    if (bean.J_return && bean.J_data.code == 1) {
                        // Caches the values in ConfigManager so that initData can show them on the
                        // next launch before this request returns.
                        ConfigManager.getInstance (RechargeActivity.this).putString ("User_King", bean.J_data.user.king);
                        ConfigManager.getInstance (RechargeActivity.this).putInt ("User_Monye", Integer.parseInt (bean.J_data.user.monye));
                        tx_riceView.setText (bean.J_data.user.monye);
                        tx_balance.setText (bean.J_data.user.king + "");

                    }
                } catch (Exception e) {
                    e.printStackTrace ();
                    ToastShowUtil.toast (RechargeActivity.this, "加载数据失败");
                }
            }

            @Override
            public void onBackListenerFailer(Object reback) {
                DialogUtil.dimiss ();
                ToastShowUtil.toast (RechargeActivity.this, reback.toString ());
            }

            @Override
            public void onBackListenerSafeNetError(Object reback) {
                DialogUtil.dimiss ();
                ToastShowUtil.toast (RechargeActivity.this, reback.toString ());
            }
        });
    }


    /**
     * 获取订单信息
     */
    private void getAlipayOrderInfo() {


        DialogUtil.showLoading (this, true);
        Map <String, String> param = new HashMap <> ();

        // Requests an order from a fixed endpoint with no parameters and, on code 200, starts an
        // Alipay payment with it; other codes and errors are shown as toasts, as in recharge.
        HttpMannanger.getSafeHttp (this, "http://api.example/phpservice/alipaySdk/aop/test/testPay.php", new HttpCallBack () {
            @Override
            public void onBackListenerSuceesse(Object reback) {

                DialogUtil.dimiss ();
                LogUtil.LogInfo ("jzj", reback + "============reback");
                try {

                    ALIPayBean alipayRoot = GsonUtil.GsonToBean (reback.toString (), ALIPayBean.class);
                    if (alipayRoot.code == 200) {
                        alipay (alipayRoot.payBean);
                    } else {
                        ToastShowUtil.toast (RechargeActivity.this, alipayRoot.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace ();
                    ToastShowUtil.toast (RechargeActivity.this, "加载数据失败");
                }
            }

            @Override
            public void onBackListenerFailer(Object reback) {
                DialogUtil.dimiss ();
                ToastShowUtil.toast (RechargeActivity.this, reback.toString ());
            }

            @Override
            public void onBackListenerSafeNetError(Object reback) {
                DialogUtil.dimiss ();
                ToastShowUtil.toast (RechargeActivity.this, reback.toString ());
            }
        });
    }


    /**
     * Runs Alipay's payV2 on a new thread, because it blocks until the user finishes, and passes
     * the result map to mHandler with what set to 1. The true argument asks the SDK to show its
     * own loading view.
     */
    public void alipay(final String orderInfo) {
        final Runnable payRunnable = new Runnable () {

            @Override
            public void run() {
                PayTask alipay = new PayTask (RechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map <String, String> result = alipay.payV2 (orderInfo, true);
                Message msg = new Message ();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage (msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread (payRunnable);
        payThread.start ();
    }

    /**
     * Created during activity construction with the default looper, so it handles the payment
     * result on the main thread; it only logs the result map.
     */
    private Handler mHandler = new Handler () {
        @Override
        public void handleMessage(Message msg) {

            LogUtil.LogError ("JZJ", msg.obj.toString ());
            super.handleMessage (msg);
        }
    };

    /**
     * Builds a WeChat PayReq from the server's prepay fields and hands it to the WeChat app.
     * packageValue is the fixed value WeChat expects for app payments, and the server computed the
     * signature over these fields, so they must be passed exactly as received.
     */
    public void wxpay(ALIPayBean.WxpayBean wxpayBean) {

        IWXAPI api = WXAPIFactory.createWXAPI (RechargeActivity.this, WXEntryActivity.APP_ID);
        // The app id has to be registered with the API before sendReq can reach WeChat.
        api.registerApp (WXEntryActivity.APP_ID);
        PayReq request = new PayReq ();
        request.appId = WXEntryActivity.APP_ID;
        request.partnerId = wxpayBean.partnerid;
        request.prepayId = wxpayBean.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxpayBean.noncestr;
        request.timeStamp = wxpayBean.timestamp;
        request.sign = wxpayBean.sign;
        api.sendReq (request);
    }

}
