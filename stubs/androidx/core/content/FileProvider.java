/*
 * Roots and their names are fixed here, while AndroidX reads both from the provider's paths XML
 * meta-data for that authority.
 */
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for AndroidX's FileProvider.getUriForFile: the app's own folders are the shared roots
 * ("files", "cache", "external_files", "external_cache"), and a file maps to
 * content://authority/root/relative-path.
 */
public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        File[] roots = {context.getFilesDir(), context.getCacheDir(), context.getExternalFilesDir(null), context.getExternalCacheDir()};
        String[] names = {"files", "cache", "external_files", "external_cache"};
        try {
            String path = file.getCanonicalPath();
            for (int i = 0; i < roots.length; i++) {
                if (roots[i] == null) {
                    continue;
                }
                String root = roots[i].getCanonicalPath();
                if (path.startsWith(root + File.separator)) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .appendPath(names[i]).appendEncodedPath(Uri.encode(path.substring(root.length() + 1), "/"))
                            .build();
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }
}
