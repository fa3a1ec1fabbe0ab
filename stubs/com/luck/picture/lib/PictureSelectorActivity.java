package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (its gallery screen): opens the system picker for pictures or
 * videos, offering the camera beside it when asked, and hands the chosen media back as the result
 * intent that PictureSelector.obtainMultipleResult reads. Chosen content is copied to files in the
 * cache directory so each LocalMedia has a real file path; pictures get a compressed JPEG copy when
 * compress(true) was asked. Needs an entry in the app manifest.
 */
public class PictureSelectorActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final int MAX_SIDE = 1600;

    private int mimeType;
    private int maxSelectNum;
    private boolean compress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent options = getIntent();
        mimeType = options.getIntExtra(PictureSelectionModel.MIME_TYPE, PictureMimeType.ofImage());
        int selectionMode = options.getIntExtra(PictureSelectionModel.SELECTION_MODE, PictureConfig.MULTIPLE);
        maxSelectNum = selectionMode == PictureConfig.SINGLE ? 1
                : Math.max(1, options.getIntExtra(PictureSelectionModel.MAX_SELECT_NUM, 9));
        compress = options.getBooleanExtra(PictureSelectionModel.COMPRESS, false);
        if (savedInstanceState == null) {
            startActivityForResult(pickerIntent(options.getBooleanExtra(PictureSelectionModel.IS_CAMERA, true),
                    options.getIntExtra(PictureSelectionModel.RECORD_VIDEO_SECOND, 0)), REQUEST_PICK);
        }
    }

    private boolean isVideo() {
        return mimeType == PictureMimeType.ofVideo();
    }

    private Intent pickerIntent(boolean offerCamera, int recordVideoSecond) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(isVideo() ? "video/*" : "image/*");
        if (maxSelectNum > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (!offerCamera) {
            return pick;
        }
        Intent camera = new Intent(isVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (isVideo() && recordVideoSecond > 0) {
            camera.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
        }
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<LocalMedia> chosen = resultCode == RESULT_OK && data != null ? readResult(data) : new ArrayList<>();
        if (chosen.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, PictureSelector.putIntentResult(chosen));
        }
        finish();
    }

    private List<LocalMedia> readResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> chosen = new ArrayList<>();
        for (Uri uri : uris) {
            // The system picker puts no cap on a multiple choice, so items past maxSelectNum are
            // dropped here. PictureSelector's own gallery instead stops the user at the maximum.
            if (chosen.size() == maxSelectNum) {
                break;
            }
            String path = toFile(uri);
            if (path != null) {
                chosen.add(media(path, typeOf(uri, path)));
            }
        }
        // A camera picture comes back only as the small thumbnail Android puts in the "data" extra
        // when no output file is given. So the file saved here is that thumbnail, not the
        // full-size photo PictureSelector keeps.
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        if (chosen.isEmpty() && thumbnail instanceof Bitmap) {
            File file = new File(mediaDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            if (writeJpeg((Bitmap) thumbnail, file, 95)) {
                chosen.add(media(file.getPath(), "image/jpeg"));
            }
        }
        return chosen;
    }

    private LocalMedia media(String path, String type) {
        LocalMedia media = new LocalMedia(path, isVideo() ? durationOf(path) : 0L, mimeType, type);
        if (compress && !isVideo()) {
            String compressed = compressed(path);
            if (compressed != null) {
                media.setCompressPath(compressed);
                media.setCompressed(true);
            }
        }
        return media;
    }

    private File mediaDir() {
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    /** A file path for the chosen item, copying content the app cannot open by path. */
    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        if (extension != null && !name.endsWith("." + extension)) {
            name = name + "." + extension;
        }
        File file = new File(mediaDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private String typeOf(Uri uri, String path) {
        String type = "content".equals(uri.getScheme()) ? getContentResolver().getType(uri) : null;
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type != null ? type : isVideo() ? "video/mp4" : "image/jpeg";
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    /** A JPEG copy no larger than MAX_SIDE pixels on its longer side, or null if it cannot be read. */
    private String compressed(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(mediaDir(), "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        boolean written = writeJpeg(bitmap, file, 80);
        bitmap.recycle();
        return written ? file.getPath() : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
