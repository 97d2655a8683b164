/*
 * A picked image that adds a content uri and a pick order to the inherited path. Equality and
 * hashing use the path alone, so list lookups such as contains and remove find an image by its
 * file. Parcelable support lets lists of picks travel in an Intent result.
 */
package com.pridatra.npc.besthairdresser.multi_image_selector.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A picked image: the tree's bean.Image path plus its content uri and pick order. */
public class Image extends com.pridatra.npc.besthairdresser.bean.Image implements Parcelable {

    public Uri uri;
    public int selectOrder;

    public Image(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        // Two images with the same path are equal whatever their uri or selectOrder; a null path
        // equals only another null path.
        return o instanceof Image && Objects.equals(path, ((Image) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (path, uri, selectOrder) must match the read order in createFromParcel,
        // or fields come back shifted.
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeInt(selectOrder);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            Image image = new Image(in.readString(), in.readParcelable(Uri.class.getClassLoader()));
            image.selectOrder = in.readInt();
            return image;
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
