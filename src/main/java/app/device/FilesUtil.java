/*
 * Helpers for app files: checking and reading assets, turning a File into a shareable Uri,
 * resolving a content or document Uri to a filesystem path, and measuring free storage.
 * getFileAbsolutePath picks a strategy by API level. Below KitKat it asks getRealFilePath for the
 * data column. From KitKat up to Q it decodes document ids from the external-storage, downloads
 * and media providers, then falls back to scheme checks. From Q on it hands every Uri to
 * copyContentToCache. Storage locations follow isExternalStorageMounted: app-specific external
 * directories when storage is mounted, internal ones otherwise.
 */
package app.device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import core.AppContextHolder;

public class FilesUtil {
    /**
     * Probes the asset by opening and at once closing it, without reading it. Any IOException,
     * including one for a missing name, gives false.
     */
    public static boolean assetExists(Context context, String asset_name) {
        InputStream inputStream = null;
        boolean retValue = false;
        AssetManager assetManager = context.getAssets();
        try {
            inputStream = assetManager.open(asset_name);
            inputStream.close();
            retValue = true;
        } catch (IOException e) {
            retValue = false;
        }
        return retValue;
    }

    /**
     * From N on, a FileProvider content Uri is built with the authority from
     * getFileProviderAuthority, which must match a provider declared for this package. Older
     * versions get a plain file Uri. Any exception, such as FileProvider rejecting a file outside
     * its configured paths, is swallowed and null is returned.
     */
    public static Uri fileToUri(Context context, File file) {
        Uri uri=null;
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri= FileProvider.getUriForFile(context, getFileProviderAuthority(context), file);
            } else {
                uri= Uri.fromFile(file);
            }
        }
        catch (Exception e){
        }
        return uri;
    }
    private static boolean isGooglePhotosUri(Uri uri) {
        Logger2.logDebug("COM-FilesUtil","isGooglePhotosUri");
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
    /**
     * Returns null for a null context or Uri, and whenever no branch resolves a path.
     */
    public static String getFileAbsolutePath(Context context, Uri fileUri ) {
        Logger2.logDebug("COM-FilesUtil","getFileAbsolutePath");
        if (context == null || fileUri == null)
        {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return getRealFilePath(context, fileUri );
        }
        // Only document Uris from the three system providers are decoded here. An unrecognised
        // document Uri, or an external-storage id whose volume is not primary, falls through to
        // the scheme checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            if (DocumentsContract.isDocumentUri(context, fileUri))
            {
                if (isExternalStorageDocument(fileUri))
                {
                    String docId = DocumentsContract.getDocumentId(fileUri);
                    String[] split = docId.split(":");
                    String type    = split[0];
                    if ("primary".equalsIgnoreCase(type))
                    {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                }
                else if (isDownloadsDocument(fileUri))
                {
                    String id = DocumentsContract.getDocumentId(fileUri);
                    // Only purely numeric download ids are looked up in the public downloads
                    // table. Other ids fall through to the scheme checks.
                    if (id.matches("\\d+")) {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                        return getDataColumn(context, contentUri, null, null);
                    }
                }
                else if (isMediaDocument(fileUri))
                {
                    String docId = DocumentsContract.getDocumentId(fileUri);
                    String[] split = docId.split(":");
                    // The text before the colon picks the MediaStore table, and the id after it is
                    // passed as the selection argument.
                    String type = split[0];

                    Uri contentUri = null;
                    if ("image".equals(type))
                    {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    else if ("video".equals(type))
                    {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    }
                    else if ("audio".equals(type))
                    {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    String selection = "";
                    String[] selectionArgs = new String[]
                            {
                                    split[1]
                            };

                    return getDataColumn(context, contentUri, selection, selectionArgs);
                }
            }
        }

        // From Q on, a file Uri yields its own path and a content Uri yields the path of a copy in
        // the external cache. Any other outcome yields an empty string rather than null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return copyContentToCache(context,fileUri);
        }else if ("content".equalsIgnoreCase(fileUri.getScheme()))
        {
            if (isGooglePhotosUri(fileUri))
            {
                // For the photos provider authority, the last path segment is returned as is, with
                // no query.
                return fileUri.getLastPathSegment();
            }

            return getDataColumn(context, fileUri, null, null);
        }
        else if ("file".equalsIgnoreCase(fileUri.getScheme()))
        {
            return fileUri.getPath();
        }
        return null;
    }

    /**
     * Creates the GAME folder with mkdir if it is absent, which makes only one directory level.
     * Any exception, such as getExternalFilesDir returning null, yields an empty string.
     */
    public static String getGameDirPath(){
        try{
            File file = null;
            if (isExternalStorageMounted()) {
                file = new File(AppContextHolder.getContext().getExternalFilesDir("GAME").getPath());
            } else {
                // /data/data/包名/files/GAME
                file = new File(AppContextHolder.getContext().getFilesDir().getPath() + "/" + "GAME");
            }
            if (!file.exists()) {
                file.mkdir();
            }
            return file.getPath();
        }
        catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
    // 获取指定路径所在空间的可用大小
    public static int getAvailableMb(String path) {
        StatFs fileStats = new StatFs(path);
        // 获取可用区块的个数
        int available = fileStats.getAvailableBlocks();
        // 获取区块的大小(单位：byte)
        int size = fileStats.getBlockSize();
        // Multiplying as long keeps the byte count from overflowing int. For example, 2,000,000
        // blocks of 4096 bytes is 8,192,000,000 bytes; dividing twice by 1024 gives 7812.5, which
        // the cast truncates to 7812.
        return (int)((long)available * size / 1024F / 1024F);
    }

    /**
     * Measures the volume holding the app's external files directory when storage is mounted,
     * otherwise the data partition.
     */
    public static int getAvailableStorageMb(){
        int result = 0;
        if (isExternalStorageMounted()) {
            result = getAvailableMb(AppContextHolder.getContext().getExternalFilesDir(null).getPath());
        } else {
            File systemFile = Environment.getDataDirectory();
            result = getAvailableMb(systemFile.getPath());
        }
        return result;
    }

    /**
     * Lines are concatenated without their line breaks, so multi-line text comes back as one line.
     * An empty asset gives an empty string, and any failure gives null.
     */
    public static String readAssetText(Context context,String fileName) {
        String jsonStr = "";
        InputStreamReader inputStreamReader =null;
        BufferedReader reader=null;
        try {
            // 从asset目录下读取文件
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            reader = new BufferedReader(inputStreamReader);
            String line;
            // 读取文件中的每一行
            while ((line = reader.readLine()) != null) {
                jsonStr += line;
            }
            return jsonStr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            if (inputStreamReader!= null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isMediaDocument(Uri uri) {
        Logger2.logDebug("COM-FilesUtil","isMediaDocument");
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    //判断是否有外部存储设备sdcard
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Both the mounted and the mounted-read-only states count as available.
        return state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static String copyContentToCache(Context context,Uri uri) {
        Logger2.logDebug("COM-FilesUtil","uriToFileApiQ");
        File file = null;
        // A file Uri is used directly, with no copy.
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            InputStream is= null;
            FileOutputStream fos = null;
            // The copy goes to the external cache directory. If that directory is unavailable, the
            // method returns an empty string before any query.
            File cache = context.getExternalCacheDir();
            if (cache==null){
                return "";
            }
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The display name comes from the first row of a full-projection query. If the
                // cursor is null or empty, nothing is copied.
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                // 只保留文件名，避免路径穿越
                if (displayName != null) {
                    // For example, a display name of ../x.txt is reduced to x.txt.
                    displayName = new File(displayName).getName();
                }
                try {
                    is = contentResolver.openInputStream(uri);
                    // The prefix is a number from 1000 to 2000; for example, a random value of
                    // 0.25 gives 1250. Name clashes in the cache are less likely but still
                    // possible. A null display name is appended as the text null.
                    File cacheFile = new File(cache.getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    fos = new FileOutputStream(cacheFile);
                    FileUtils.copy(is, fos);
                    file = cacheFile;
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is!=null){
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos!=null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // file is still null when the copy threw, the cursor had no row, or the scheme is neither
        // file nor content; each of these cases returns an empty string.
        if (file != null) {
            return file.getAbsolutePath();
        }else{
            return "";
        }
    }

    private static boolean isDownloadsDocument(Uri uri) {
        Logger2.logDebug("COM-FilesUtil","isDownloadsDocument");
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Queries only the _data column and returns its value from the first row, or null when the
     * cursor is null or empty. getColumnIndexOrThrow throws if the provider lacks the column, and
     * the finally block closes the cursor on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Logger2.logDebug("COM-FilesUtil","getDataColumn");
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection =
                {
                        column
                };
        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,null);
            if (cursor != null && cursor.moveToFirst())
            {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * The authority is the package name plus .ComFileProvider, and it must equal the declared
     * provider authority or fileToUri returns null. An exception while getting the package name
     * leaves an empty string.
     */
    public static String getFileProviderAuthority(Context context)
    {
        String authority="";
        try {
            authority= AppContextHolder.getPackageName(context) + ".ComFileProvider";
        }
        catch (Exception e){
            Logger2.logError("COM-FilesUtil","getCommonFileProviderName异常");
        }
        return authority;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        Logger2.logDebug("COM-FilesUtil","isExternalStorageDocument");
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    /**
     * Scheme-less and file Uris return their path. Content Uris are queried for the data column
     * and return its first-row value, or null if the row or column is missing. Other schemes give
     * null.
     */
    private static String getRealFilePath(final Context context, final Uri uri)
    {
        Logger2.logDebug("COM-FilesUtil","getRealFilePath");
        if ( null == uri )
        {
            return null;
        }

        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
        {
            data = uri.getPath();
        }
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) )
        {
            data = uri.getPath();
        }
        else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) )
        {
            final String[] projection =
                    {
                            MediaStore.Images.ImageColumns.DATA
                    };

            Cursor cursor = context.getContentResolver().query( uri, projection, null, null, null );
            if ( null != cursor )
            {
                if ( cursor.moveToFirst() )
                {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 )
                    {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


}
