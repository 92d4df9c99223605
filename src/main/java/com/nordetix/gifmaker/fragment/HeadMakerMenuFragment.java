/*
 * Bottom menu for picking a head image, reporting each choice to the hosting activity through
 * PhotoPickListener. It switches between a camera menu and an album menu: a gallery pick shows the
 * album menu, and back press returns to the camera menu. Preset heads come from a horizontal list
 * whose item positions reach onClick as Integer tags. onActivityResult receives gallery and
 * history results under request codes 100 and 101. Every host call is skipped when the activity
 * does not implement PhotoPickListener.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.adapter.HeadMenuAdapter;
import com.nordetix.gifmaker.fragment2.BaseFragment;
import com.nordetix.gifmaker.edit.HeadHistoryActivity;
import com.nordetix.gifmaker.head.FaceAssets;
import com.nordetix.gifmaker.utils.BackPressHandler;
import com.nordetix.gifmaker.utils.PrefsUtils;

/**
 * 头像选择的底部工具栏
 */
public class HeadMakerMenuFragment extends BaseFragment implements
		View.OnClickListener, BackPressHandler {

	@Bind(R.id.list_head)
	RecyclerView mRecyclerView;
	@Bind(R.id.layout_menu_camera)
	RelativeLayout mCameraMenu;
	@Bind(R.id.menu_album)
	ImageView mMenuAlbum;
	@Bind(R.id.menu_repick)
	ImageView mMenuRepick;
	@Bind(R.id.menu_album_ok)
	ImageView mMenuAlbumOk;
	@Bind(R.id.menu_take)
	ImageView mMenuTake;
	@Bind(R.id.layout_menu_album)
	RelativeLayout mAlbumMenu;
	private HeadMenuAdapter menuAdapter;
	/**
	 * Null unless the activity implements PhotoPickListener; every use checks it first.
	 */
	private PhotoPickListener host;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof PhotoPickListener) {
			host = (PhotoPickListener) activity;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_bottom_head_menu;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		// Binding comes before the adapter setup because mRecyclerView stays null until
		// ButterKnife fills it.
		ButterKnife.bind(this, view);
		// This fragment is passed in, and its onClick expects each clicked item view to carry an
		// Integer position tag.
		menuAdapter = new HeadMenuAdapter(activity, this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(menuAdapter);
		Bundle bundle = getArguments();
		// Arguments are optional; without them, or with extra_show_album_menu false, the menus
		// stay as the layout defines them.
		if (bundle != null) {
			boolean showAlbum = bundle.getBoolean("extra_show_album_menu",
					false);
			if (showAlbum) {
				showAlbumMenu();
			}
		}
	}

	private void showAlbumMenu() {
		mAlbumMenu.setVisibility(View.VISIBLE);
		mCameraMenu.setVisibility(View.GONE);
	}

	private void showCameraMenu() {
		mCameraMenu.setVisibility(View.VISIBLE);
		mAlbumMenu.setVisibility(View.GONE);
	}

	private boolean isAlbumMenuShown() {
		// isShown also needs every ancestor visible and the view attached, so a hidden parent
		// makes this false.
		return mAlbumMenu.isShown();
	}

	/**
	 * 拍照选取头像
	 */
	@OnClick(R.id.menu_take)
	public void take() {
		if (host != null) {
			host.onAlbumRequested();
		}
	}

	/**
	 * 选择相册中的头像
	 */
	@OnClick(R.id.menu_album)
	public void album() {
		// album and repick both open the same system image picker through pickImage.
		pickImage();
	}

	/**
	 * 相册中选自的图片，确认
	 */
	@OnClick(R.id.menu_album_ok)
	public void albumOk() {
		if (host != null) {
			host.onTakeRequested();
		}
	}

	/**
	 * 相册中选取的头像，重选
	 */
	@OnClick(R.id.menu_repick)
	public void repick() {
		pickImage();
	}

	@OnClick(R.id.btn_history)
	public void showHistory() {
		// Request code 101 routes the result to handleHeadResult in onActivityResult.
		startActivityForResult(new Intent(activity, HeadHistoryActivity.class), 101);
	}

	protected void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// resultCode is not checked for the gallery pick; the image is applied whenever a
			// non-null Uri comes back.
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					applyPickedImage(uri);
				}
			}
			break;
		case 101:
			// 我的历史头像
			handleHeadResult(resultCode, data);
			break;

		default:
			break;
		}
	}

	private void handleHeadResult(int resultCode, Intent data) {
		// A history result is reported only with RESULT_OK, an intent, and a non-empty path in
		// extra_head_result.
		if (resultCode == Activity.RESULT_OK && data != null) {
			String path = data.getStringExtra("extra_head_result");
			if (!TextUtils.isEmpty(path) && host != null) {
				host.onPathChanged(path);
			}
		}
	}

	protected void applyPickedImage(Uri uri) {
		// The album menu appears even without a host, so the confirm and repick buttons become
		// visible.
		showAlbumMenu();
		if (host != null) {
			host.onUriPicked(uri);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		// Only views tagged with an Integer count as head items; instanceof already rules out a
		// null tag.
		if (tag != null && tag instanceof Integer) {
			// 选中的头像
			int position = (Integer) tag;
			menuAdapter.setSelectedPosition(position);
			// Saves the chosen position in the head preferences under key_head_position.
			PrefsUtils
					.putInt(activity, "head",
							"key_head_position", position);
			// The position indexes FaceAssets.faceImages directly, so it must fall within that
			// array's bounds.
			String url = FaceAssets.faceImages[position];
			if (host != null) {
				host.onPathPicked(url);
			}
		}
	}

	@Override
	public boolean handleBackPressed() {
		// Back from the album menu returns to the camera menu and asks the host to repick.
		// Returning true marks the press as handled, and false lets the caller deal with it.
		if (isAlbumMenuShown()) {
			// 显示相机菜单
			showCameraMenu();
			if (host != null) {
				host.onRepickRequested();
			}
			return true;
		}
		return false;
	}
}
