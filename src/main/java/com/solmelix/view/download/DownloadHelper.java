/*
 * Reads the state of a single DownloadManager entry by id. Each query filters on the id, reads the
 * first row if there is one, and closes the cursor in finally. When the download does not exist,
 * it returns placeholder values.
 */
package com.solmelix.view.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class DownloadHelper {

    final public static Uri downloadsUri = Uri.parse("content://downloads/my_downloads");
    private static boolean hiddenMethodsLoaded = false;
    private static boolean hiddenMethodsAvailable = false;
    private static Method firstHiddenMethod = null;
    private static Method secondHiddenMethod = null;
    private DownloadManager downloadManager = null;

    public DownloadHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Returns the named column as an int, or -1 when no row matches the id.
     */
    private int queryColumn(long id, String columnName) {

        int result = -1;
        Query query = new Query().setFilterById(id);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex(columnName));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * @param downloadId 下载id
     * @return 元素一[0]index:已下载的长度，元素二[1]index：下载的总长度，元素三[2]index：下载的状态；
     * 未查询到时为[-1,-1,0]
     */
    public int[] queryProgress(long downloadId) {
        // These defaults stay in place when no row is found, so callers can test result[0] for -1.
        int[] result = {-1, -1, 0};
        Query query = new Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the size columns are absent from the cursor.
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Returns the status column for the id, or -1 when no row matches.
     */
    public int getStatus(long downloadId) {
        return queryColumn(downloadId, DownloadManager.COLUMN_STATUS);
    }

}
