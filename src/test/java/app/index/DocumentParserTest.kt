/*
 * Checks DocumentParser.parseFile on files made in a temporary folder. Plain text, Markdown, a PDF
 * built with PDFBox and a DOCX built with Apache POI all come back as text. Long text is cut to a
 * fixed length. Empty, blank, broken, unsupported or missing files give null.
 */
package app.index

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DocumentParserTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private fun parse(file: File) = DocumentParser.instance.parseFile(file, context)

    @Test
    fun textMarkdownPdfAndDocxAreRead() {
        // The extension is matched without case, and the text comes back unchanged, line breaks
        // included.
        assertEquals("量子计算笔记\nqubits", parse(tmp.newFile("NOTES.TXT").apply { writeText("量子计算笔记\nqubits") }))
        assertEquals("# Title\n\n- item", parse(tmp.newFile("readme.md").apply { writeText("# Title\n\n- item") }))

        val pdf = tmp.newFile("report.pdf")
        // PDFBox needs its resources loaded before it can write the test PDF.
        PDFBoxResourceLoader.init(context)
        PDDocument().use { doc ->
            val page = PDPage().also { doc.addPage(it) }
            PDPageContentStream(doc, page).use {
                it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(72f, 700f)
                it.showText("Quarterly revenue report"); it.endText()
            }
            doc.save(pdf)
        }
        // The result is trimmed because the extracted text may carry line breaks around the shown
        // string.
        assertEquals("Quarterly revenue report", parse(pdf)!!.trim())

        val docx = tmp.newFile("plan.docx")
        XWPFDocument().use { doc ->
            doc.createParagraph().createRun().setText("Project plan")
            // This paragraph gets no run, so it holds no text.
            doc.createParagraph()
            doc.createParagraph().createRun().setText("Milestones")
            docx.outputStream().use { doc.write(it) }
        }
        // Blank paragraphs are left out.
        assertEquals("Project plan\nMilestones\n", parse(docx))
    }

    @Test
    fun longTextIsCappedAndUnreadableOrUnsupportedFilesGiveNull() {
        val big = tmp.newFile("big.log").apply { writeText("a".repeat(600_000)) }
        // 600,000 characters come back as exactly 500,000.
        assertEquals(500_000, parse(big)!!.length)

        // A PDF that PDFBox can't open gives null (PDFBox is set up once, on the first PDF).
        assertNull(parse(tmp.newFile("broken.pdf").apply { writeText("not a pdf") }))
        assertNull(parse(tmp.newFile("broken.docx").apply { writeText("not a zip") }))
        // An empty file and a whitespace-only file both give null.
        assertNull(parse(tmp.newFile("empty.txt")))
        assertNull(parse(tmp.newFile("blank.md").apply { writeText(" \n\t") }))
        // An unsupported extension gives null whatever the content, and so does a path that
        // doesn't exist.
        assertNull(parse(tmp.newFile("photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }))
        assertNull(parse(File(tmp.root, "missing.txt")))
        // The flag stays set after the first PDF parse in the process.
        assertTrue(DocumentParser.pdfInitialized)
    }
}
