/*
 * Mutable record for one text or watermark font. It combines catalog data (id, download and
 * preview URLs, md5, size, version, display name) with local state (status, downloaded flag, file
 * path, download time). It can be filled from another FontBean, a NoCropInfo.Font entry or a
 * FontItem. The last two derive name from the final segment of the download URL. equals and
 * hashCode use only id, so beans with the same id count as the same font in sets, maps and list
 * lookups, whatever their other fields hold.
 */
package com.nordetix.gifmaker.bean;

import com.nordetix.gifmaker.sticker.text.FontItem;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo;

/**
 * 字体Bean
 *
 */
public class FontBean {
    private int id;
    private String name;
    private String displayName;
    private int version;
    private String downloadUrl;
    private String previewUrl;
    private String md5;
    private String lang;
    private boolean isWatermarkFont;
    // 文本框字体还是水印字体
    private boolean isTextFont;
    private int status;
    private int size;
    private boolean isDownload;
    private String filePath;
    private long downloadTime;



    /**
     * Overwrites all fifteen fields with source's values; string fields end up sharing the same
     * references. source must be non-null.
     */
    public void setFontBean(FontBean source) {
        this.id = source.id;
        this.name = source.name;
        this.displayName = source.displayName;
        this.version = source.version;
        this.downloadUrl = source.downloadUrl;
        this.previewUrl = source.previewUrl;
        this.isWatermarkFont = source.isWatermarkFont;
        this.isTextFont = source.isTextFont;
        this.status = source.status;
        this.isDownload = source.isDownload;
        this.filePath = source.filePath;
        this.md5 = source.md5;
        this.size = source.size;
        this.downloadTime = source.downloadTime;
        this.lang = source.lang;
    }

    /**
     * Sets only catalog fields; lang, the font-kind flags, status, downloaded flag, file path and
     * download time keep their current values. font.getUrl() must be non-null for the name
     * derivation below.
     */
    public void setFontBean(NoCropInfo.Font font) {
        this.id = font.getFid();
        try {
            // A version string such as "3" gives 3, while "1.2" or null throws
            // NumberFormatException and falls back to 0.
            this.version = Integer.parseInt(font.getVer());
        } catch (NumberFormatException e) {
            this.setVersion(0);
        }
        downloadUrl = font.getUrl();
        int index = downloadUrl.lastIndexOf("/");
        // Example: URL "a/fonts/abc.ttf" has its last slash at index 7, giving name "abc.ttf". A
        // URL with no slash gives index -1 and the whole URL as name.
        name = downloadUrl.substring(index + 1);
        displayName = font.getName();
        previewUrl = font.getPurl();
        md5 = font.getMd5();
        try {
            // A size string that is null or not an integer gives size 0.
            this.size = Integer.parseInt(font.getSize());
        } catch (NumberFormatException e) {
            this.size = 0;
        }
    }

    /**
     * Same derivation as the protocol overload, but version and size are taken directly from the
     * item. They become 0 only if those getters themselves throw NumberFormatException.
     */
    public void setFontBean(FontItem source) {
        this.id = source.getId();
        try {
            this.version = source.getVersion();
        } catch (NumberFormatException e) {
            this.setVersion(0);
        }
        downloadUrl = source.getDownloadUrl();
        int index = downloadUrl.lastIndexOf("/");
        name = downloadUrl.substring(index + 1);
        displayName = source.getDisplayName();
        previewUrl = source.getPreviewUrl();
        md5 = source.getMd5();
        try {
            this.size = source.getSize();
        } catch (NumberFormatException e) {
            this.size = 0;
        }
    }

    public void setNewFont() {

    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * @return the downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * @param downloadUrl the downloadUrl to set
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the version
     */
    public int getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * @return the previewUrl
     */
    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * @param previewUrl the previewUrl to set
     */
    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * @return the isWatermarkFont
     */
    public boolean isWatermarkFont() {
        return isWatermarkFont;
    }

    /**
     * @param isWatermarkFont the isWatermarkFont to set
     */
    public void setWatermarkFont(boolean isWatermarkFont) {
        this.isWatermarkFont = isWatermarkFont;
    }

    /**
     * @return the isTextFont
     */
    public boolean isTextFont() {
        return isTextFont;
    }

    /**
     * @param isTextFont the isTextFont to set
     */
    public void setTextFont(boolean isTextFont) {
        this.isTextFont = isTextFont;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @return the md5
     */
    public String getMd5() {
        return md5;
    }

    /**
     * @param md5 the md5 to set
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns true only for a non-null FontBean, including a subclass instance, whose id matches.
     * Every other field is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof FontBean) {
            FontBean fontBean = (FontBean) o;
            if (this.id == fontBean.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning id keeps hashCode consistent with the id-only equals.
     */
    @Override
    public int hashCode() {
        return this.id;
    }

}
