/*
 * Collects a payout account (name, phone, card number and the zfbView account) from four text
 * fields and checks each field's length. It then posts the values with the saved OpenId to a
 * remote withdraw-add endpoint. The ok button calls onClick, which calls checkAndSubmit; only if
 * every check passes does submitAccount show a loading dialog and send the request. The HTTP
 * callback either finishes the activity on a true J_return or closes the dialog and shows a
 * Snackbar message. The options menu has an up arrow that closes the screen and an item that opens
 * a rules page in WebViewActivity.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.solmelix.baseactivity.WebViewActivity;
import com.solmelix.uitl.GsonUtil;
import com.solmelix.uitl.NetworkUtil;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.UrlBackDataBean;
import com.pridatra.npc.besthairdresser.util.DialogUtil;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.solmelix.uitl.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class AddWithDrawActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in initview after setContentView and read only in checkAndSubmit, so they are set
     * before the ok button can be clicked.
     */
    TextInputEditText nameView,phoneView,cardView,zfbView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_withdraw_ui);
        // Assumes the theme provides a support action bar; the up arrow enabled here arrives as
        // android.R.id.home in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("添加提现方式");
        initview();
        showAdview();
    }


    private void initview(){
        nameView = findViewById(R.id.nView);
        phoneView = findViewById(R.id.phoneView);
        cardView = findViewById(R.id.cardView);
        zfbView = findViewById(R.id.zfbView);

        findViewById(R.id.ok).setOnClickListener(this);

    }

    private void submitAccount(String name,String phone,String card,String alipayAccount){
        // Checked before the loading dialog is shown, so the offline branch returns with nothing
        // to dismiss.
        boolean isNet = NetworkUtil.getInstance().isNetworkAvailable(this);
        if(!isNet){
            Snackbar.make(nameView,R.string.un_net_err,Snackbar.LENGTH_LONG).setAction("Action",null).show();
            return;

        }else {
            DialogUtil.showLoading(this, true);
            String openid = ConfigManager.getInstance(this).getString("OpenId");
            final Map<String, String> params = new HashMap<>();
            params.put("name",name);
            params.put("phone",phone);
            params.put("card",card);
            params.put("account",alipayAccount);
            // withdrawtype is fixed to ALI; the other five values are the checked field text plus
            // the stored openId.
            params.put("withdrawtype","ALI");
            params.put("openId",openid);
            // The three callback methods split the outcome into a parsed response, a failure and a
            // safe-network error; every branch that keeps the form open closes the loading dialog
            // with DialogUtil.dimiss.
            HttpMannanger.getSafeFromPost(this,"http://a1.service.example/phpservice/bizhuan_user/bizhuan_withdraw_add.php", params, new HttpCallBack() {
                @Override
                public void onBackListenerSuceesse(Object obj) {
                    Log.i("aa",obj+"============reback");
                    try {
                        // Any exception here, such as a response that does not parse or a null
                        // J_data, lands in the catch below, which closes the dialog and shows a
                        // generic load-failure message.
                        UrlBackDataBean urlBackDataBean = GsonUtil.GsonToBean(obj.toString(),UrlBackDataBean.class);
                        // On a true J_return the server's msg is shown and the activity finishes;
                        // on false the dialog closes and the user stays on the form with the
                        // server's msg.
                        if(urlBackDataBean.J_return){
                            Snackbar.make(nameView,urlBackDataBean.J_data.msg,Snackbar.LENGTH_LONG).setAction("Action",null).show();
                            AddWithDrawActivity.this.finish();
                        }else {
                            DialogUtil.dimiss();
                            Snackbar.make(nameView,urlBackDataBean.J_data.msg,Snackbar.LENGTH_LONG).setAction("Action",null).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        DialogUtil.dimiss();
                        Snackbar.make(nameView,"加载数据失败",Snackbar.LENGTH_LONG).setAction("Action",null).show();
                    }

                }
                @Override
                public void onBackListenerFailer(Object obj) {
                    DialogUtil.dimiss();
                    Snackbar.make(nameView,obj.toString(),Snackbar.LENGTH_LONG).setAction("Action",null).show();

                }

                @Override
                public void onBackListenerSafeNetError(Object obj) {
                    DialogUtil.dimiss();
                    Snackbar.make(nameView,obj.toString(),Snackbar.LENGTH_LONG).setAction("Action",null).show();
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_withdraw_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home finishes the activity; app_bar_search opens WebViewActivity with a title and a
        // rules URL passed as the intenttitlekey and intenturlkey extras.
        switch (item.getItemId()){
            case android.R.id.home:finish();break;
            case R.id.app_bar_search:{
                Intent intent = new Intent();
                intent.putExtra("intenttitlekey","提现规则");
                intent.putExtra("intenturlkey","http://a1.service.example/phpservice/web/withdraw_rule.html");
                intent.setClass(this, WebViewActivity.class);
                startActivity(intent);

            }break;
        }
        return super.onOptionsItemSelected(item);
    }



    private void showAdview(){
    }

    /**
     * Checks the fields in the order name, phone, card, account and stops at the first failure
     * with a Snackbar, so the user sees one error at a time. Ranges are inclusive: name 2 to 5
     * characters, phone exactly 11, card 15 to 18, account 5 to 30. For example, a 6-character
     * name fails the upper-bound check and the later fields are never read.
     */
    private void checkAndSubmit(){

        String name = nameView.getText().toString();

        if(TextUtils.isEmpty(name)) {
            Snackbar.make(nameView, "姓名不能为空", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            return;
        }
        if(name.length()<2){
            Snackbar.make(nameView,"姓名最少2个字符",Snackbar.LENGTH_LONG).setAction("Action",null).show();
            return;
        }
        if(name.length()>5){
            Snackbar.make(nameView,"姓名最多5个字符",Snackbar.LENGTH_LONG).setAction("Action",null).show();
            return;
        }

        String phone = phoneView.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            Snackbar.make(phoneView, "手机号不能为空", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            return;
        }
        // Only the length is checked, so any 11 characters pass, digits or not.
        if(phone.length()!=11){
            Snackbar.make(phoneView,"必须输入11位手机号码",Snackbar.LENGTH_LONG).setAction("Action",null).show();
            return;
        }




        String card = cardView.getText().toString();
        if(TextUtils.isEmpty(card)) {
            Snackbar.make(cardView, "身份证号必须填", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            return;
        }

        // Lengths 15 and 18 both pass; 14 or 19 characters fail with the same message.
        if(card.length()<15){
            Snackbar.make(cardView,"请输入正确格式的身份证号码",Snackbar.LENGTH_LONG).setAction("Action",null).show();
            return;
        }
        if(card.length()>18){
            Snackbar.make(cardView,"请输入正确格式的身份证号码",Snackbar.LENGTH_LONG).setAction("Action",null).show();
            return;
        }




        String alipayAccount = zfbView.getText().toString();
        if(TextUtils.isEmpty(alipayAccount)) {
            Snackbar.make(phoneView, "支付宝账号必填", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            return;
        }
        if(alipayAccount.length()>30){
            Snackbar.make(phoneView,"必须输入30位以内的支付宝账号",Snackbar.LENGTH_LONG).setAction("Action",null).show();
            return;
        }
        if(alipayAccount.length()<5){
            Snackbar.make(phoneView,"必须输入正确支付宝账号",Snackbar.LENGTH_LONG).setAction("Action",null).show();
            return;
        }

        submitAccount(name,phone,card,alipayAccount);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:finish();break;
            case R.id.ok:{
                checkAndSubmit();
            }break;
        }
    }
}
