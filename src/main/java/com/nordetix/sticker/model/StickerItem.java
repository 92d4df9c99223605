/*
 * Serializable record of one sticker's catalogue data and its local download state. loadPreview
 * reads preview.png from the sticker's folder and falls back to a bundled default drawable.
 * Equality and hashing use only the sticker id, so two items with the same id are equal whatever
 * their other fields hold.
 */
package com.nordetix.sticker.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nordetix.gifmaker.R;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

public class StickerItem implements Serializable {

    private int stickerId;
    private String name;
    private String thumbnailUrl;
    private String categoryName;
    private String description;
    private long timestamp;
    /**
     * Folder of the downloaded sticker; loadPreview appends the separator and preview.png to it.
     */
    private String path;
    private boolean downloaded = false;
    private String title;
    private boolean locked = false;
    private long fileSize;
    private int version;

    public StickerItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStickerId() {
        return stickerId;
    }

    public void setStickerId(int id) {
        this.stickerId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable loadPreview(Context context){
        // With path "/x/s1" this reads "/x/s1/preview.png"; if the file is missing or cannot be
        // decoded, decodeFile returns null.
        String path=getPath()+ File.separatorChar +"preview.png";
        Bitmap bitmap=new WeakReference<Bitmap>(BitmapFactory.decodeFile(path)).get();
        // A null bitmap falls back to the bundled default sticker drawable instead of returning
        // null.
        Drawable drawable=bitmap!=null?new BitmapDrawable(context.getResources(),bitmap):context.getResources().getDrawable(R.drawable.sticker_default);
        return drawable;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so items with the same id but different paths or flags are
        // equal; hashCode returns the id to stay consistent with this.
        return o instanceof StickerItem && ((StickerItem) o).getStickerId() == stickerId;
    }

    @Override
    public int hashCode() {
        return stickerId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
