/*
 * On first run, creates the app's storage folders, each with a .nomedia marker, and then copies
 * the bundled fonts from assets into the fonts folder on a background thread, recording each font
 * in the database. init prepares the directories whenever external storage is available. It starts
 * InitThread only when the "font_inited" flag is unset and no copy is running. InitThread runs
 * copyFontFiles, then markFontInited, then setInitializing(false), so the persistent flag is set
 * only after the copy loop ends. The assets field is assigned before the thread starts because
 * copyAsset reads it.
 */
package com.nordetix.gifmaker.font;

import android.content.Context;
import android.content.res.AssetManager;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.constants.FontNameTable;
import com.nordetix.gifmaker.db.DatabaseHelper;
import com.nordetix.gifmaker.imagespick.MyApplication;
import com.nordetix.gifmaker.utils.FileUtils;
import com.nordetix.gifmaker.utils.PrefsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FontInitializer {
	/**
	 * Eagerly created single instance; the constructor is private.
	 */
	private static final FontInitializer instance = new FontInitializer();
	/**
	 * Running counter passed as each font's order. It is never reset, so the first run numbers the
	 * five entries 0 to 4.
	 */
	private int fontIndex;

	private FontInitializer() {
	}

	public static final FontInitializer getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		if (FileUtils.isExternalStorageAvailable()) {
			prepareDirectories(context);
			if (needsFontInit(context)) {
				// Must be set before the thread starts, since copyAsset on that thread opens files
				// through it.
				assets = context.getAssets();
				startInitThread(context.getApplicationContext());
			}
		}
	}

	private void prepareDirectories(Context context) {
		String[] dirs = {
				AppConstants.gifMakerDir,
				AppConstants.gifDir,
				AppConstants.fontsDir,
				AppConstants.backgroundsDir,
				AppConstants.tempDir,
				AppConstants.stickerDir,
				AppConstants.zipDir
		};
		for (String dir : dirs) {
			File dirFile = new File(dir);
			ensureDirectory(dirFile);
			// A .nomedia file keeps Android's media scanner from indexing the folder's images.
			createNoMedia(dirFile);
		}
		// Written on every call, after the loop, whatever mkdirs returned.
		markFolderInited(context);
	}

	private void ensureDirectory(File dirFile) {
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
	}

	private void createNoMedia(File dirFile) {
		File nomedia = new File(dirFile, ".nomedia");
		if (!nomedia.exists()) {
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private AssetManager assets;
	/**
	 * Guards against a second copy thread. It is set under init's lock and cleared by InitThread
	 * through the synchronized setter.
	 */
	private boolean initializing = false;

	synchronized void setInitializing(boolean b) {
		initializing = b;
	}

	private void startInitThread(Context appContext) {
		setInitializing(true);
		new InitThread(this, appContext).start();
	}

	private boolean needsFontInit(Context context) {
		// Requires both that the persisted flag is unset and that no copy is in progress.
		return !isFontInited(context) && !initializing;
	}

	final void copyFontFiles() {
		String base = AppConstants.fontsDir;
		new File(base).mkdirs();
		try {
			// An IOException on one entry skips all remaining entries, and InitThread still marks
			// the fonts as initialized afterwards.
			for (int i = 0; i < FontNameTable.fontEntries.length; i++) {
				copyFontEntry(FontNameTable.fontEntries[i], "en_font", fontIndex++);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void copyFontEntry(String entry, String category, int order) throws IOException {
		// Example: "Abraham Lincoln.ttf_Abraham Lincoln_10001" gives file "Abraham Lincoln.ttf",
		// name "Abraham Lincoln" and id 10001. The asset path is fonts/en_font/Abraham
		// Lincoln.ttf, and the target is fontsDir plus the file name.
		String[] parts = entry.split("_");
		String fontFile = parts[0];
		String fontName = parts[1];
		int fontId = Integer.parseInt(parts[2]);
		StringBuilder builder = new StringBuilder();
		builder.append("fonts").append(File.separatorChar)
				.append(category).append(File.separatorChar)
				.append(fontFile);
		String assetPath = builder.toString();
		// Clears the builder so it can be reused for the target path.
		builder.delete(0, builder.length());
		builder.append(AppConstants.fontsDir).append(fontFile);
		String targetPath = builder.toString();
		copyAsset(assetPath, targetPath);
		saveFont(fontId, fontFile, fontName, false, true, order);
	}

	private void copyAsset(String assetPath, String targetPath) throws IOException {
		InputStream is = assets.open(assetPath);
		if (is != null) {
			try {
				File target = new File(targetPath);
				// An existing file is overwritten from the start by the FileOutputStream below.
				if (!target.exists()) {
					target.createNewFile();
				}
				OutputStream os = new FileOutputStream(target);
				try {
					copyStream(is, os);
				} catch (IOException e) {
					// Deletes the partial file before rethrowing, so no truncated font is left
					// behind. Both streams are still closed by the finally blocks.
					target.delete();
					throw e;
				} finally {
					os.close();
				}
			} finally {
				is.close();
			}
		}
	}

	private void copyStream(InputStream is, OutputStream os) throws IOException {
		// read returns -1 at end of stream. Only the bytes actually read are written, so the last
		// short chunk is copied exactly.
		byte[] buffer = new byte[1024];
		int length;
		while ((length = is.read(buffer)) != -1) {
			os.write(buffer, 0, length);
		}
	}

	/**
	 * Builds a FontBean whose file path points into fontsDir and whose order is stored as the
	 * download time, then hands it to DatabaseHelper.updateFont.
	 */
	private void saveFont(int id, String fileName, String label,
						  boolean watermarkFont, boolean selected, int order) {
		DatabaseHelper helper = DatabaseHelper.getInstance(MyApplication.getInstance());
		FontBean bean = new FontBean();
		bean.setId(id);
		bean.setName(fileName);
		bean.setDisplayName(label);
		bean.setWatermarkFont(watermarkFont);
		bean.setTextFont(selected);
		bean.setFilePath(AppConstants.fontsDir + fileName);
		bean.setDownloadTime(order);
		helper.updateFont(bean);
	}

	private boolean isFontInited(Context context) {
		// Stored in the "app_init_new" preference file, which also holds folder_inited.
		return PrefsStore.getBoolean(context, "app_init_new", "font_inited", false);
	}

	final void markFontInited(Context context) {
		PrefsStore.putBoolean(context, "app_init_new", "font_inited", true);
	}

	private void markFolderInited(Context context) {
		PrefsStore.putBoolean(context, "app_init_new", "folder_inited", true);
	}
}
