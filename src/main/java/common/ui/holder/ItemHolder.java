package common.ui.holder;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of one list item, kept in the item's tag. */
public class ItemHolder {
    public ImageView imageView;
    public LinearLayout layout;
    public Button button;
    public GridView gridView;
    public TextView titleText;
    public View topDivider, bottomDivider;
}
