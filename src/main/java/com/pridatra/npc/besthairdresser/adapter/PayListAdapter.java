/*
 * Binds CommentBean records into a RecyclerView list of payout entries, each showing the amount,
 * an optional review message, a status label and a timestamp. The items list and layoutInflater
 * come from BaseRclvAdapter, and every item uses view type 0 with the MyViewHolder layout.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solmelix.baseadapter.BaseRclvAdapter;
import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.CommentBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayListAdapter extends BaseRclvAdapter<CommentBean> implements View.OnClickListener {
    Context mContext;
    Fragment mFragment;

    public PayListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.pay_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getContentItemType(int position) {
        return 0;
    }

    @Override
    public void onBindContentItemView(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CommentBean commentBean = items.get(position);
        // Appending "" turns the amount into text, so setText receives a String.
        myViewHolder.monyeView.setText(commentBean.monye + "");
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the message
        // line.
        if (TextUtils.isEmpty(commentBean.reviewMsg)) {
            myViewHolder.msgView.setVisibility(View.GONE);
            myViewHolder.msgView.setText(commentBean.reviewMsg + "");

        } else {
            myViewHolder.msgView.setVisibility(View.VISIBLE);
            myViewHolder.msgView.setText(commentBean.reviewMsg + "");
        }
        // reviewStatus 2 and 0 map straight to a label, while 1 defers to paystatus, which picks
        // one of two labels for 1 or 0. Other values of either field set no text on this bind.
        switch (commentBean.reviewStatus) {
            case 2:
                myViewHolder.statusView.setText("审核不通过");
                break;
            case 1:
                switch (commentBean.paystatus) {
                    case 1:
                        myViewHolder.statusView.setText("已提现");
                        break;
                    case 0:
                        myViewHolder.statusView.setText("提现中");
                        break;
                }
                break;
            case 0:
                myViewHolder.statusView.setText("审核中");
                break;
        }
        // _time must be a decimal string of seconds; Long.parseLong throws NumberFormatException
        // on anything else.
        myViewHolder.timeView.setText(longtoString(Long.parseLong(commentBean._time)));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView monyeView, statusView;
        TextView msgView, timeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            monyeView = itemView.findViewById(R.id.monyeView);
            statusView = itemView.findViewById(R.id.statusView);
            msgView = itemView.findViewById(R.id.msgView);
            timeView = itemView.findViewById(R.id.timeView);
        }
    }

    /**
     * Seconds are multiplied by 1000 for Date, so "90" becomes 90000 ms. The format uses the
     * device's default locale and time zone and is built anew on each call.
     */
    private String longtoString(long _time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(_time * 1000));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
