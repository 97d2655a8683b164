/*
 * Shows the withdrawal choice under the wallet-withdraw title; its one button opens
 * AddWithDrawActivity.
 */
package com.pridatra.npc.besthairdresser.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.npc.besthairdresser.R;

/** The wallet's pay-out choice: an Alipay withdrawal account. */
public class PayChooseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_choose_ui);
        setTitle(R.string.wallet_withdraw);
        // Each tap starts a new AddWithDrawActivity, and this screen stays below it.
        findViewById(R.id.pay_choose_ali).setOnClickListener(v -> startActivity(new Intent(this, AddWithDrawActivity.class)));
    }
}
