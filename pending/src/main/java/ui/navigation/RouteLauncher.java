package ui.navigation;

import androidx.compose.ui.focus.a_2;

import app.clean.FileViewerType;
import app.clean.ViewerResolver;
import app.ui.screen.FileCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.net.URLEncoder;

/**
 * One callback class for several routes. $r8$classId is fixed at construction and picks which
 * route invoke builds from its argument.
 */
public final class RouteLauncher implements Function1 {
    public final int $r8$classId;
    public final s3.z navigator;

    public RouteLauncher(s3.z navigator, int i) {
        this.$r8$classId = i;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.$r8$classId) {
                case 0:
                    String path = (String) obj;
                    // The path is URL-encoded as UTF-8 so slashes and spaces stay inside one route
                    // argument. For example, "/sdcard/a b.epub" becomes "%2Fsdcard%2Fa+b.epub".
                    a_2.x("epub_viewer/", URLEncoder.encode(path, "UTF-8"), this.navigator);
                    return Unit.INSTANCE;
                case 1:
                    String path2 = (String) obj;
                    String extension = ub.m_2.E0(path2, '/', path2);
                    FileViewerType fileViewerType = ViewerResolver.resolveViewer(extension);
                    s3.z navigator = this.navigator;
                    // The viewer type is mapped through the switch table before choosing the route
                    switch (SwitchMaps.$SwitchMap$app$ui$screen$FileCategory[fileViewerType.ordinal()]) {
                        case 5:
                            a_2.x("media_player/", URLEncoder.encode(path2, "UTF-8"), navigator);
                            return Unit.INSTANCE;
                        default:
                            a_2.x("image_viewer/", URLEncoder.encode(path2, "UTF-8"), navigator);
                            return Unit.INSTANCE;
                    }
                case 2:
                    FileCategory category = (FileCategory) obj;
                    // Routing uses the enum ordinal: ordinals 4 and 7 open fixed routes, and every
                    // other category opens "category/" plus its encoded name. Reordering the
                    // FileCategory constants changes which screen opens.
                    switch (category.ordinal()) {
                        case 4:
                            s3.z.b(this.navigator, "trash");
                            return Unit.INSTANCE;
                        case 7:
                            s3.z.b(this.navigator, "favorite");
                            return Unit.INSTANCE;
                        default:
                            String name = category.name();
                            a_2.x("category/", URLEncoder.encode(name, "UTF-8"), this.navigator);
                            return Unit.INSTANCE;
                    }
                case 3:
                    String path3 = (String) obj;
                    String extension2 = ub.m_2.E0(path3, '/', path3);
                    FileViewerType fileViewerType2 = ViewerResolver.resolveViewer(extension2);
                    s3.z navigator2 = this.navigator;
                    switch (SwitchMaps.$SwitchMap$app$ui$screen$FileCategory[fileViewerType2.ordinal()]) {
                        case 5:
                            a_2.x("media_player/", URLEncoder.encode(path3, "UTF-8"), navigator2);
                            return Unit.INSTANCE;
                        default:
                            a_2.x("image_viewer/", URLEncoder.encode(path3, "UTF-8"), navigator2);
                            return Unit.INSTANCE;
                    }
                // Any other classId opens the browser on the file's parent folder, passing the
                // encoded parent path and its last segment. For example, "/sdcard/Download/x.pdf"
                // gives "/sdcard/Download" and "Download". A path with no parent, such as "x.pdf",
                // navigates nowhere.
                default:
                    String path4 = (String) obj;
                    String parentPath = new File(path4).getParent();
                    if (parentPath != null) {
                        String name2 = new File(parentPath).getName();
                        String route = "file_browser/" + URLEncoder.encode(parentPath, "UTF-8") + "/" + URLEncoder.encode(name2, "UTF-8");
                        s3.z.b(this.navigator, route);
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // invoke cannot declare checked exceptions, such as the UnsupportedEncodingException
            // declared by URLEncoder.encode, so they pass out unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
