/*
 * Progress snapshot for one download identified by downloadKey, with public mutable fields. The
 * three constructors cover a progress update, a bare status change and a finished file. Fields a
 * constructor does not take keep Java defaults: 0 for sizes and progress, null for filePath.
 */
package com.nordetix.gifmaker.bean;

/**
 * 下载过程中，进度信息
 *
 */
public class MDownInfo {
    /**
     * 下载总大小
     */
    public int totalSize;
    /**
     * 已下载大小
     */
    public int bytesWritten;
    /**
     * 下载进度
     */
    public int progress;
    /**
     * 状态信息
     */
    public int downStatus;

	/**
	 * Expected values for downStatus, starting at 10000.
	 */
	public static final int STATUS_DOWNING = 10000;
	public static final int STATUS_SUCCESS = 10001;
	public static final int STATUS_DOWN_FAIL = 10002;// 下载失败
	public static final int STATUS_TASK_ALREADY_DELETE = 10003;	// 任务已经删除
    /**
     * 下载结束的文件存放路径
     */

    public String filePath;
    /**
     * 下载标识
     */
    public String downloadKey;

    public MDownInfo(String downloadKey, int downStatus, int progress, int bytesWritten, int totalSize) {
        this.downloadKey = downloadKey;
        this.downStatus = downStatus;
        this.progress = progress;
        this.bytesWritten = bytesWritten;
        this.totalSize = totalSize;
    }

    public MDownInfo(String downloadKey, int downStatus) {
        this.downloadKey = downloadKey;
        this.downStatus = downStatus;
    }

    /**
     * Used where a status comes with a file path; sizes and progress stay 0.
     */
    public MDownInfo(String downloadKey, int downStatus, String filePath) {
        this.downloadKey = downloadKey;
        this.downStatus = downStatus;
        this.filePath = filePath;
    }


}
