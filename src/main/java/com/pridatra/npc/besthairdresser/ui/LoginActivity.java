/*
 * Runs the login screen with two sign-in paths, QQ and WeChat, both ending in loginToServer, which
 * posts the profile to the app's server and saves the returned user data in ConfigManager. On the
 * QQ path, the button calls tencentApi.login with qqListener, and onActivityResult hands the
 * result back to the SDK. QqAuthListener then sets the token and openid and calls updateUserInfo,
 * and QqUserInfoListener posts the profile to handler, which calls putUserInfos. On the WeChat
 * path, startWxLogin sends an auth request, and the returned code is read from the static
 * pendingAuthCode in onPostResume, then passed through getToken and fetchWxUserInfo.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.solmelix.baseactivity.WebViewActivity;
import com.solmelix.uitl.ConfigManager;
import com.solmelix.uitl.JsonUtil;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.npc.besthairdresser.ads.LoadingDialog;
import com.pridatra.npc.besthairdresser.model.UserDetailResponse;
import com.pridatra.npc.besthairdresser.model.UserDetailResult;
import com.pridatra.npc.besthairdresser.R;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;
import com.tdpanda.npclib.www.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    // QQ登录
    public static Tencent tencentApi;
    /**
     * App id passed to Tencent.createInstance the first time this activity is created.
     */
    public static String appId = "YOUR_QQ_APP_ID";
    /**
     * Static, so it outlives any single activity instance. onPostResume acts only when it is
     * non-empty, and TextUtils.isEmpty treats both null and "" as empty, so clearing it to null
     * stops the exchange from running again.
     */
    public static String pendingAuthCode = "";
    private UserInfo userInfo;

    // 微信登录
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // 左上角返回
        ActionBar actionBar = getSupportActionBar();
        // With the home-up arrow shown, tapping it reaches onOptionsItemSelected, which finishes
        // the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("登录");

        findViewById(R.id.id_qqlogin).setOnClickListener(this);
        findViewById(R.id.id_wechat_login).setOnClickListener(this);

        // The Tencent instance is static, so it is created once and reused by later instances; the
        // static initOpenidAndToken also writes to it.
        if (tencentApi == null) {
            tencentApi = Tencent.createInstance(appId, this);
        }

        LinearLayout llLoginCard = findViewById(R.id.ll_login_card);

        // 设置用户协议
        TextView tvTips = findViewById(R.id.agreements_tips);
        // Renders a grey prefix followed by a green underlined agreement title; tapping the
        // agreements_text view opens the agreement page from onClick.
        tvTips.setText(Html.fromHtml("<font color=#8d8d8d>你已同意</font>" +
                "<font color=#00cc18><u>《用户协议》</u></font>"));
        findViewById(R.id.agreements_text).setOnClickListener(this);
    }

    @Override
    protected void onResume(){
        Log.i("aa",pendingAuthCode+"====onResume");
        super.onResume();
    }

    // 处理微信授权返回的code
    @Override
    protected void onPostResume(){
        super.onPostResume();
        Log.i("aa",pendingAuthCode+"====onPostResume");
        // Example: the code "abc" has been stored; this resume shows the loading dialog, starts
        // getToken("abc") and clears the field, so the next resume skips it.
        if (!TextUtils.isEmpty(pendingAuthCode)) {
            LoadingDialog.show(LoginActivity.this, true);
            getToken(pendingAuthCode);
            pendingAuthCode = null;
        }
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){

            // QQ登录
            case R.id.id_qqlogin:
                onClickLogin();
                break;
                // 微信登录
            case R.id.id_wechat_login:
                startWxLogin();
                break;

            // WebViewActivity receives the page title and URL under the extra keys
            // "intenttitlekey" and "intenturlkey".
            case R.id.agreements_text:
                Intent intent = new Intent();
                intent.putExtra("intenttitlekey", "用户协议");
                intent.putExtra("intenturlkey", "http://api.service.example/web/Register_agreement_rule.html");
                intent.setClass(this, WebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }

    // ---------------------------------- QQ登录 ----------------------------------

    // 处理获取到的QQ用户信息
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg){
            // Only what == 0 is handled; QqUserInfoListener sends that value with the profile
            // JSONObject as obj, and a null obj is ignored.
            switch(msg.what){
                case 0:
                    JSONObject response = (JSONObject)msg.obj;
                    if(response != null){
                        putUserInfos(response.toString());// 传用户信息到json
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /***************************************************
     *
     *                 QQ回调接口
     *
     **/
    abstract class QqListenerBase implements IUiListener {

        @Override
        public void onCancel(){
        }

        @Override
        public void onError(UiError e){
            ToastUtil.show(LoginActivity.this, "onError: " + e.errorDetail, Integer.MIN_VALUE);
        }

        @Override
        public void onWarning(int code) {
        }

        public void onComplete(Object response){
            handleAuthResult((JSONObject) response);// QQ传回来的json
            Log.i("aa", "<<<<<<<<<<<<");
        }

        protected abstract void handleAuthResult(JSONObject jobj);
    }

    // 获取QQ登录所需的openid和token
    public static void initOpenidAndToken(JSONObject jsonObject){
        try{
            String token=jsonObject.getString("access_token");
            String expires=jsonObject.getString("expires_in");
            String openId= jsonObject.getString("openid");
            if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)){
                tencentApi.setAccessToken(token,expires);
                tencentApi.setOpenId(openId);
            }
        } catch(Exception ignored){
        }
    }

    // 初始化QQ
    IUiListener qqListener = new QqAuthListener(this);
    /**
     * Acts as a toggle: without a valid session it starts the "all" scope login; with one it logs
     * out and then calls updateUserInfo.
     */
    private void onClickLogin(){
        // 如果session无效
        if(!tencentApi.isSessionValid()){
            // API的登录函数
            tencentApi.login(this,"all", qqListener);
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        }else{
            // 注销
            tencentApi.logout(this);
            updateUserInfo();
        }
    }

    /**
     * ===============================================================<br>
     * 传递用户信息.<br>
     * ===============================================================
     * <p/>
     */
    private void putUserInfos(String json) {
        // The dialog is shown before parsing, and loginToServer's callbacks dismiss it. If any of
        // the read keys is missing, the JSONException is caught and loginToServer is not called.
        LoadingDialog.show(LoginActivity.this, true);
        try {
            JSONObject jsonobj = new JSONObject(json);
            Log.i("aa", "image_uri:" + jsonobj.getString("figureurl_qq_2"));
            // 保存数据

            String nickName = jsonobj.getString("nickname");
            // Saves the nickname, avatar and openid locally before the server call; the server's
            // reply later overwrites "nickname".
            ConfigManager.getInstance(LoginActivity.this).putString("nickname", nickName);

            String headImage = jsonobj.getString("figureurl_qq_2");
            ConfigManager.getInstance(LoginActivity.this).putString("figureurl_qq_2", headImage);
            ConfigManager.getInstance(LoginActivity.this).putString(
                    "openid", tencentApi.getOpenId());

            // The QQ gender string is forwarded unchanged, whereas the WeChat path maps its
            // numeric sex to 男 or 女.
            String sex = jsonobj.getString("gender");
            loginToServer(tencentApi.getOpenId(), sex, nickName, headImage, "qq");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when tencentApi exists and reports a valid session. The profile is delivered to
     * QqUserInfoListener, which posts it to handler.
     */
    final void updateUserInfo(){
        if ((tencentApi != null) && (tencentApi.isSessionValid())) {
            QqUserInfoListener qqUserInfoListener = new QqUserInfoListener(this);
            userInfo = new UserInfo(this, tencentApi.getQQToken());
            userInfo.getUserInfo(qqUserInfoListener);// 注册QQ信息回调接口
        }
    }

    // 返回重写方法
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Passing 0 as the enter animation means only the exit slides out to the right.
        this.overridePendingTransition(0,R.anim.slide_out_right);
    }

    // ---------------------------------- 微信登录 ----------------------------------

    // 点击登录
    private void startWxLogin() {

        // If WeChat is not installed, a toast is shown and no request is sent. Otherwise a
        // SendAuth request with the userinfo scope is sent, and the resulting code is later taken
        // from pendingAuthCode.
        wxApi = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID,
                true);
        // 将该 app 注册到微信
        wxApi.registerApp(WXEntryActivity.APP_ID);

        if (!wxApi.isWXAppInstalled()){
            Toast.makeText(LoginActivity.this, "您还未安装微信客户端",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // 尝试唤醒微信
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    /**
     * 通过appid和secret 以及上一步返回的 code 获得 access token
     */
    // 获取微信token
    private void getToken(String code) {
        // Exchanges the code for a token using the app id and WeChat credentials held in
        // WXEntryActivity.
        final String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WXEntryActivity.APP_ID
                + "&secret="
                + WXEntryActivity.weixinAppSecret
                + "&code="
                + code
                + "&grant_type=authorization_code";

        // 获取token
        HttpMannanger.getSafeHttp(LoginActivity.this, path, new HttpCallBack() {

            @Override
            public void onBackListenerSuceesse(Object reback) {
                try {
                    // A successful reply must contain access_token and openid; these feed
                    // fetchWxUserInfo. A parse failure is only printed, so the chain stops there.
                    JSONObject json = new JSONObject(reback.toString());
                    String access_token = json.getString("access_token");
                    String openid = json.getString("openid"); // 用户的唯一身份ID
                    fetchWxUserInfo(access_token, openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBackListenerSafeNetError(Object reback) {
                // Both network and failure callbacks show the callback object's text as a toast.
                ToastShowUtil.toast(LoginActivity.this, reback.toString());
            }

            @Override
            public void onBackListenerFailer(Object reback) {
                ToastShowUtil.toast(LoginActivity.this, reback.toString());
            }
        });
    }

    /**
     * 获得微信个人信息
     */
    // 获取微信用户信息
    private void fetchWxUserInfo(String token, String openid) {

        // Requests the profile with the token and openid from getToken, then forwards openid, sex,
        // nickname and headimgurl to loginToServer with type "wx".
        final String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openid;
        HttpMannanger.getSafeHttp(LoginActivity.this, path,
                new HttpCallBack() {

                    @Override
                    public void onBackListenerSuceesse(Object reback) {
                        try {
                            JSONObject json = new JSONObject(reback.toString());
                            String openidStr = json.getString("openid"); // 用户的唯一身份ID
                            int sexInt = json.getInt("sex");// 性别（1为男）
                            String sex = "";
                            // Example: sex 1 gives "1" and maps to 男; any other value, such as 0
                            // or 2, maps to 女.
                            if ((sexInt + "").equals("1")) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                            String nickname = json.getString("nickname"); // 用户的昵称
                            String imagePath = json.getString("headimgurl"); // 用户头像路径
                            Log.i("aa", openidStr + "====" + sex + "===========" + nickname + "=========="
                                    + "imagePath=====" + imagePath);
                            loginToServer(openidStr, sex, nickname, imagePath, "wx");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBackListenerSafeNetError(Object reback) {
                        ToastShowUtil.toast(LoginActivity.this, reback.toString());
                    }

                    @Override
                    public void onBackListenerFailer(Object reback) {
                        ToastShowUtil.toast(LoginActivity.this, reback.toString());
                    }
                });
    }

    // ---------------------------------- 往服务器传用户信息 ----------------------------------
    /**
     * 登录注册到服务器
     */
    private void loginToServer(String openId, String sex, String nickname,
                               String imagePath, String loginType) {
        // Builds the form fields for the server. An empty or null nickname becomes "无昵称", loadType
        // is "qq" or "wx", and appName comes from the string resource.
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);// 用户的唯一身份ID
        map.put("nickname", TextUtils.isEmpty(nickname) ? "无昵称" : nickname);// 用户的昵称
        map.put("image", imagePath);// 用户头像路径
        map.put("loadType", loginType);// 用户登录方式。----wx----qq
        map.put("sex", sex);
        map.put("appName", getString(R.string.app_name));
        Log.i("aa", openId + "======" + nickname + "======" + imagePath + "=========" + sex);
        HttpMannanger.getSafeFromPost(LoginActivity.this, "http://api.service.example/egpull/user_load.php?"
                , map, new HttpCallBack() {

                    @Override
                    public void onBackListenerSuceesse(Object reback) {
                        // The dialog is dismissed first in every callback, so it closes whatever
                        // the outcome.
                        LoadingDialog.dismiss();
                        Log.i("aa", reback + "============reback");
                        // An empty body shows 登录失败. When J_return is false, J_data.msg is shown.
                        // Data is saved only when J_return is true and J_data.code equals 1; any
                        // other code shows its msg.
                        if (!TextUtils.isEmpty(reback.toString())) {
                            UserDetailResponse user = JsonUtil.fromJson(reback
                                    .toString(), UserDetailResponse.class);
                            if (user.J_return) {

                                UserDetailResult userDetailResult = user.J_data;
                                if (userDetailResult.code == 1) {
                                    // Keys are case-sensitive, so "OpenId" here is a separate
                                    // entry from the "openid" that putUserInfos saves.
                                    ConfigManager.getInstance(LoginActivity.this).putString("OpenId", user.J_data.user.openId);// 获取用户OpemId号
                                    ConfigManager.getInstance(LoginActivity.this).putString("User_image", user.J_data.user.image);// 用户头像
                                    ConfigManager.getInstance(LoginActivity.this).putString("nickname", user.J_data.user.nickname);// 存储昵称
                                    // monye is stored as an int, so it must be a decimal integer
                                    // string for Integer.parseInt.
                                    ConfigManager.getInstance(LoginActivity.this).putInt("User_Monye", Integer.parseInt(user.J_data.user.monye));
                                    ConfigManager.getInstance(LoginActivity.this).putString("User_King", user.J_data.user.king);

                                    ConfigManager.getInstance(LoginActivity.this).putString("sex", user.J_data.user.sex);// 存储回调接口返回的sex
                                    ToastUtil.show(LoginActivity.this, "登录成功", 2000);
                                    // Finishing after saving returns the user to the previous
                                    // screen with the login data available through ConfigManager.
                                    LoginActivity.this.finish();
                                } else {
                                    ToastUtil.show(LoginActivity.this,userDetailResult.msg,2000);
                                }
                            } else {
                                ToastUtil.show(LoginActivity.this, user.J_data.msg, 2000);
                            }
                        } else {
                            ToastUtil.show(LoginActivity.this, "登录失败", 2000);
                        }
                    }

                    @Override
                    public void onBackListenerSafeNetError(Object reback) {
                        LoadingDialog.dismiss();
                        ToastUtil.show(LoginActivity.this, reback.toString(), 2000);
                    }

                    @Override
                    public void onBackListenerFailer(Object reback) {
                        LoadingDialog.dismiss();
                        ToastUtil.show(LoginActivity.this, reback.toString(), 2000);
                    }
                });
    }

    // qq返回onActivityResult
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        Log.i("aa","-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Only these two request codes are handed to the QQ SDK with qqListener; all results still
        // reach super.
        if(requestCode==11101
                ||requestCode==10102){
            Tencent.onActivityResultData(requestCode,resultCode,data, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ActionBar返回键盘监听事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the item is still passed on to super.
        if(item.getItemId()== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // 返回键
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key finishes the activity on key down and consumes the event by returning true;
        // other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




}
