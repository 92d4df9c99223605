/*
 * Memory diagnostics. logMemoryUsage logs the heap limit, memory class, current heap size, free
 * heap, available system memory and native heap allocation, and returns the heap limit.
 * getBitmapSize gives a bitmap's pixel buffer size in bytes.
 */
package com.nordetix.gifmaker.imagespick;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Debug;
import android.text.format.Formatter;
import android.util.Log;

public class MemoryUtils {
	/**
	 * Shared paint set up once by the static initializer: light gray, 4 px wide, outline only.
	 */
	private static Paint strokePaint = new Paint();

	static {
		strokePaint.setColor(Color.parseColor("#c9c9c9"));
		strokePaint.setStrokeWidth(4F);
		strokePaint.setStyle(Paint.Style.STROKE);
	}
	public static long logMemoryUsage(Context context) {
		int memoryClass = ((ActivityManager) context.getSystemService("activity")).getMemoryClass();
		long maxM = Runtime.getRuntime().maxMemory(); // 获取系统分配给每个应用程序的最大内存，每个应用程序的最大内存不同
		// The memory class is in megabytes, so it is converted to bytes before formatting.
		String heapS = Formatter.formatFileSize(context, memoryClass*1024*1024);
		String maxS = Formatter.formatFileSize(context, maxM);
		Log.i("getViewBitmap", "maxMemory():" + maxS + ";" + "getMemoryClass():" + heapS);

		String freeS = Formatter.formatFileSize(context, Runtime.getRuntime().totalMemory());
		Log.i("getViewBitmap", "totalMemory():" + freeS);

		// 获取系统内存信息
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);

		long availMem = memoryInfo.availMem; // 获取系统剩余内存
		Log.i("getViewBitmap", "getMemoryInfo():" + Formatter.formatFileSize(context, availMem));

		freeS = Formatter.formatFileSize(context, Runtime.getRuntime().freeMemory());
		Log.i("getViewBitmap", "freeMemory():" + freeS);

		long allocatedSize = Debug.getNativeHeapAllocatedSize();
		Log.i("getViewBitmap", "getNativeHeapAllocatedSize():" + Formatter.formatFileSize(context, allocatedSize));
	
		return maxM;
	}
	
	public static int getBitmapSize(Bitmap bmp){
		// Row bytes include any row padding. Example: a 100x50 RGB_565 bitmap has 200 bytes per
		// row, giving 200*50 = 10000.
		return bmp.getRowBytes()*bmp.getHeight();
	}


}
