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

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DocumentParserTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private fun parse(file: File) = DocumentParser.instance.parseFile(file, context)

    @Test
    fun textMarkdownAndDocxAreRead() {
        assertEquals("量子计算笔记\nqubits", parse(tmp.newFile("NOTES.TXT").apply { writeText("量子计算笔记\nqubits") }))
        assertEquals("# Title\n\n- item", parse(tmp.newFile("readme.md").apply { writeText("# Title\n\n- item") }))

        val docx = tmp.newFile("plan.docx")
        XWPFDocument().use { doc ->
            doc.createParagraph().createRun().setText("Project plan")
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
        assertEquals(500_000, parse(big)!!.length)

        // A PDF that PDFBox can't open gives null (PDFBox is set up once, on the first PDF).
        assertNull(parse(tmp.newFile("broken.pdf").apply { writeText("not a pdf") }))
        assertNull(parse(tmp.newFile("broken.docx").apply { writeText("not a zip") }))
        assertNull(parse(tmp.newFile("empty.txt")))
        assertNull(parse(tmp.newFile("blank.md").apply { writeText(" \n\t") }))
        assertNull(parse(tmp.newFile("photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }))
        assertNull(parse(File(tmp.root, "missing.txt")))
        assertTrue(DocumentParser.pdfInitialized)
    }
}
