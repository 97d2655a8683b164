/*
 * Adapts a list of image folders for a list view in which row 0 is a synthetic "all images" entry
 * and row n shows folders.get(n - 1). getCount, getItem and getView all depend on that one-row
 * offset. selectedIndex uses the same row numbering, so 0 means the all-images row. setFolders and
 * setSelectedIndex change state and call notifyDataSetChanged to redraw, while getView reuses rows
 * through a FolderHolder kept as the view's tag.
 */
package com.pridatra.npc.besthairdresser.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridatra.npc.besthairdresser.multi_image_selector.bean.Folder;
import com.pridatra.npc.besthairdresser.multi_image_selector.bean.Image;
import com.pridatra.npc.besthairdresser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹Adapter
 */
public class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and is never null afterwards: setFolders either assigns the caller's list
     * reference or clears the current one.
     */
    private List<Folder> folders = new ArrayList<>();

    /**
     * Row position of the checked entry in adapter numbering, so folder i sits at row i + 1.
     */
    int selectedIndex = 0;
    /**
     * The picker_folder_cover dimension converted to whole pixels by getDimensionPixelOffset.
     */
    int thumbnailSize;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        thumbnailSize = context.getResources().getDimensionPixelOffset(R.dimen.picker_folder_cover);
    }

    /**
     * Sums the images of every folder for the all-images row. For example, folders of 3 and 5
     * images give 8, and an empty folder list gives 0.
     */
    private int totalImageCount() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                count += folder.images.size();
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        // One more than the folder count because of the all-images row, so an empty folder list
        // still yields one row.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        // Row 0 has no Folder behind it, so callers get null and must handle it.
        if (position == 0) return null;
        return folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolder holder;
        // A new row gets a FolderHolder, which stores itself as the view's tag; a recycled row
        // reads the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.picker_item_folder, parent, false);
            holder = new FolderHolder(convertView);
        } else {
            holder = (FolderHolder) convertView.getTag();
        }
        if (holder != null) {
            // 第0项为“全部图片”
            if (position == 0) {
                holder.nameView.setText(R.string.picker_all_images);
                holder.pathView.setText("/sdcard");
                holder.countView.setText(String.format("%d%s", totalImageCount(), context.getResources().getString(R.string.picker_photo_unit)));
                // The first folder's cover serves as the all-images thumbnail; with no folders, no
                // image is loaded.
                if (folders.size() > 0) {
                    Folder f = folders.get(0);
                    Glide.with(context)
                            .load(new File(f.cover.path))
                            .error(R.mipmap.default_error)
                            .centerCrop()
                            .into(holder.thumbnail);
                }
            } else {
                holder.bind(getItem(position));
            }
            // The indicator uses INVISIBLE rather than GONE, so the row keeps its layout space
            // whether or not it is checked.
            if (selectedIndex == position) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * 设置数据集
     */
    public void setFolders(List<Folder> folders) {
        // A null or empty argument clears the current list. If that list is a caller's list
        // assigned by an earlier call, that caller's list is emptied as well.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中状态
     */
    public void setSelectedIndex(int position) {
        // Skips the redraw when the row is already selected.
        if (selectedIndex == position)
            return;
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    class FolderHolder {
        ImageView thumbnail;
        TextView nameView;
        TextView pathView;
        TextView countView;
        ImageView checkView;

        FolderHolder(View view) {
            thumbnail = view.findViewById(R.id.cover);
            nameView = view.findViewById(R.id.name);
            pathView = view.findViewById(R.id.path);
            countView = view.findViewById(R.id.size);
            checkView = view.findViewById(R.id.indicator);
            view.setTag(this);
        }

        void bind(Folder folder) {
            // getItem returns null only for row 0, which getView handles before calling bind.
            if (folder == null) return;
            nameView.setText(folder.name);
            pathView.setText(folder.path);
            // When images is null, the count shows "*" followed by the unit instead of a number.
            if (folder.images != null) {
                int size = folder.images.size();
                countView.setText(String.format("%d%s", size, context.getResources().getString(R.string.picker_photo_unit)));
            } else {
                countView.setText("*" + context.getResources().getString(R.string.picker_photo_unit));
            }
            if (folder.cover != null) {
                Image image = folder.cover;
                Glide.with(context)
                        .load(new File(image.path))
                        .placeholder(R.mipmap.default_error)
                        .centerCrop()
                        .into(thumbnail);
            } else {//定义默认图片
                thumbnail.setImageResource(R.mipmap.default_error);
            }
        }

    }
}
