/*
 * Shows device images full screen, one per pager page, and lets the user toggle the shown image in
 * or out of a selection up to a limit. The caller supplies the starting index, the pre-selected
 * paths and the limit as extras built with IntentBuilder. The image list itself is queried from
 * MediaStore during onCreate, before the pager exists. Page changes update mCurrentIndex, the
 * title counter and the check state, and check() relies on that index. The selection list goes
 * back in the result intent, with RESULT_CANCELED for back and RESULT_OK for confirm, and
 * getSelectedPhotos reads it out.
 */
package com.minetia.com.common.activity.photopicker.preview;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.base.activity.BaseActivity;
import com.minetia.com.utils.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerPreviewActivity extends BaseActivity
{
	private static final String EXTRA_CURRENT_INDEX = "EXTRA_CURRENT_INDEX";
	private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
	private static final String EXTRA_ALL_PHOTOS = "EXTRA_ALL_PHOTOS";
	private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";

	@BindView(R.id.view_pager)
	ViewPager2 mViewPager;
	@BindView(R.id.tv_title)
	TextView mTitleText;
	@BindView(R.id.tv_check)
	TextView mCheckText;

	PhotoPreviewAdapter mAdapter;
	/**
	 * Comes from the intent, and check() edits it in place; onPageSelected and check() use it
	 * without a null check, so the caller must supply it.
	 */
	List<String> mSelectedPhotos;
	List<String> mAllPhotos;
	/**
	 * Index into mAllPhotos of the page on screen, kept current by mPageChangeCallback.
	 */
	int mCurrentIndex;
	/**
	 * Defaults to 0 when the extra is absent, and then check() can never add a photo.
	 */
	int mMaxChooseCount;

	private ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback()
	{
		@Override
		public void onPageSelected(int position)
		{
			mCurrentIndex = position;
			// One-based counter, so index 0 of 12 images reads "1/12".
			mTitleText.setText((mCurrentIndex + 1) + "/" + mAllPhotos.size());
			mCheckText.setSelected(mSelectedPhotos.contains(mAllPhotos.get(position)));
		}
	};

	@Override
	protected int getLayoutResId()
	{
		return R.layout.activity_photo_picker_preview;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// initData must come first because the title and the adapter in initView read mAllPhotos.
		initData();
		initView();
	}

	private void initData()
	{
		mAllPhotos = new ArrayList<>();
		mSelectedPhotos = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
		mCurrentIndex = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
		mMaxChooseCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 0);

		loadImages();
	}

	private void initView()
	{
		StatusBarUtil.setStatusBarMode(this, false);
		StatusBarUtil.setStatusBarColor(this, Color.parseColor("#343434"));
		// Set here directly so the counter is right even if no page callback fires for the
		// starting page.
		mTitleText.setText((mCurrentIndex + 1) + "/" + mAllPhotos.size());

		mAdapter = new PhotoPreviewAdapter(this);
		mViewPager.setAdapter(mAdapter);
		mViewPager.registerOnPageChangeCallback(mPageChangeCallback);
		// The callback is registered before the jump so the starting page can update the title and
		// check state; false skips the scroll animation.
		mViewPager.setCurrentItem(mCurrentIndex, false);
	}

	private void loadImages()
	{
		Cursor cursor = null;
		try {
			List<String> imagePaths = new ArrayList<>();
			// The null projection returns all columns, and sorting newest-modified first fixes the
			// page order that mCurrentIndex refers to.
			cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null,
				null,
				null,
				"date_modified DESC"
			);

			// A null or empty cursor leaves mAllPhotos empty.
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					if (isNotImageFile(imagePath)) continue;

					imagePaths.add(imagePath);
				}
			}

			mAllPhotos.clear();
			mAllPhotos.addAll(imagePaths);
			// mAdapter is still null during onCreate because initView runs after this, so the
			// notify only matters on a later call.
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			// The failure is only logged, so if it happens before the list is replaced, mAllPhotos
			// keeps its earlier contents.
			e.printStackTrace();
		} finally {
			// Runs on both the success path and the failure path, so the cursor is always closed.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static boolean isNotImageFile(String imagePath)
	{
		if (TextUtils.isEmpty(imagePath)) {
			return true;
		}

		File file = new File(imagePath);
		// Rejects paths whose file is missing or zero bytes long.
		return !file.exists() || file.length() == 0;
	}

	public static ArrayList<String> getSelectedPhotos(Intent data)
	{
		return data.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
	}

	@OnClick(R.id.btn_back)
	void back()
	{
		Intent intent = new Intent();
		intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, (ArrayList<String>) mSelectedPhotos);
		// Back still returns the current selection, and the result code lets the caller decide
		// whether to keep it.
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@OnClick(R.id.btn_confirm)
	void confirm()
	{
		Intent intent = new Intent();
		intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, (ArrayList<String>) mSelectedPhotos);
		setResult(RESULT_OK, intent);
		finish();
	}

	@OnClick(R.id.tv_check)
	void check()
	{
		if (mAllPhotos.isEmpty()) {
			return;
		}
		String imagePath = mAllPhotos.get(mCurrentIndex);
		// Toggles the shown photo: it is removed if already selected, otherwise it is added unless
		// the limit is reached, so with a limit of 9 and 9 selected a toast appears and nothing
		// changes.
		if (mSelectedPhotos.contains(imagePath)) {
			mSelectedPhotos.remove(imagePath);
			mCheckText.setSelected(false);
		} else if (mSelectedPhotos.size() >= mMaxChooseCount) {
			showToast("已达到最大数量", Toast.LENGTH_SHORT);
		} else {
			mSelectedPhotos.add(imagePath);
			mCheckText.setSelected(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				back();
				// back() already sets the result and finishes, so super is skipped for the back
				// key.
				return false;
			}
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	private class PhotoPreviewAdapter extends FragmentStateAdapter
	{

		public PhotoPreviewAdapter(FragmentActivity fragmentActivity)
		{
			super(fragmentActivity);
		}

		@NonNull
		@Override
		public Fragment createFragment(int position)
		{
			// Each page gets its own fragment that holds a single path.
			return PhotoPickerPreviewFragment.newInstance(mAllPhotos.get(position));
		}

		@Override
		public int getItemCount()
		{
			return mAllPhotos.size();
		}
	}

	public static class IntentBuilder
	{
		private Intent mIntent;

		public IntentBuilder(Context context)
		{
			mIntent = new Intent(context, PhotoPickerPreviewActivity.class);
		}

		public IntentBuilder selectedPhotos(List<String> selectedPhotos)
		{
			mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, (ArrayList<String>) selectedPhotos);
			return this;
		}

		public IntentBuilder maxChooseCount(int max)
		{
			mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, max);
			return this;
		}

		public IntentBuilder currentIndex(int currentIndex)
		{
			mIntent.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
			return this;
		}

		public Intent build()
		{
			return mIntent;
		}
	}
}
