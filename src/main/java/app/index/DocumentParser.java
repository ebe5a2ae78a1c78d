/*
 * Extracts plain text from a local file, capped near 500000 characters, and chooses a reader by
 * lowercased extension: listed text formats are read as UTF-8, pdf goes through PDFBox and docx
 * through Apache POI paragraphs. Each branch returns null for a blank result and logs and swallows
 * read errors, so callers need only test for null. PDFBox resources are loaded on the first pdf
 * and reused afterwards.
 */
package app.index;

import android.content.Context;
import android.util.Log;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

public final class DocumentParser {
  public static final DocumentParser instance = new DocumentParser();
  /**
   * Compared after lowercasing with Locale.ROOT, so NOTES.MD matches md.
   */
  public static final Set TEXT_EXTENSIONS = SetsKt.setOf(new String[]{"txt", "md", "log", "json", "xml", "yaml", "yml", "ini", "conf", "cfg", "properties", "sh", "bat", "py", "java", "kt", "js", "ts", "html", "css", "sql"});
  /**
   * volatile so the unlocked check in parseFile sees an initialization finished on another thread.
   */
  public static volatile boolean pdfInitialized;

  /**
   * Joins non-blank paragraphs, each followed by a newline, and stops once the text passes 500000
   * characters. The check follows the append, so 499990 characters plus a 20-character paragraph
   * give 500011. Returns null when no paragraph has text.
   */
  public static String extractDocxText(FileInputStream stream) throws IOException {
    XWPFDocument document = new XWPFDocument(stream);
    StringBuilder builder = new StringBuilder();
    Iterator it = document.getParagraphs().iterator();
    while (it.hasNext()) {
      String paragraphText = ((XWPFParagraph) it.next()).getText();
      paragraphText.getClass();
      if (!StringsKt.isBlank(paragraphText)) {
        builder.append(paragraphText);
        builder.append('\n');
      }
      if (builder.length() > 500000) {
        break;
      }
    }
    document.close();
    String result = builder.toString();
    String nonBlank = !StringsKt.isBlank(result) ? result : null;
    return nonBlank;
  }

  public final String parseFile(File file, Context context) {
    file.getClass();
    context.getClass();
    if (!file.exists() || file.length() == 0) {
      return null;
    }
    String ext = FilesKt.getExtension(file).toLowerCase(Locale.ROOT);
    ext.getClass();
    if (TEXT_EXTENSIONS.contains(ext)) {
      try {
        // Files of at most 500000 bytes are read whole in one call.
        if (file.length() <= 500000) {
          String text = FilesKt.readText(file, Charsets.UTF_8);
          return text == null || StringsKt.isBlank(text) ? null : text;
        }
        FileInputStream fis = new FileInputStream(file);
        InputStreamReader reader = new InputStreamReader(fis, Charsets.UTF_8);
        BufferedReader buffered = new BufferedReader(reader, 8192);
        String text;
        // Large files: only the first 500000 characters are read
        try {
          char[] buffer = new char[500000];
          int count = buffered.read(buffer);
          text = count > 0 ? new String(buffer, 0, count) : null;
        } catch (Throwable th) {
          try {
            throw th;
          } catch (Throwable closeEx) {
            CloseableKt.closeFinally(buffered, th);
            throw closeEx;
          }
        }
        buffered.close();
        return text == null || StringsKt.isBlank(text) ? null : text;
      } catch (Exception ex) {
        Log.w("DocumentParser", "解析文本文件失败: " + file.getName(), ex);
        return null;
      }
    } else if (ext.equals("pdf")) {
      // Runs init once per process: the outer check skips the lock after the first pdf, and the
      // inner one stops two threads that both passed the outer check from initializing twice.
      if (!pdfInitialized) {
        synchronized (this) {
          if (!pdfInitialized) {
            PDFBoxResourceLoader.init(context.getApplicationContext());
            pdfInitialized = true;
          }
        }
      }
      try {
        PDDocument document = PDDocument.load(file);
        String text;
        try {
          String raw = new PDFTextStripper().getText(document);
          // Keeps only the first 500000 characters of the stripped text, matching the other
          // branches.
          text = raw == null ? null : StringsKt.take(raw, 500000);
        } catch (Throwable th) {
          CloseableKt.closeFinally(document, th);
          throw th;
        }
        CloseableKt.closeFinally(document, null);
        return (text == null || StringsKt.isBlank(text)) ? null : text;
      } catch (Exception ex) {
        Log.w("DocumentParser", "解析 PDF 失败: " + file.getName(), ex);
        return null;
      }
    } else if (ext.equals("docx")) {
      try {
        FileInputStream fis = new FileInputStream(file);
        String text;
        try {
          // extractDocxText already maps blank text to null, so its value is returned unchanged.
          text = extractDocxText(fis);
        } catch (Throwable th) {
          CloseableKt.closeFinally(fis, th);
          throw th;
        }
        fis.close();
        return text;
      } catch (Exception ex) {
        Log.w("DocumentParser", "解析 DOCX 失败: " + file.getName(), ex);
        return null;
      }
    } else {
      return null;
    }
  }
}
