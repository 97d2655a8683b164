/*
 * Adapts images to a selection grid with an optional camera cell at position 0. When showCamera is
 * true, that cell shifts every image one place, so position p shows images.get(p - 1). Two view
 * types keep camera cells and image cells from being recycled into each other. Selection lives in
 * selectedImages, whose order sets each Image's selectOrder starting at 1. toggleSelection,
 * setImages and restoreSelection keep the list and those numbers in step before calling
 * notifyDataSetChanged, and ImageHolder.bind draws the badge number and check mask from them.
 */
package com.pridatra.npc.besthairdresser.picker.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.multi_image_selector.bean.Image;

import java.util.ArrayList;
import java.util.List;

import com.pridatra.npc.besthairdresser.R;

/**
 * Image Grid Adapter
 */
public class ImageAdapter extends BaseAdapter {

    /**
     * 是否显示摄像头拍摄按钮
     */
    private boolean showCamera = true;

    /**
     * 是否显示选择指示器
     */
    private boolean showNumber = true;

    /**
     * 每个格子的宽度
     */
    final int columnWidth;

    private Context context;
    private LayoutInflater inflater;
    /**
     * setImages either assigns the caller's list reference or clears this one, so it is never
     * null.
     */
    private List<Image> images = new ArrayList<>();

    // 存放已选中的Image
    private List<Image> selectedImages = new ArrayList<>();

    /**
     * column divides the screen width, so it must not be zero.
     */
    public ImageAdapter(Context context, boolean isShowCamera, int column) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showCamera = isShowCamera;
        int width;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Android SDK Version >= 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            width = point.x;
        } else {
            // Fallback for versions below HONEYCOMB_MR2, which lack Display.getSize.
            width = wm.getDefaultDisplay().getWidth();
        }
        // Computed once, so later rotation does not change it. For example, 1080 px over 3 columns
        // gives 360, and integer division drops any remainder: 1080 over 7 gives 154.
        columnWidth = width / column;
    }

    @Override
    public int getCount() {
        // Adds one cell when the camera is shown; for example, 10 images give 11 cells.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Image getItem(int position) {
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera cell and 1 an image cell; both values must stay below
        // getViewTypeCount, which is 2.
        return (showCamera && position == 0) ? 0 : 1;
    }

    /**
     * 是否显示摄像头
     *
     * @return isShowCamera
     */
    public boolean isShowCamera() {
        return showCamera;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The camera cell is inflated on every call, and the passed view is not reused.
        if (isShowCamera() && position == 0) {
            view = inflater.inflate(R.layout.picker_item_camera, parent, false);
        } else {
            ImageHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.picker_item_image, parent, false);
                holder = new ImageHolder(view);
            } else {
                // Recycled image cells keep their ImageHolder in the tag set by the ImageHolder
                // constructor.
                holder = (ImageHolder) view.getTag();
            }
            if (holder != null) {
                holder.bind(getItem(position));
            }
        }
        return view;
    }

    class ImageHolder {

        ImageView thumbnail;
        View checkMask;
        TextView badge;

        ImageHolder(View view) {
            thumbnail = view.findViewById(R.id.image);
            badge = view.findViewById(R.id.badge);
            checkMask = view.findViewById(R.id.check_mask);
            view.setTag(this);
        }

        void bind(Image data) {
            if (data == null) return;

            if (showNumber) {
                badge.setVisibility(View.VISIBLE);
                // contains compares through Image.equals.
                if (selectedImages.contains(data)) {
                    badge.setBackgroundResource(R.drawable.picker_badge_checked);
                    int order = data.selectOrder;
                    // With an order of 0 or less, no badge text is set.
                    if (order > 0) {
                        badge.setText(String.valueOf(order));
                    }
                    checkMask.setVisibility(View.VISIBLE);
                } else {
                    badge.setBackgroundResource(R.drawable.picker_badge_unchecked);
                    badge.setText("");
                    checkMask.setVisibility(View.GONE);
                }
            } else {
                badge.setVisibility(View.GONE);
            }
            Glide.with(context)
                    .load(data.uri)
                    .placeholder(R.mipmap.default_error)
                    .centerCrop()
                    .into(thumbnail);
        }

    }

    /**
     * 选中状态
     */
    public void toggleSelection(Image image) {
        // With selection [a, b, c] holding orders 1, 2, 3, removing b leaves [a, c], and the loop
        // renumbers them 1 and 2. Adding d afterwards gives it order 3, the new list size.
        if (selectedImages.contains(image)) {
            image.selectOrder = 0;
            selectedImages.remove(image);
            for (Image selected : selectedImages) {
                // indexOf also compares through Image.equals and returns the first match.
                selected.selectOrder = selectedImages.indexOf(selected) + 1;
            }
        } else {
            selectedImages.add(image);
            image.selectOrder = selectedImages.size();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据集
     *
     * @param images images
     */
    public void setImages(List<Image> images) {
        // Selection is cleared before the data is swapped, so any earlier selection must be
        // reapplied with restoreSelection after this call.
        selectedImages.clear();
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 在数据集中查找与指定图片相同的项
     *
     * @return 找到的图片，没有则为null
     */
    private Image findExisting(Image inImage) {
        // Matches by uri string, ignoring case, and returns the adapter's own instance, so the
        // selection holds objects from images.
        if (images != null && images.size() > 0)
            for (Image image : images) {
                if ((image.uri.toString())
                        .equalsIgnoreCase(inImage.uri.toString())) {
                    return image;
                }
            }
        return null;
    }

    /**
     * 恢复选择项
     */
    public void restoreSelection(ArrayList<Image> preSelected) {
        // Preselected images that are absent from the current data are skipped. Order follows
        // preSelected, and numbering continues from any existing selection because selectOrder
        // takes the list size. Presence is not checked before adding, so a second call adds the
        // same images again.
        for (Image image : preSelected) {
            Image existImage = findExisting(image);
            if (existImage != null) {
                selectedImages.add(existImage);
                existImage.selectOrder = selectedImages.size();
            }
        }
        // Redraws only when something is selected after the restore.
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置是否显示摄像头
     */
    public void setShowCamera(boolean show) {
        // An unchanged value skips the redraw.
        if (showCamera == show) return;

        showCamera = show;
        notifyDataSetChanged();
    }

    /**
     * 设置选择指示器是否显示
     */
    public void setShowNumber(boolean show) {
        // No notifyDataSetChanged is called here, so the change appears only on the next redraw.
        showNumber = show;
    }
}
