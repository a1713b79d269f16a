// Takes a picture with the camera or picks one from the album, optionally crops it to a centred square, and hands the Bitmap to its listener.
package com.widget.picturetaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.common.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * The activity passes every onActivityResult to onActivityResult/handleResult; results of the
 * other request codes are ignored. A cancelled camera or album gives no callback.
 */
public class PictureTaker {

    /**
     * Every activity result is passed in, so these codes must differ from the activity's own
     * request codes.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x3A01;

    public static final int REQUEST_PICK_ALBUM = 0x3A02;

    /** Longest side of the Bitmap handed over. */
    private static final int MAX_SIZE = 800;

    private final Activity mActivity;

    /** Folder name the pictures belong to (pictures are handed over in memory, not saved). */
    private final String mFolder;

    private boolean mCrop;

    private OnTakePictureListener mListener;

    public PictureTaker(Activity activity, String folder) {
        mActivity = activity;
        mFolder = folder;
    }

    /** true: the picture is cut to the largest centred square (avatars, logos). */
    public void setCropEnabled(boolean crop) {
        mCrop = crop;
    }

    public void setNeedCrop(boolean crop) {
        setCropEnabled(crop);
    }

    public void setOnTakePictureListener(OnTakePictureListener listener) {
        mListener = listener;
    }

    /** Opens the camera. */
    public void takePhoto() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public void takePicture() {
        takePhoto();
    }

    /** Opens the album. */
    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_PICK_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no camera or album app there is only a log line. The listener is not called.
            Logger.logError("PictureTaker", mFolder + ": no activity for " + intent.getAction());
        }
    }

    /** Reads a camera or album result; any other request code is left alone. */
    public void onActivityResult(Intent data, int requestCode) {
        // The result code is not passed in, so a cancel is recognised only by a null Intent.
        if (data == null || (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_ALBUM)) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            Bundle extras = data.getExtras();
            // A camera started without an output uri returns a small Bitmap in the "data" extra.
            // Some cameras return a uri instead, which is read like an album pick.
            Object photo = extras == null ? null : extras.get("data");
            if (photo instanceof Bitmap) {
                bitmap = (Bitmap) photo;
            } else if (data.getData() != null) {
                bitmap = decode(data.getData());
            } else {
                return;
            }
        } else {
            if (data.getData() == null) {
                return;
            }
            bitmap = decode(data.getData());
        }
        // Crops only a picture that could be read.
        if (bitmap != null && mCrop) {
            bitmap = cropSquare(bitmap);
        }
        // null: the picture could not be read.
        if (mListener != null) {
            // Called with null too, so the listener must handle a picture that failed to read.
            mListener.onPictureTaked(bitmap);
        }
    }

    public void handleResult(Intent data, int requestCode) {
        onActivityResult(data, requestCode);
    }

    /** Reads the picture at a uri, scaled down so its longest side is about MAX_SIZE. */
    private Bitmap decode(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the size, with no pixels. The stream is used up by it, so
            // it is closed and opened again for the real decode.
            bounds.inJustDecodeBounds = true;
            in = mActivity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while half the current size is still at least MAX_SIZE.
            // Example: 3000x2000 stops at inSampleSize 2 (3000/4 = 750 < 800) and gives 1500x1000.
            // A source of at least 1600 ends with a longest side from 800 up to below 1600. A
            // smaller one, or one whose size could not be read, is decoded at full size.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            in = mActivity.getContentResolver().openInputStream(uri);
            // decodeStream gives null for data that is not an image, and that null reaches the
            // listener.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Logger.logError("PictureTaker", "cannot read " + uri + ": " + e);
            return null;
        } catch (SecurityException e) {
            Logger.logError("PictureTaker", "cannot read " + uri + ": " + e);
            return null;
        } finally {
            // Closes the second stream; the first was closed after the size pass.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap cropSquare(Bitmap bitmap) {
        // Example: 1200x800 gives side 800, x 200, y 0, so the middle 800x800 is kept.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - side) / 2;
        int y = (bitmap.getHeight() - side) / 2;
        return Bitmap.createBitmap(bitmap, x, y, side, side);
    }

    /** Told the picture taken (null if it could not be read). */
    public interface OnTakePictureListener {

        void onPictureTaked(Bitmap bitmap);
    }
}
