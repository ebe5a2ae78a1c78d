/*
 * Turns a chosen file into a destination. It finds the file name, asks ViewerResolver for a viewer
 * kind and navigates to that viewer's route, carrying the full path URL-encoded as one segment.
 * The kind is matched by ordinal: 0 to 5 go to the six viewer routes, 6 hands the resolved file to
 * FileOpener, 7 does nothing and any other value throws. Branches differ only in where the path
 * and name come from, except that a directory cluster entry opens the browser route instead.
 */
package ui.navigation;

import app.clean.FileOpener;
import app.clean.VFileItem;
import app.clean.ViewerResolver;
import app.documents.FileSystem;
import app.documents.LocalStorageProvider;
import app.ui.FileManagerViewModel;
import androidx.navigation.NavHostController;

import storage.settings.ClusterAction;

import java.net.URLEncoder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Opens a selected file. actionType fixes the argument type: 0 and any unknown type take a String
 * path, 1, 3 and 4 take a VFileItem, and 2 takes a ClusterAction. A wrong type throws
 * ClassCastException. fallbackRoute is used only as the error shown when the external open fails.
 */
public final class RouteAction implements Function1 {
    /**
     * Chosen at construction; it decides how invoke reads its untyped argument and never changes
     * afterward.
     */
    public final int actionType;
    /**
     * Used for every viewer route and for the directory route.
     */
    public final NavHostController navigator;
    /**
     * Read only in the external-open branch, where it must be a LocalStorageProvider.
     */
    public final FileSystem fileRepository;
    public final FileOpener accessPolicy;
    /**
     * Used only to report a failed external open.
     */
    public final FileManagerViewModel viewModel;
    public final String fallbackRoute;

