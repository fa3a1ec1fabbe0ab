/*
 * Stores media file rows for check items through a singleton whose session is reassigned on each
 * getInstance call. Rows are selected by check item id and by the media type column, which holds
 * the MediaType enum ordinal; an item can have many images, while loadSoundBy returns one sound.
 * clearChangeBy swaps an item's image set in one transaction, and updateIsUpload sets upload flags
 * by item and optional path.
 */
package com.welvitix.inspect.database.service;

import android.content.Context;
import android.text.TextUtils;

import com.welvitix.inspect.InspectApplication;
import com.welvitix.inspect.bean.MediaFile;
import com.welvitix.inspect.bean.MediaType;
import com.welvitix.inspect.database.dao.DaoSession;
import com.welvitix.inspect.database.dao.MediaFileDao;

import java.util.List;

/**
 * Media File Service
 */
public class MediaFileService {
    private static MediaFileService instance;
    private DaoSession mDaoSession;
    private MediaFileDao mediaFileDao;

    private MediaFileService() {
    }

    public static MediaFileService getInstance(Context context) {

        if (instance == null) {
            instance = new MediaFileService();
        }
        instance.mDaoSession = InspectApplication.getDaoSession(context);
        instance.mediaFileDao = instance.mDaoSession.getMediaFileDao();
        return instance;
    }

    public MediaFile load(long key) {
        return mediaFileDao.load(key);
    }

    public List<MediaFile> loadAll() {
        return mediaFileDao.loadAll();
    }

    public List<MediaFile> query(String where, String... params) {
        return mediaFileDao.queryRaw(where, params);
    }

    public long save(MediaFile entity) {
        return mediaFileDao.insertOrReplace(entity);
    }

    public void deleteAll() {
        mediaFileDao.deleteAll();
    }

    public void delete(long key) {
        mediaFileDao.deleteByKey(key);
    }

    public void delete(MediaFile entity) {
        mediaFileDao.delete(entity);
    }

    /**
     * Compares against MediaType.Image's ordinal, so reordering the enum would change which stored
     * rows match.
     */
    public List<MediaFile> loadImagesBy(Long checkItemId) {
        return mediaFileDao.queryRaw(String.format("where %s = %d and %s = %d", MediaFileDao.Properties.CheckItemId.columnName, checkItemId, MediaFileDao.Properties.MediaType.columnName, MediaType.Image.ordinal()));
    }

    public void deleteImagesBy(Long checkItemId) {
        mDaoSession.getDatabase().execSQL(String.format("delete from %s where %s = %d and %s = %d", "MEDIA_FILE", MediaFileDao.Properties.CheckItemId.columnName, checkItemId, MediaFileDao.Properties.MediaType.columnName, MediaType.Image.ordinal()));
    }

    /**
     * Deletes all image rows of the item, then inserts the given files, both inside one
     * transaction so a failure leaves the old set. A null or empty list just removes the images;
     * sound rows are not touched, and the inserted files keep whatever item id and type they
     * carry.
     */
    public void clearChangeBy(final Long itemId, final List<MediaFile> mediaFiles) {
        mediaFileDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                deleteImagesBy(itemId);
                if (mediaFiles != null && mediaFiles.size() > 0) {
                    for (MediaFile item : mediaFiles) {
                        mediaFileDao.insertOrReplace(item);
                    }
                }
            }
        });
    }

    /**
     * Returns the first sound row found for the item, or null when there is none.
     */
    public MediaFile loadSoundBy(long checkItemId) {
        List<MediaFile> soundList = mediaFileDao.queryRaw(String.format("where %s = %d and %s = %d", MediaFileDao.Properties.CheckItemId.columnName, checkItemId, MediaFileDao.Properties.MediaType.columnName, MediaType.Sound.ordinal()));
        if (soundList != null && soundList.size() > 0) {
            return soundList.get(0);
        }
        return null;
    }

    public List<MediaFile> loadUnuploadFilesByItem(long itemId) {
        return mediaFileDao.queryRaw(String.format("where %s = %d and %s = 0", MediaFileDao.Properties.CheckItemId.columnName, itemId, MediaFileDao.Properties.Is_uploaded.columnName));
    }

    /**
     * Sets the flag on every file of the item; a non-empty path narrows it to files whose path
     * contains that text, bound as the only argument.
     */
    public void updateIsUpload(long checkItemId, String path, int isUploaded){
        String selSql = "";
        Object[] args = new Object[0];
        if (!TextUtils.isEmpty(path)) {
            selSql = " and " + MediaFileDao.Properties.Path.columnName + " like ? ";
            args = new Object[]{"%" + path + "%"};
        }
        mDaoSession.getDatabase().execSQL(String.format("update %s set %s = %d where %s = %d ", "MEDIA_FILE", MediaFileDao.Properties.Is_uploaded.columnName, isUploaded, MediaFileDao.Properties.CheckItemId.columnName, checkItemId) + selSql, args);
    }
}
