/*
 * Turns a value handed up from the UI into a navigation call on the NavHostController, chosen by
 * $r8$classId. 0 sends a path to "epub_viewer". 1 and 3 send a path to "media_player" or
 * "image_viewer" as ViewerResolver decides from the file name. 2 sends a FileCategory to a
 * category route. Any other id opens the parent folder of a path in "file_browser". Each path or
 * name placed in a route is form-encoded with URLEncoder, so slashes and spaces stay inside one
 * route segment.
 */
package ui.navigation;


import app.clean.FileViewerType;
import app.clean.ViewerResolver;
import app.ui.screen.FileCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.net.URLEncoder;

public final class RouteLauncher implements Function1 {
    public final int $r8$classId;
    public final androidx.navigation.NavHostController navigator;

    public RouteLauncher(androidx.navigation.NavHostController navigator, int i) {
        this.$r8$classId = i;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.$r8$classId) {
                case 0:
                    String path = (String) obj;
                    // For example, "/sdcard/a b.epub" becomes "epub_viewer/%2Fsdcard%2Fa+b.epub".
                    this.navigator.navigate("epub_viewer/" + URLEncoder.encode(path, "UTF-8"));
                    return Unit.INSTANCE;
                case 1:
                    String path2 = (String) obj;
                    // Only the part after the last slash is resolved, and a path with no slash is
                    // used whole. For example, "/a/b/clip.mp4" gives "clip.mp4".
                    String fileName = kotlin.text.StringsKt.substringAfterLast(path2, '/', path2);
                    FileViewerType fileViewerType = ViewerResolver.resolveViewer(fileName);
                    androidx.navigation.NavHostController navigator = this.navigator;
                    // A video opens the player; anything else the image viewer
                    switch (fileViewerType) {
                        case MEDIA_PLAYER:
                            navigator.navigate("media_player/" + URLEncoder.encode(path2, "UTF-8"));
                            return Unit.INSTANCE;
                        default:
                            navigator.navigate("image_viewer/" + URLEncoder.encode(path2, "UTF-8"));
                            return Unit.INSTANCE;
                    }
                case 2:
                    FileCategory category = (FileCategory) obj;
                    // Ordinals 4 and 7 get their own fixed routes. This depends on the declaration
                    // order of FileCategory, so reordering its constants changes which categories
                    // land here.
                    switch (category.ordinal()) {
                        case 4:
                            this.navigator.navigate("trash");
                            return Unit.INSTANCE;
                        case 7:
                            this.navigator.navigate("favorite");
                            return Unit.INSTANCE;
                        default:
                            // Other categories are routed by their constant name, so renaming a
                            // constant changes the route string.
                            String name = category.name();
                            this.navigator.navigate("category/" + URLEncoder.encode(name, "UTF-8"));
                            return Unit.INSTANCE;
                    }
                case 3:
                    String path3 = (String) obj;
                    String fileName2 = kotlin.text.StringsKt.substringAfterLast(path3, '/', path3);
                    FileViewerType fileViewerType2 = ViewerResolver.resolveViewer(fileName2);
                    androidx.navigation.NavHostController navigator2 = this.navigator;
                    switch (fileViewerType2) {
                        case MEDIA_PLAYER:
                            navigator2.navigate("media_player/" + URLEncoder.encode(path3, "UTF-8"));
                            return Unit.INSTANCE;
                        default:
                            navigator2.navigate("image_viewer/" + URLEncoder.encode(path3, "UTF-8"));
                            return Unit.INSTANCE;
                    }
                default:
                    String path4 = (String) obj;
                    // getParent returns null for a path with no separator, such as "x.jpg", and
                    // then no navigation happens.
                    String parentPath = new File(path4).getParent();
                    if (parentPath != null) {
                        String name2 = new File(parentPath).getName();
                        // For "/sdcard/DCIM/x.jpg" this builds
                        // "file_browser/%2Fsdcard%2FDCIM/DCIM": the encoded parent path followed
                        // by its last segment.
                        String route = "file_browser/" + URLEncoder.encode(parentPath, "UTF-8") + "/" + URLEncoder.encode(name2, "UTF-8");
                        this.navigator.navigate(route);
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // The checked exception from URLEncoder.encode is rethrown as it is, without wrapping.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
