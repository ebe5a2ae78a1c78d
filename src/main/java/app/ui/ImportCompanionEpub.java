/*
 * Two suspend bodies tied to a DetailViewModel and an EPUB path, chosen by kind. Kind 0 copies the
 * file into the cache and extracts it to a new cache folder that replaces the model's earlier
 * tempFile. It then turns each chapter's HTML into plain text and returns the book title paired
 * with the joined text. Any other kind sends a LoadBook action with the path to the model. invoke
 * builds a fresh copy through create and runs it at once, returning the Pair for kind 0 and Unit
 * otherwise.
 */
package app.ui;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import app.documents.EpubParserKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import app.clean.EpubBook;
import app.clean.EpubChapter;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

public final class ImportCompanionEpub extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Value 0 runs the import. create turns any other value into 1, the LoadBook branch.
     */
    public final int kind;
    public final DetailViewModel model;
    public final String epubPath;

    public ImportCompanionEpub(DetailViewModel detailViewModel, String str, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.model = detailViewModel;
        this.epubPath = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                return new ImportCompanionEpub(this.model, epubPath, continuation, 0);
            default:
                return new ImportCompanionEpub(this.model, epubPath, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return ((ImportCompanionEpub) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                ImportCompanionEpub importCompanionEpub = (ImportCompanionEpub) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                importCompanionEpub.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (kind) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    DetailViewModel detailViewModel = this.model;
                    Context context = detailViewModel.getApplication();
                    File cacheDir = context.getCacheDir();
                    // Both cache names include the current time in milliseconds, so each import
                    // gets its own copy and folder unless two start in the same millisecond.
                    File file = new File(cacheDir,
                            "companion_epub_" + System.currentTimeMillis() + ".epub");
                    File file4 = new File(this.epubPath);
                    FileInputStream fileInputStream = new FileInputStream(file4);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // Copies in 8192-byte chunks. On failure each stream is closed through
                            // closeFinally with the original error kept, and that error is
                            // rethrown.
                            ByteStreamsKt.copyTo(fileInputStream, fileOutputStream, 8192);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th2;
                            }
                        }
                        fileOutputStream.close();
                    } catch (Throwable th3) {
                        CloseableKt.closeFinally(fileInputStream, th3);
                        throw th3;
                    }
                    fileInputStream.close();
                    File extractDir = new File(cacheDir,
                            "companion_extract_" + System.currentTimeMillis());
                    // The earlier extract folder, if any, is deleted and the new one is recorded
                    // before extraction. tempFile therefore names this import's folder even if
                    // extractEpub throws.
                    File file5 = detailViewModel.tempFile;
                    if (file5 != null) {
                        FilesKt.deleteRecursively(file5);
                    }
                    detailViewModel.tempFile = extractDir;
                    EpubBook epubBook = EpubParserKt.extractEpub(file, extractDir);
                    // The copied archive is needed only for extraction and is deleted once
                    // extractEpub returns.
                    file.delete();
                    StringBuilder sb = new StringBuilder();
                    ArrayList chapters = epubBook.chapters;
                    for (Object item : chapters) {
                        EpubChapter epubChapter = (EpubChapter) item;
                        // Chapter hrefs are resolved against the extract folder, and chapters
                        // whose file is missing are skipped.
                        File file2 = new File(extractDir, epubChapter.href);
                        if (file2.exists()) {
                            String html = FilesKt.readText(file2, Charsets.UTF_8);
                            // Flag value 66 is Pattern.CASE_INSENSITIVE (2) plus Pattern.DOTALL
                            // (64). Script blocks, and then style blocks, are removed with their
                            // content, each match ending at the nearest closing tag.
                            String withoutScripts = Pattern.compile("<script[^>]*>[\\s\\S]*?</script>", 66)
                                    .matcher(html).replaceAll("");
                            String withoutStyles = Pattern.compile("<style[^>]*>[\\s\\S]*?</style>", 66)
                                    .matcher(withoutScripts).replaceAll("");
                            // Other tags become spaces so words on either side stay apart, and
                            // then six common entities are unescaped. For example,
                            // "<p>a&amp;b</p>" becomes " a&b ", which the trim below turns into
                            // "a&b".
                            String withoutTags = Pattern.compile("<[^>]+>").matcher(withoutStyles).replaceAll(" ");
                            String unescaped = withoutTags.replace("&nbsp;", " ").replace("&amp;", "&").replace("&lt;", "<")
                                    .replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'");
                            String collapsed = Pattern.compile("\\s+").matcher(unescaped).replaceAll(" ");
                            String obj2 = StringsKt.trim((CharSequence) collapsed).toString();
                            // A chapter whose text is empty after collapsing runs of whitespace
                            // and trimming is left out. A kept one is written as its title between
                            // the brackets U+3010 and U+3011, a newline, the text and a blank
                            // line.
                            if (obj2.length() > 0) {
                                sb.append("\u3010" + epubChapter.title + "\u3011\n");
                                sb.append(obj2);
                                sb.append("\n\n");
                            }
                        }
                    }
                    return new Pair(epubBook.title, sb.toString());
                default:
                    ResultKt.throwOnFailure(obj);
                    // requireNonNull throws NullPointerException for a null path before any action
                    // reaches the model.
                    LoadBook pathEvent = new LoadBook(Objects.requireNonNull(this.epubPath));
                    this.model.onAction(pathEvent);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Any throwable, including IOException from the streams, leaves the coroutine
            // unchanged and unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
