/*
 * Carries the share payload and converts it to and from a Parcel. Share fills imagePath after
 * caching a remote image, and each channel action receives a copy made by duplicate().
 */
package com.selladex.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShareEntity implements Parcelable {

    public String title;
    public String content;
    public String url;
    public String imagePath;
    public String imageUrl;

    public ShareEntity() {

    }

    public ShareEntity(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Reordering either method mixes
     * up the fields.
     */
    protected ShareEntity(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
    }

    /**
     * True only when the title, content and url are all empty and an image URL or path exists. For
     * example, the shareImage entity with an imageUrl qualifies, but adding a title does not.
     */
    public boolean isImageShare() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(url) &&
                (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(imagePath));
    }

    /**
     * Copies all five fields, including imagePath, which the four-argument constructor leaves
     * unset.
     */
    ShareEntity duplicate() {
        ShareEntity entry = new ShareEntity(title, content, url, imageUrl);
        entry.imagePath = imagePath;
        return entry;
    }

    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel in) {
            return new ShareEntity(in);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
    }
}
