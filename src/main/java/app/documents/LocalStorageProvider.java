package app.documents;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.DescriptionKt;
import androidx.compose.material.icons.outlined.DownloadKt;
import androidx.compose.material.icons.outlined.FolderKt;
import androidx.compose.material.icons.outlined.ImageKt;
import androidx.compose.material.icons.outlined.MusicNoteKt;
import androidx.compose.material.icons.outlined.PhoneAndroidKt;
import androidx.compose.material.icons.outlined.SdStorageKt;
import androidx.compose.material.icons.outlined.VideoLibraryKt;

import androidx.documentfile.provider.DocumentFile;

import cn.dalvator.sustream.R;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.List;

public final class LocalStorageProvider implements FileSystem {
    /**
     * Supplies mount point labels and is passed to the DocumentsContract and DocumentFile calls in
     * resolve.
     */
    public final Context context;
    public final ContentResolver resolver;

    public LocalStorageProvider(Context context, ContentResolver contentResolver) {
        this.context = context;
        this.resolver = contentResolver;
    }

    /**
     * Wraps the path as given, with no existence check and no Android/data rule; resolve applies
     * that rule before calling it.
     */
    public final LocalFile toFile(String str) {
        return new LocalFile(new File(str));
    }

    @Override
    public List<MountPoint> getMountPoints() {
        // Read once and used as the internal storage entry and as the parent of the Android/data
        // and Android/obb entries.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Unlike the first six entries, the last two use literal labels instead of string
        // resources.
        return CollectionsKt.listOf(new MountPoint[]{new MountPoint(this.context.getString(R.string.mount_point_internal_storage), new LocalFile(externalStorageDirectory), PhoneAndroidKt.getPhoneAndroid(Icons.Outlined.INSTANCE), MountPointType.INTERNAL), new MountPoint(this.context.getString(R.string.mount_point_download), new LocalFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), DownloadKt.getDownload(Icons.Outlined.INSTANCE), MountPointType.DOWNLOAD), new MountPoint(this.context.getString(R.string.mount_point_document), new LocalFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)), DescriptionKt.getDescription(Icons.Outlined.INSTANCE), MountPointType.DOCUMENT), new MountPoint(this.context.getString(R.string.mount_point_picture), new LocalFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)), ImageKt.getImage(Icons.Outlined.INSTANCE), MountPointType.PICTURE), new MountPoint(this.context.getString(R.string.mount_point_music), new LocalFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)), MusicNoteKt.getMusicNote(Icons.Outlined.INSTANCE), MountPointType.MUSIC), new MountPoint(this.context.getString(R.string.mount_point_video), new LocalFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)), VideoLibraryKt.getVideoLibrary(Icons.Outlined.INSTANCE), MountPointType.VIDEO), new MountPoint("Android/data", new LocalFile(new File(externalStorageDirectory, "Android/data")), SdStorageKt.getSdStorage(Icons.Outlined.INSTANCE), MountPointType.ANDROID_DATA), new MountPoint("Android/obb", new LocalFile(new File(externalStorageDirectory, "Android/obb")), FolderKt.getFolder(Icons.Outlined.INSTANCE), MountPointType.ANDROID_OBB)});
    }

    @Override
    public SafDocument resolve(String str) {
        if (StringsKt.startsWith(str, "content://", false)) {
            Uri parse = Uri.parse(str);
            // getTreeDocumentId throws IllegalArgumentException for a URI that has no tree
            // segment, so only tree URIs get past this line.
            String treeDocumentId = DocumentsContract.getTreeDocumentId(parse);
            Context context = this.context;
            // For a URI of the form .../tree/A/document/B the ID becomes B, so the result points
            // at that document instead of the tree root A.
            if (DocumentsContract.isDocumentUri(context, parse)) {
                treeDocumentId = DocumentsContract.getDocumentId(parse);
            }
            if (treeDocumentId == null) {
                android.util.Log.w("LocalStorageProvider", "Could not get document ID from Uri: " + parse);
                return null;
            }
            // Rebuilding the URI under the tree keeps the document reachable through the
            // permission granted on the tree.
            Uri buildDocumentUriUsingTree = DocumentsContract.buildDocumentUriUsingTree(parse, treeDocumentId);
            if (buildDocumentUriUsingTree != null) {
                // The DocumentFile made by fromTreeUri has no parent, so the rename in
                // DocumentOperation2 skips its sibling check for it.
                return new SafDocumentImpl(DocumentFile.fromTreeUri(context, buildDocumentUriUsingTree), this.resolver);
            }
            throw new NullPointerException("Failed to build documentUri from a tree: " + parse);
        }
        String absolutePath2 = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Paths are matched as the exact folder or the folder plus a slash, so with root
        // /storage/emulated/0 a path .../Android/data/pkg is refused while .../Android/database is
        // not.
        String p = absolutePath2 + "/Android/data";
        String p2 = absolutePath2 + "/Android/obb";
        // App-private data and obb folders are refused
        if (str.equals(p) || StringsKt.startsWith(str, p + "/", false) || str.equals(p2) || StringsKt.startsWith(str, p2 + "/", false)) {
            // Thrown, not returned as null; resolve returns null only when no document ID is
            // found.
            throw new RestrictedAccessException("无权访问: ".concat(str));
        }
        return toFile(str);
    }

    @Override
    public Object createFile(String parentPath, String name, String mimeType, Continuation continuation) {
        return FileSystem.DefaultImpls.createFile(this, parentPath, name, mimeType, continuation);
    }

    @Override
    public Object createFolder(String parentPath, String name, Continuation continuation) {
        return FileSystem.DefaultImpls.createFolder(this, parentPath, name, continuation);
    }

    @Override
    public Object rename(String path, String newName, Continuation continuation) {
        return FileSystem.DefaultImpls.rename(this, path, newName, continuation);
    }
}
