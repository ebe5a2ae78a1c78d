package app.ui

import app.coroutines.ToolTask
import app.documents.FileOperationCoroutine
import app.documents.LocalFile
import app.documents.LocalStorageProvider
import cn.dalvator.sustream.R
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.nio.charset.MalformedInputException
import java.nio.charset.UnmappableCharacterException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// The text viewer's jobs: open and write are ReaderCoroutine cases 24 and 25, load more is
// BackgroundTaskLambda case 8 (moved here so they build); the chunk reads were IoTask kind 8 and
// ToolTask kind 7. Lines are read 1000 at a time.

// The message shown for a failed job (l0_2.g0 in the first commit).
fun errorText(e: Throwable): String = e.message ?: e.toString()

// ── IoTask kind 8: the reader over the stream, its first lines and (charset name, fell back) ──
private suspend fun openReader(input: InputStream): Triple<BufferedReader, List<String>, Pair<String, Boolean>> {
    val buffered = BufferedInputStream(input)
    buffered.mark(8192)
    val head = ByteArray(8192)
    val n = buffered.read(head).coerceAtLeast(0)
    buffered.reset()
    val bom = when {
        n >= 3 && head[0] == 0xEF.toByte() && head[1] == 0xBB.toByte() && head[2] == 0xBF.toByte() -> BomResult(Charsets.UTF_8, 3)
        n >= 2 && head[0] == 0xFF.toByte() && head[1] == 0xFE.toByte() -> BomResult(Charsets.UTF_16LE, 2)
        n >= 2 && head[0] == 0xFE.toByte() && head[1] == 0xFF.toByte() -> BomResult(Charsets.UTF_16BE, 2)
        else -> null
    }
    // Without a BOM the head is tried as UTF-8 (a sequence cut at the end of the head is not an
    // error); text that is not UTF-8 falls back to GBK.
    val utf8 = bom != null || !Charsets.UTF_8.newDecoder()
        .decode(ByteBuffer.wrap(head, 0, n), CharBuffer.allocate(n), false).isError
    val fallback = !utf8
    val charset = bom?.charset ?: if (utf8) Charsets.UTF_8 else Charset.forName("GBK")
    buffered.skip((bom?.bomLength ?: 0).toLong())
    val decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
        .onUnmappableCharacter(CodingErrorAction.REPORT)
    val reader = BufferedReader(InputStreamReader(buffered, decoder))
    return Triple(reader, readLines(reader), charset.name() to fallback)
}

// ── ToolTask kind 7: up to 1000 more lines ──
@Suppress("UNCHECKED_CAST")
private suspend fun readLines(reader: BufferedReader): List<String> = ToolTask(null, reader, 7)(null) as List<String>

suspend fun openText(owner: TextImportViewModel, path: String) {
    val state = owner.state
    // Streams from an earlier file are closed before the new one is opened.
    owner.closeStreams()
    owner.pendingPath = path
    state.update { TextViewerUiState(fileName = path.substringAfterLast('/'), isLoading = true) }
    try {
        val inputStream = FileOperationCoroutine((owner.repository as LocalStorageProvider).toFile(path)).openInput()
            .getOrThrow()
        val opened = withContext(Dispatchers.IO) { openReader(inputStream) }
        val lines = opened.second
        val charsetName = opened.third.first
        val usedFallback = opened.third.second
        owner.reader = opened.first
        owner.stream = inputStream
        owner.linesRead = lines.size
        // A read that returned fewer than 1000 lines means the end of input was reached. Only
        // then is the total known: 640 lines gives a total of 640, while 1000 lines gives null
        // and more may follow.
        owner.endOfInput = lines.size < 1000
        state.update {
            it.copy(
                lines = lines,
                totalLineCount = if (owner.endOfInput) lines.size else null,
                encoding = charsetName,
                encodingWarning = usedFallback,
                isLoading = false,
                error = null,
            )
        }
    } catch (e: Exception) {
        // Charset failures get their own message and set the warning. Other errors use the
        // generic message.
        val encodingFailed = e is MalformedInputException || e is UnmappableCharacterException
        state.update {
            val error = if (encodingFailed) {
                (owner.repository as LocalStorageProvider).context.getString(R.string.vm_text_encoding_failed_fallback)
            } else {
                errorText(e)
            }
            it.copy(encodingWarning = encodingFailed, isLoading = false, error = error)
        }
    }
}

suspend fun loadMoreLines(owner: TextImportViewModel) {
    val internalState = owner.state
    internalState.update { it.copy(isLoading = true) }
    try {
        val reader = owner.reader ?: return
        val lines = withContext(Dispatchers.IO) { readLines(reader) }
        owner.linesRead += lines.size
        // A short chunk means the end of the input was reached
        if (lines.size < 1000) owner.endOfInput = true
        // The total line count is only published once the end of input is reached.
        // Until then it stays null.
        internalState.update {
            it.copy(
                lines = it.lines + lines,
                totalLineCount = if (owner.endOfInput) owner.linesRead else null,
                isLoading = false,
            )
        }
    } catch (e: Exception) {
        // The encoding warning is sticky: it is ORed with the previous value, so a
        // later non-encoding error never clears it.
        val isEncodingIssue = e is MalformedInputException || e is UnmappableCharacterException
        internalState.update {
            it.copy(
                encodingWarning = it.encodingWarning || isEncodingIssue,
                isLoading = false,
                error = if (isEncodingIssue) {
                    (owner.repository as LocalStorageProvider).context.getString(R.string.vm_text_encoding_failed_partial)
                } else {
                    errorText(e)
                },
            )
        }
    }
}

suspend fun writeText(file: LocalFile, content: String, charset: Charset) {
    // use closes the stream even when the write throws. A failure to open is rethrown before
    // any write.
    val closeable = FileOperationCoroutine(file).openOutput().getOrThrow() as Closeable
    closeable.use {
        (it as OutputStream).write(content.toByteArray(charset))
    }
}

// ── SaveRequested (ac.o kind 8): the edited text is written in the file's charset ──
suspend fun saveText(owner: TextImportViewModel, path: String, current: TextViewerUiState) {
    owner.state.update { it.copy(isSaving = true) }
    try {
        val file = (owner.repository as LocalStorageProvider).toFile(path)
        withContext(Dispatchers.IO) { writeText(file, current.editContent, Charset.forName(current.encoding)) }
        owner.state.update {
            it.copy(lines = current.editContent.split("\n"), isSaving = false, hasUnsavedChanges = false)
        }
    } catch (e: Exception) {
        owner.state.update { it.copy(isSaving = false, error = errorText(e)) }
    }
}
