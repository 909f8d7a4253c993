package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's MediaStore and document provider (authority "media"): each row is a
 * real file under the app's media_store folder, at relative_path/_display_name. A name that is
 * taken in its folder is stored as "name (n).ext".
 */
public final class MediaProvider extends ContentProvider {
    /**
     * Rows are held only in memory, so they vanish with the process while their files stay on
     * disk, unlike MediaStore's database.
     */
    private final Map<Long, ContentValues> rows = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String name = row.getAsString("_display_name");
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; fileOf(row).exists(); n++) {
            row.put("_display_name", base + " (" + n + ")" + ext);
        }
        File file = fileOf(row);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (java.io.IOException e) {
            return null;
        }
        long id = nextId++;
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(fileOf(row), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Selection and its arguments are ignored here, whereas MediaStore also filters the row by
        // them.
        ContentValues row = rows.get(ContentUris.parseId(uri));
        if (row == null) {
            return 0;
        }
        row.putAll(values);
        return 1;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        // A null projection throws here, where MediaStore returns every column; selection and sort
        // order are ignored.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (row != null) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = "_size".equals(projection[i]) ? Long.valueOf(fileOf(row).length()) : row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        ContentValues row = rows.remove(ContentUris.parseId(uri));
        return row != null && fileOf(row).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(ContentUris.parseId(uri));
        return row == null ? null : row.getAsString("mime_type");
    }

    /**
     * The row's file, by its folder and display name.
     */
    public File fileOf(ContentValues row) {
        String folder = row.getAsString("relative_path");
        File root = getContext().getDir("media_store", 0);
        return new File(folder == null ? root : new File(root, folder), row.getAsString("_display_name"));
    }
}