    public RouteAction(NavHostController contextHost, FileSystem fileSystem, FileOpener fileOpener, FileManagerViewModel fileManagerViewModel, String str, int i) {
        this.actionType = i;
        this.navigator = contextHost;
        this.fileRepository = fileSystem;
        this.accessPolicy = fileOpener;
        this.viewModel = fileManagerViewModel;
        this.fallbackRoute = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Covers the whole switch, so URLEncoder's checked UnsupportedEncodingException and every
        // runtime failure leave through sneakyThrow unchanged.
        try {
            Unit result = Unit.INSTANCE;
            switch (this.actionType) {
                case 0:
                    String filePath = (String) obj;
                    // The third argument is returned when there is no '/': "/sdcard/notes.txt"
                    // gives "notes.txt", and a bare "notes.txt" stays as it is.
                    String fileName = StringsKt.substringAfterLast(filePath, '/', filePath);
                    // Matching by ordinal ties each branch to a constant's position in the
                    // resolver's enum, so inserting or reordering constants there changes which
                    // route each file reaches.
                    switch (ViewerResolver.resolveViewer(fileName).ordinal()) {
                        case 0:
                            // URLEncoder turns '/' into %2F and spaces into '+', so "/sdcard/a
                            // b.txt" becomes "text_viewer/%2Fsdcard%2Fa+b.txt" and fills a single
                            // route segment.
                            this.navigator.navigate("text_viewer/" + URLEncoder.encode(filePath, "UTF-8"));
                            break;
                        case 1:
                            this.navigator.navigate("image_viewer/" + URLEncoder.encode(filePath, "UTF-8"));
                            break;
                        case 2:
                            this.navigator.navigate("pdf_viewer/" + URLEncoder.encode(filePath, "UTF-8"));
                            break;
                        case 3:
                            this.navigator.navigate("media_player/" + URLEncoder.encode(filePath, "UTF-8"));
                            break;
                        case 4:
                            this.navigator.navigate("epub_viewer/" + URLEncoder.encode(filePath, "UTF-8"));
                            break;
                        case 5:
                            // The last in-app viewer. Later ordinals do not navigate.
                            this.navigator.navigate("archive_viewer/" + URLEncoder.encode(filePath, "UTF-8"));
                            break;
                        case 6:
                            // The cast requires the FileSystem to be a LocalStorageProvider, and
                            // any other implementation throws ClassCastException. When openFile
                            // returns false, the stored string is shown as the browser's error.
                            if (!this.accessPolicy.openFile(((LocalStorageProvider) this.fileRepository).resolve(filePath))) {
                                this.viewModel.showError(this.fallbackRoute);
                                break;
                            }
                            break;
                        case 7:
                            // Ordinal 7 leaves the file unopened and shows no error.
                            break;
                        default:
                            // Raised for an ordinal above 7, which has no branch here.
                            throw new NoWhenBranchMatchedException();
                    }
                    return result;
                case 1:
                    VFileItem item = (VFileItem) obj;
                    // The item supplies its name separately, so the resolver sees item.name while
                    // the route carries item.absolutePath; the name is not cut from the path.
                    String filePath2 = item.absolutePath;
                    String fileName2 = item.name;
                    switch (ViewerResolver.resolveViewer(fileName2).ordinal()) {
                        case 0:
                            this.navigator.navigate("text_viewer/" + URLEncoder.encode(filePath2, "UTF-8"));
                            break;
                        case 1:
                            this.navigator.navigate("image_viewer/" + URLEncoder.encode(filePath2, "UTF-8"));
                            break;
                        case 2:
                            this.navigator.navigate("pdf_viewer/" + URLEncoder.encode(filePath2, "UTF-8"));
                            break;
                        case 3:
                            this.navigator.navigate("media_player/" + URLEncoder.encode(filePath2, "UTF-8"));
                            break;
                        case 4:
                            this.navigator.navigate("epub_viewer/" + URLEncoder.encode(filePath2, "UTF-8"));
                            break;
                        case 5:
                            this.navigator.navigate("archive_viewer/" + URLEncoder.encode(filePath2, "UTF-8"));
                            break;
                        case 6:
                            // As in type 0, the file system must be a LocalStorageProvider, and a
                            // false return shows fallbackRoute through the view model.
                            if (!this.accessPolicy.openFile(((LocalStorageProvider) this.fileRepository).resolve(filePath2))) {
                                this.viewModel.showError(this.fallbackRoute);
                                break;
                            }
                            break;
                        case 7:
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    return result;
                case 2:
                    ClusterAction entry = (ClusterAction) obj;
                    String path = entry.path;
                    // A cluster entry may name a folder or a file, and folders never reach the
                    // resolver.
                    if (entry.isDirectory) {
                        String name = entry.label;
                        // Path and label are encoded separately and joined with a literal '/'. For
                        // example, "/sdcard/Docs" labelled "My Docs" gives
                        // "file_browser/%2Fsdcard%2FDocs/My+Docs", which matches the UTF-8
                        // decoding that NavHostContent2 applies to its rootPath and rootLabel
                        // arguments.
                        this.navigator.navigate("file_browser/" + URLEncoder.encode(path, "UTF-8") + "/" + URLEncoder.encode(name, "UTF-8"));
                    } else {
                        // A cluster file carries only a path, so the name is cut from it the same
                        // way as for type 0.
                        String fileName3 = StringsKt.substringAfterLast(path, '/', path);
                        switch (ViewerResolver.resolveViewer(fileName3).ordinal()) {
                            case 0:
                                this.navigator.navigate("text_viewer/" + URLEncoder.encode(path, "UTF-8"));
                                break;
                            case 1:
                                this.navigator.navigate("image_viewer/" + URLEncoder.encode(path, "UTF-8"));
                                break;
                            case 2:
                                this.navigator.navigate("pdf_viewer/" + URLEncoder.encode(path, "UTF-8"));
                                break;
                            case 3:
                                this.navigator.navigate("media_player/" + URLEncoder.encode(path, "UTF-8"));
                                break;
                            case 4:
                                this.navigator.navigate("epub_viewer/" + URLEncoder.encode(path, "UTF-8"));
                                break;
                            case 5:
                                this.navigator.navigate("archive_viewer/" + URLEncoder.encode(path, "UTF-8"));
                                break;
                            case 6:
                                // A failed external open here reports the same fallbackRoute text
                                // as in the other types.
                                if (!this.accessPolicy.openFile(((LocalStorageProvider) this.fileRepository).resolve(path))) {
                                    this.viewModel.showError(this.fallbackRoute);
                                    break;
                                }
                                break;
                            case 7:
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                    return result;
                case 3:
                    // Same handling as type 1. NavHostContent2 builds its file-open callback with
                    // this type, so the browser's items arrive here.
                    VFileItem item2 = (VFileItem) obj;
                    String filePath3 = item2.absolutePath;
                    String fileName4 = item2.name;
                    switch (ViewerResolver.resolveViewer(fileName4).ordinal()) {
                        case 0:
                            this.navigator.navigate("text_viewer/" + URLEncoder.encode(filePath3, "UTF-8"));
                            break;
                        case 1:
                            this.navigator.navigate("image_viewer/" + URLEncoder.encode(filePath3, "UTF-8"));
                            break;
                        case 2:
                            this.navigator.navigate("pdf_viewer/" + URLEncoder.encode(filePath3, "UTF-8"));
                            break;
                        case 3:
                            this.navigator.navigate("media_player/" + URLEncoder.encode(filePath3, "UTF-8"));
                            break;
                        case 4:
                            this.navigator.navigate("epub_viewer/" + URLEncoder.encode(filePath3, "UTF-8"));
                            break;
                        case 5:
                            this.navigator.navigate("archive_viewer/" + URLEncoder.encode(filePath3, "UTF-8"));
                            break;
                        case 6:
                            // An external open resolves the item's absolute path, not its display
                            // name.
                            if (!this.accessPolicy.openFile(((LocalStorageProvider) this.fileRepository).resolve(filePath3))) {
                                this.viewModel.showError(this.fallbackRoute);
                                break;
                            }
                            break;
                        case 7:
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    return result;
                case 4:
                    // Handled exactly as types 1 and 3.
                    VFileItem item3 = (VFileItem) obj;
                    String filePath4 = item3.absolutePath;
                    String fileName5 = item3.name;
                    switch (ViewerResolver.resolveViewer(fileName5).ordinal()) {
                        case 0:
                            this.navigator.navigate("text_viewer/" + URLEncoder.encode(filePath4, "UTF-8"));
                            break;
                        case 1:
                            this.navigator.navigate("image_viewer/" + URLEncoder.encode(filePath4, "UTF-8"));
                            break;
                        case 2:
                            this.navigator.navigate("pdf_viewer/" + URLEncoder.encode(filePath4, "UTF-8"));
                            break;
                        case 3:
                            this.navigator.navigate("media_player/" + URLEncoder.encode(filePath4, "UTF-8"));
                            break;
                        case 4:
                            this.navigator.navigate("epub_viewer/" + URLEncoder.encode(filePath4, "UTF-8"));
                            break;
                        case 5:
                            this.navigator.navigate("archive_viewer/" + URLEncoder.encode(filePath4, "UTF-8"));
                            break;
                        case 6:
                            if (!this.accessPolicy.openFile(((LocalStorageProvider) this.fileRepository).resolve(filePath4))) {
                                this.viewModel.showError(this.fallbackRoute);
                                break;
                            }
                            break;
                        case 7:
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    return result;
                default:
                    // Every actionType not listed above, including negatives, reads a String path
                    // exactly as type 0 does.
                    String filePath5 = (String) obj;
                    String fileName6 = StringsKt.substringAfterLast(filePath5, '/', filePath5);
                    // Ordinals map to the same routes here as in every other type.
                    switch (ViewerResolver.resolveViewer(fileName6).ordinal()) {
                        case 0:
                            this.navigator.navigate("text_viewer/" + URLEncoder.encode(filePath5, "UTF-8"));
                            break;
                        case 1:
                            this.navigator.navigate("image_viewer/" + URLEncoder.encode(filePath5, "UTF-8"));
                            break;
                        case 2:
                            this.navigator.navigate("pdf_viewer/" + URLEncoder.encode(filePath5, "UTF-8"));
                            break;
                        case 3:
                            this.navigator.navigate("media_player/" + URLEncoder.encode(filePath5, "UTF-8"));
                            break;
                        case 4:
                            this.navigator.navigate("epub_viewer/" + URLEncoder.encode(filePath5, "UTF-8"));
                            break;
                        case 5:
                            this.navigator.navigate("archive_viewer/" + URLEncoder.encode(filePath5, "UTF-8"));
                            break;
                        case 6:
                            // Outside navigation, this is the only place that reports failure, and
                            // it does so through showError rather than by throwing.
                            if (!this.accessPolicy.openFile(((LocalStorageProvider) this.fileRepository).resolve(filePath5))) {
                                this.viewModel.showError(this.fallbackRoute);
                                break;
                            }
                            break;
                        // As elsewhere, ordinal 7 returns Unit with no visible effect.
                        case 7:
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    return result;
            }
        } catch (Throwable thrown) {
            // The caught Throwable is rethrown as is, never wrapped, so callers see the original
            // exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T resolves to RuntimeException where it is called, so invoke needs no throws clause.
        // Erasure removes the cast's check, and the original Throwable is thrown as is.
        throw (T) thrown;
    }
}
