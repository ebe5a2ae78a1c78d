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

    public final boolean openFile(SafDocument document) {
        document.getClass();
        Context context = this.context;
        // Local files go through FileProvider, whose authority must match the app's declared
        // provider. Other documents use their location as the URI.
        Uri data = (document instanceof LocalFile) ? FileProvider.getUriForFile(context, "com.example.filemanager.fileprovider", new File(((LocalFile) document).path)) : Uri.parse(document.getLocation());
        data.getClass();
        String mimeType = document.getMimeType();
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(data, mimeType);
        // Grants the receiving app read access to the URI.
        intent.addFlags(1);
        // Returns false without starting anything when no activity handles the URI and type.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
