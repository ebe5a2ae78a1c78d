/*
 * Opens a document in whichever installed app can view it, through an ACTION_VIEW intent built
 * from a FileProvider or parsed URI together with the document's MIME type.
 */
package app.clean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.documents.LocalFile;
import app.documents.SafDocument;

public final class FileOpener {
    public final Context context;

    public FileOpener(Context context) {
        context.getClass();
        this.context = context;
    }

    /**
     * Returns false, without starting anything, when no activity resolves the intent; returns true
     * once the activity has been started.
     */
    public final boolean openFile(SafDocument document) {
        document.getClass();
        Context context = this.context;
        // Local files go through FileProvider under the authority the manifest declares. Other documents use their location as the URI.
        Uri data = (document instanceof LocalFile) ? FileProvider.getUriForFile(context, "cn.dalvator.sustream.fileprovider", new File(((LocalFile) document).getPath())) : Uri.parse(document.getPath());
        data.getClass();
        String mimeType = document.getMimeType();
        if (mimeType == null) {
            // An unknown type falls back to a wildcard, so any viewer may offer itself.
            mimeType = "*/*";
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(data, mimeType);
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the content
        // URI.
        intent.addFlags(1);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
