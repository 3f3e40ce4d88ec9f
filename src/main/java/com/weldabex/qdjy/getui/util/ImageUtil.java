/*
 * Starts the camera or the gallery picker and prepares the resulting photos. getPicture creates a
 * timestamped target file, hands its URI to the camera and returns the path. That path can later
 * be read through getImage, or rotated upright and saved by resetImageOrientation.
 */
package com.weldabex.qdjy.getui.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、相册选图和图片处理。
 * 拍照的 requestCode 为 99，相册选择为 98（见 ActGameWeb.onActivityResult）。
 */
public class ImageUtil {

	public static final int REQUEST_CAMERA = 99;
	public static final int REQUEST_ALBUM = 98;

	/** 读取图片时的最大边长 */
	private static final int MAX_SIZE = 1280;

	/**
	 * 打开相机拍照，返回照片将要保存的路径
	 */
	public static String getPicture(Activity activity) {
		// Uses the app's external pictures folder, falling back to internal storage when external
		// storage is not available.
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Uri uri;
		// From Android N on, file URIs cannot be given to other apps, so a FileProvider content
		// URI is used; its authority must match the provider declared in the manifest.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(activity, "com.weldabex.qdjy.fileprovider", file);
		} else {
			uri = Uri.fromFile(file);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Gives the camera app permission to write the photo to the URI.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
		return file.getAbsolutePath();
	}

	/**
	 * 从相册中选择图片
	 */
	public static void fromLocal(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * 按路径读取图片，边长超过 MAX_SIZE 时按2的倍数缩小
	 */
	public static Bitmap getImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The sample size doubles until both sides fit; for example, 4000×3000 gives 2000×1500 at
		// 2 and 1000×750 at 4, so 4 is used.
		int sample = 1;
		while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 按照片的 EXIF 方向把图片转正，并写回原文件
	 */
	public static void resetImageOrientation(String path) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Only the three rotation tags lead to rewriting; other orientation values leave the file
		// as it is.
		if (degree == 0) {
			return;
		}
		// The image is read back downsampled, so the rewritten file can have fewer pixels than the
		// original.
		Bitmap bitmap = getImage(path);
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Overwrites the original file as a JPEG at quality 90.
			rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
