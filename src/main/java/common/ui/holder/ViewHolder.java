package common.ui.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Views of one list row, kept in the row's tag. */
public class ViewHolder {
    public TextView textView, textView1, textView2, actionText, label;
    public LinearLayout itemLayout, adLayout, background;
    public ImageView imageView, image;
    public Button button;
    public RelativeLayout root;
}
