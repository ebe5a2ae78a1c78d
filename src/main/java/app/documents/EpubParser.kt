/*
 * Unpacks an EPUB archive into a folder, then reads its XML there. container.xml names the package
 * document, whose manifest, spine and optional NCX give the title and the chapters. Chapter paths
 * are relative to the unpacked folder, prefixed with the package document's directory, and the
 * returned book keeps that folder.
 */
package app.documents

import app.clean.EpubBook
import app.clean.EpubChapter
import java.io.File
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

// The EPUB import (called as FeatureAction.extractEpub by the reader and the reading companion):
// the book is unpacked into [dir]; its chapters are the package's spine in reading order, each
// titled from the NCX table of contents when it names the file.
fun extractEpub(epub: File, dir: File): EpubBook {
    dir.mkdirs()
    // The trailing separator makes the prefix check exact, so a sibling folder such as books-other
    // cannot pass as being inside books.
    val root = dir.canonicalPath + File.separator
    ZipFile(epub).use { zip ->
        for (entry in zip.entries()) {
            val target = File(dir, entry.name)
            // An entry that would land outside the folder is refused.
            require(target.canonicalPath.startsWith(root)) { "Zip entry outside target dir: ${entry.name}" }
            if (entry.isDirectory) {
                target.mkdirs()
            } else {
                target.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
    }
    val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
    val container = builder.parse(File(dir, "META-INF/container.xml"))
    val opfPath = (container.getElementsByTagName("rootfile").item(0) as Element).getAttribute("full-path")
    // For OEBPS/content.opf the prefix is OEBPS/, and for a bare content.opf it is empty. Manifest
    // hrefs are resolved against it.
    val opfDir = opfPath.substringBeforeLast('/', "").let { if (it.isEmpty()) "" else "$it/" }
    val opf = builder.parse(File(dir, opfPath))
    val title = opf.getElementsByTagName("dc:title").item(0)?.textContent?.trim().orEmpty()
    val manifest = HashMap<String, Element>()
    val items = opf.getElementsByTagName("item")
    for (i in 0 until items.length) (items.item(i) as Element).let { manifest[it.getAttribute("id")] = it }
    // NCX labels by the file they point at (without a #fragment).
    val labels = HashMap<String, String>()
    // Only the first NCX item in the manifest is read. Without one, every chapter falls back to
    // its file name.
    manifest.values.firstOrNull { it.getAttribute("media-type") == "application/x-dtbncx+xml" }?.let { ncx ->
        val points = builder.parse(File(dir, opfDir + ncx.getAttribute("href"))).getElementsByTagName("navPoint")
        for (i in 0 until points.length) {
            val point = points.item(i) as Element
            val src = (point.getElementsByTagName("content").item(0) as Element).getAttribute("src").substringBefore('#')
            // putIfAbsent keeps the first label for each file, so a later navPoint into the same
            // file, such as ch1.xhtml#s2, does not replace the chapter title.
            labels.putIfAbsent(src, point.getElementsByTagName("text").item(0).textContent.trim())
        }
    }
    val chapters = ArrayList<EpubChapter>()
    val spine = opf.getElementsByTagName("itemref")
    for (i in 0 until spine.length) {
        // A spine entry whose idref has no manifest item is skipped.
        val item = manifest[(spine.item(i) as Element).getAttribute("idref")] ?: continue
        val href = item.getAttribute("href")
        // With no label, Text/ch01.xhtml is titled ch01.
        chapters.add(EpubChapter(labels[href] ?: href.substringAfterLast('/').substringBeforeLast('.'), opfDir + href))
    }
    return EpubBook(title, chapters, dir)
}
