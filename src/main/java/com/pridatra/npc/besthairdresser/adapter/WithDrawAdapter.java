/*
 * RecyclerView adapter for WithdrawBean records: each row shows name, aliname and a formatted
 * time, and taps on the row container are passed on to one outside click listener. The adapter
 * itself is the click listener for every row, and each row view carries its bean as its tag.
 */
package com.pridatra.npc.besthairdresser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.npc.besthairdresser.R;
import com.pridatra.npc.besthairdresser.bean.WithdrawBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class WithDrawAdapter extends RecyclerView.Adapter<WithDrawAdapter.MyViewHolder> implements View.OnClickListener{
    private Activity activity;
    private List<WithdrawBean> data;
    private OnClickListener itemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.withdraw_item_ui,parent,false));
    }
    /**
     * Treats the value as seconds since the epoch and multiplies by 1000 to get milliseconds, so
     * 60 becomes 60000; a new formatter is made on each call.
     */
    private String longtoString(long seconds){
        return new SimpleDateFormat("yyyy-MM-dd hh:mm").format(seconds*1000);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
           holder.nameView.setText(data.get(position).name);
           holder.zfbView.setText(data.get(position).aliname);
           // _time must be a decimal number string; Long.parseLong throws NumberFormatException on
           // null or any other text, and nothing here catches it.
           holder.timeView.setText(longtoString(Long.parseLong(data.get(position)._time)));
           // Tagging the row with its bean lets the forwarded listener get the clicked record back
           // through v.getTag().
           holder.rView.setTag(data.get(position));
           holder.rView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // setdata and setactivity must be called before the adapter is attached. Otherwise data
        // and activity are null.
        return data.size();
    }

    public void setOnitmeClick(OnClickListener itemClickListener){
           this.itemClickListener=itemClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only clicks from views with id LinearLayout, the row containers wired in
        // onBindViewHolder, reach itemClickListener; when no listener has been set they are
        // dropped.
        switch (id){
            case R.id.LinearLayout:
                if(itemClickListener!=null) {
                    itemClickListener.onClick(v);
                }
                break;
            default:

                break;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView timeView;
        TextView nameView;
        TextView zfbView;
        LinearLayout rView;
        public MyViewHolder(@NonNull View itemView){
            super(itemView);
            timeView=itemView.findViewById(R.id.timeView);
            nameView=itemView.findViewById(R.id.nameView);
            zfbView=itemView.findViewById(R.id.zfb);
            rView=itemView.findViewById(R.id.LinearLayout);
        }
    }

    public  void setdata(List<WithdrawBean> data) {
        this.data = data;
    }
    public  void setactivity(Activity activity) {
        this.activity = activity;
    }
    public List<WithdrawBean> getJdata() {
        return this.data;
    }
}
