// Stand-in for Matisse (com.zhihu.matisse), which no reachable registry serves; written from the
// app's callers. Starts a media picker from an activity and reads the picked items (Uris and file
// paths) back from the result the picker returns.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /** Put true under this key in a result to say the user asked for the originals. */
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    private static WeakReference<Intent> lastReported = new WeakReference<>(null);
    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
        SelectionSpec.getInstance().appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Starts the options for a picker of the given kinds of media. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    Activity getActivity() {
        return activity.get();
    }

    /** The picked items (clip data, else data), at most maxSelectable of them. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        int max = SelectionSpec.getInstance().maxSelectable;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < max; i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) uris.add(uri);
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        report(data, uris);
        return uris;
    }

    /** The file paths of the picked items; an item with no path of its own is copied to the cache. */
    public static List<String> obtainPathResult(Intent data) {
        return paths(obtainResult(data));
    }

    /** Whether the picked items are to be sent as originals. */
    public static boolean obtainOriginalState(Intent data) {
        boolean original = SelectionSpec.getInstance().originalable;
        return data == null ? original : data.getBooleanExtra(EXTRA_RESULT_ORIGINAL_ENABLE, original);
    }

    /** Tells the listeners of the last picker about a result, once per result. */
    private static void report(Intent data, List<Uri> uris) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (lastReported.get() == data) return;
        lastReported = new WeakReference<>(data);
        if (spec.onSelectedListener != null) spec.onSelectedListener.onSelected(uris, paths(uris));
        if (spec.onCheckedListener != null) spec.onCheckedListener.onCheck(obtainOriginalState(data));
    }

    private static List<String> paths(List<Uri> uris) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = path(SelectionSpec.getInstance().appContext, uri);
            if (path != null) paths.add(path);
        }
        return paths;
    }

    private static String path(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) return uri.getPath();
        if (context == null) return null;
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("_data");
                if (column >= 0 && cursor.getString(column) != null) return cursor.getString(column);
            }
        } catch (RuntimeException ignored) {
            // a provider without a _data column: copied below
        }
        File copy = new File(context.getCacheDir(), "matisse-" + Integer.toHexString(uri.toString().hashCode()));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
