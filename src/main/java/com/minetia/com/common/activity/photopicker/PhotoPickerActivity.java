/*
 * Shows device images in a four-column grid, lets the user select up to a maximum count, and
 * returns the chosen file paths. Images are loaded from the media store once storage and camera
 * permissions are held. The adapter reports checks, taps and camera requests back through the
 * listener interface. Preview and camera screens are started for a result, and their results
 * either update the selection or finish with it through confirm, which returns the paths under
 * EXTRA_SELECTED_PHOTOS.
 */
package com.minetia.com.common.activity.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.common.activity.photopicker.preview.PhotoPickerPreviewActivity;
import com.minetia.com.common.activity.photopicker.takephoto.TakePhotoActivity;
import com.minetia.com.utils.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoPickerActivity extends AppCompatActivity implements PhotoPickerAdapter.PhotoPickerAdapterListener {
	private static final int REQUEST_CODE_TAKE_PHOTO = 1;
	private static final int REQUEST_CODE_PREVIEW = 2;

	private static final String TAG = PhotoPickerActivity.class.getSimpleName();
	/**
	 * Permission request code. Permission results arrive on a separate channel from activity
	 * results, so sharing the value 1 with REQUEST_CODE_TAKE_PHOTO does not collide.
	 */
	private static final int PRC_PHOTO_PICKER = 1;

	private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
	private static final String EXTRA_AUTO_BACK = "EXTRA_AUTO_BACK";
	private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

	@BindView(R.id.rv_photos)
	RecyclerView mRecyclerView;

	@BindView(R.id.btn_confirm)
	Button mConfirmButton;

	PhotoPickerAdapter mAdapter;
	/**
	 * Both lists are created once in initData and changed in place; mImagePaths is handed to the
	 * adapter when it is constructed.
	 */
	List<String> mImagePaths;
	List<String> mSelectImagePaths;

	Uri mTakePhotoUri;
	/**
	 * Both initial values are overwritten in initData; if the max-count extra is absent, the count
	 * becomes 0.
	 */
	int mMaxChooseCount = 1;
	boolean mAutoBack = false;


	public static class IntentBuilder {
		private Intent mIntent;

		public IntentBuilder(Context context) {
			mIntent = new Intent(context, PhotoPickerActivity.class);
		}

		public IntentBuilder maxChooseCount(int maxChooseCount) {
			mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
			return this;
		}

		public IntentBuilder autoBack(boolean autoBack) {
			mIntent.putExtra(EXTRA_AUTO_BACK, autoBack);
			return this;
		}

		public Intent build() {
			return mIntent;
		}
	}

	/**
	 * Reads the path list that confirm places in the result extras.
	 */
	public static ArrayList<String> getSelectedPhotos(Intent intent) {
		return intent.getExtras().getStringArrayList(EXTRA_SELECTED_PHOTOS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_picker);

		StatusBarUtil.setStatusBarColor(this, Color.parseColor("#129cff"));

		ButterKnife.bind(this);

		initData();
		initView();
		// Runs last because loadImages fills the list that initView handed to the adapter.
		checkPermissions();
	}

	private void initData() {
		mMaxChooseCount = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 0);
		mAutoBack = getIntent().getBooleanExtra(EXTRA_AUTO_BACK, false);

		mImagePaths = new ArrayList<>();
		mSelectImagePaths = new ArrayList<>();
	}

	private void initView() {
		mAdapter = new PhotoPickerAdapter(mImagePaths);
		mAdapter.setListener(this);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * After PRC_PHOTO_PICKER is granted, EasyPermissions calls this method again, so images load
	 * once the user accepts.
	 */
	@AfterPermissionGranted(PRC_PHOTO_PICKER)
	private void checkPermissions() {
		String[] permissions = new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA
		};

		if (EasyPermissions.hasPermissions(this, permissions)) {
			loadImages();
		} else {
			EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, permissions);
		}
	}

	@OnClick(R.id.btn_back)
	void back() {
		finish();
	}

	@OnClick(R.id.btn_confirm)
	void confirm() {
		Bundle bundle = getIntent().getExtras();
		// The cast holds because initData always creates an ArrayList and the field is never
		// reassigned.
		bundle.putStringArrayList(EXTRA_SELECTED_PHOTOS, (ArrayList<String>) mSelectImagePaths);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void loadImages() {
		Cursor cursor = null;

		try {
			List<String> paths = new ArrayList<>();

			ContentResolver resolver = getContentResolver();
			// Sorted newest first by modification date, so index 0 is the most recently modified
			// image.
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					if (isNotImageFile(path)) {
						continue;
					}
					paths.add(path);
				}
			}

			// The list is replaced only after the cursor has been read fully; if the query throws,
			// the previous list stays.
			mImagePaths.clear();
			mImagePaths.addAll(paths);
			mAdapter.notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * True for an empty path, a file that does not exist, or one of zero length. For example, a
	 * media-store row left behind for a deleted file is dropped.
	 */
	private static boolean isNotImageFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return true;
		}
		File file = new File(path);
		return !file.exists() || file.length() == 0;
	}

	@Override
	public void onCheckImage(int position) {
		String path = mImagePaths.get(position);
		// Toggles the path: a selected one is removed, and an unselected one is added only while
		// the selection is below the maximum.
		if (mSelectImagePaths.contains(path)) {
			mSelectImagePaths.remove(path);
		} else {
			if (mSelectImagePaths.size() >= mMaxChooseCount) {
				Toast.makeText(this, "已达到最大数量", Toast.LENGTH_SHORT).show();
			} else {
				mSelectImagePaths.add(path);
			}
		}
		if (mSelectImagePaths.size() == 0) {
			mConfirmButton.setText("确定");
		} else {
			// For 2 selected with a maximum of 9, the button reads 确定(2/9).
			mConfirmButton.setText("确定" + "(" + mSelectImagePaths.size() + "/" + mMaxChooseCount + ")");
		}
		mAdapter.setSelectImagePaths(mSelectImagePaths);

		// In auto-back mode any tap, whether it selects or deselects, returns the current
		// selection at once.
		if (mAutoBack) {
			confirm();
		}
	}

	@Override
	public void onTapImage(int position) {
		// Passes the selection and the tapped index; the preview reports its edited selection back
		// in onActivityResult.
		Intent intent = new PhotoPickerPreviewActivity.IntentBuilder(this)
				.selectedPhotos(mSelectImagePaths)
				.maxChooseCount(mMaxChooseCount)
				.currentIndex(position)
				.build();
		startActivityForResult(intent, REQUEST_CODE_PREVIEW);
	}

	@Override
	public void onTakePhoto() {
		// The camera is refused once the selection is full, because its photo is added to the
		// selection.
		if (mSelectImagePaths.size() >= mMaxChooseCount) {
			Toast.makeText(this, "已达到最大数量", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, TakePhotoActivity.class);
			startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// From the preview, OK replaces the selection and returns it; cancel still adopts the
		// edited selection but stays on the grid.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
				onTakePhotoResult(data);
			} else if (requestCode == REQUEST_CODE_PREVIEW) {
				ArrayList<String> selectedPhotos = PhotoPickerPreviewActivity.getSelectedPhotos(data);

				mSelectImagePaths.clear();
				mSelectImagePaths.addAll(selectedPhotos);

				confirm();
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == REQUEST_CODE_PREVIEW) {
				ArrayList<String> selectedPhotos = PhotoPickerPreviewActivity.getSelectedPhotos(data);

				mSelectImagePaths.clear();
				mSelectImagePaths.addAll(selectedPhotos);

				mAdapter.setSelectImagePaths(mSelectImagePaths);
				mConfirmButton.setText(mSelectImagePaths.isEmpty() ? "确定"
						: "确定" + "(" + mSelectImagePaths.size() + "/" + mMaxChooseCount + ")");
			}
		}
	}

	private void onTakePhotoResult(Intent data) {
		// Asks the media scanner to index the new file, then reloads and selects the file that the
		// camera returned.
		mTakePhotoUri = data.getData();
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mTakePhotoUri));
		loadImages();
		if (mTakePhotoUri != null && !TextUtils.isEmpty(mTakePhotoUri.getPath())) {
			mSelectImagePaths.add(mTakePhotoUri.getPath());
			mAdapter.setSelectImagePaths(mSelectImagePaths);
			mConfirmButton.setText("确定" + "(" + mSelectImagePaths.size() + "/" + mMaxChooseCount + ")");
		}
		confirm();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result lets EasyPermissions call the @AfterPermissionGranted method.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

}
