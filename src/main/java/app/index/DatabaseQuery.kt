/*
 * Runs one of many operations chosen by an integer selector and fed by a single string argument.
 * Most of them are parameterized SQLite statements over the cleanup_suggestion, media_asset,
 * media_embedding, similarity_group, book_summary and reading_progress tables. An instance is a
 * function value: the caller passes the input to invoke, which casts it to a SQLiteConnection for
 * the database branches, to a ClusterAction for the action match, or to a String for the text and
 * equality branches. Each database branch prepares a statement, binds queryArg as its only
 * parameter and steps it. It then returns mapped rows, a count, a changed-row total or Unit, and
 * closes the statement in a finally block. Both constructor values are read-only, so one instance
 * performs the same operation on every call and keeps no state between calls.
 */
package app.index

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import cn.dalvator.sustream.data.ai.CleanupSuggestion
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.SimilarityGroup
import cn.dalvator.sustream.data.reader.BookSummary
import cn.dalvator.sustream.data.reader.ReadingProgress
import storage.settings.ClusterAction
import java.util.ArrayList

/**
 * A function object whose behaviour is fixed by queryType when it is built; queryArg is the one
 * value every branch binds, compares against or concatenates. Each call prepares and closes its
 * own statement rather than holding one open, so an instance can be stored and invoked repeatedly
 * against the same or different connections.
 */
class DatabaseQuery(
    val queryArg: String,
    val queryType: Int
) : (Any?) -> Any? {
    /**
     * The expected type of the input depends on the branch, and the wrong type throws
     * ClassCastException at the cast that opens the branch, before any statement is prepared. The
     * result also varies by branch: a List, one mapped row or null, an Int count, Unit after a
     * write, a String, or a Boolean for matching. Any queryType outside 0 through 23 falls through
     * to the equality branch at the end.
     */
    override fun invoke(result: Any?): Any? {
        when (queryType) {
            0 -> { // findByType
                // The bare cast smart-casts result to SQLiteConnection for the rest of the branch;
                // every database branch opens with the same pattern.
                result as SQLiteConnection
                // Sorted by largest reclaimable size first, so the suggestions that free the most
                // space for the given type come at the head of the list.
                val statement = result.prepare("SELECT * FROM cleanup_suggestion WHERE suggestion_type = ? ORDER BY reclaimable_size DESC")
                try {
                    // SQLite parameters are numbered from 1; binding queryArg as text keeps the
                    // value out of the SQL string itself.
                    statement.bindText(1, this.queryArg)
                    // Column positions are looked up by name once, before stepping, and then
                    // reused for every row. A missing column makes getColumnIndexOrThrow throw,
                    // and the finally block still closes the statement.
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val suggestionTypeIdx = getColumnIndexOrThrow(statement, "suggestion_type")
                    val titleIdx = getColumnIndexOrThrow(statement, "title")
                    val reasonIdx = getColumnIndexOrThrow(statement, "reason")
                    val riskLevelIdx = getColumnIndexOrThrow(statement, "risk_level")
                    val confidenceIdx = getColumnIndexOrThrow(statement, "confidence")
                    val reclaimableSizeIdx = getColumnIndexOrThrow(statement, "reclaimable_size")
                    val payloadJsonIdx = getColumnIndexOrThrow(statement, "payload_json")
                    val createdAtIdx = getColumnIndexOrThrow(statement, "created_at")
                    val list = ArrayList<CleanupSuggestion>()
                    // step returns true while a row is available; when nothing matches, the loop
                    // body never runs and an empty list is returned.
                    while (statement.step()) {
                        val id = statement.getLong(idIdx)
                        val suggestionType = statement.getText(suggestionTypeIdx)
                        val title = statement.getText(titleIdx)
                        val reason = statement.getText(reasonIdx)
                        val riskLevel = statement.getText(riskLevelIdx)
                        // The confidence column is read as a double and narrowed to Float, which
                        // keeps about seven significant digits.
                        val confidence = statement.getDouble(confidenceIdx).toFloat()
                        val reclaimableSize = statement.getLong(reclaimableSizeIdx)
                        val payloadJson = statement.getText(payloadJsonIdx)
                        val createdAt = statement.getLong(createdAtIdx)
                        list.add(
                            CleanupSuggestion(
                                id = id,
                                suggestionType = suggestionType,
                                title = title,
                                reason = reason,
                                riskLevel = riskLevel,
                                confidence = confidence,
                                reclaimableSize = reclaimableSize,
                                payloadJson = payloadJson,
                                createdAt = createdAt
                            )
                        )
                    }
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before the caller receives the list.
                    return list
                } finally {
                    statement.close()
                }
            }

            1 -> { // countByState
                result as SQLiteConnection
                // COUNT(*) without GROUP BY yields exactly one row even when no asset is in that
                // state; in that case the value read is 0.
                val statement = result.prepare("SELECT COUNT(*) FROM media_asset WHERE index_state = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    if (statement.step()) {
                        // The 64-bit count is narrowed with toInt to match the Int the caller
                        // receives.
                        return statement.getLong(0).toInt()
                    }
                    // Reached only if step reports no row; this keeps the branch returning an Int
                    // on every path.
                    return 0
                } finally {
                    statement.close()
                }
            }

            2 -> { // findByState
                result as SQLiteConnection
                // Newest modification time first, among the assets in the requested state.
                val statement = result.prepare("SELECT * FROM media_asset WHERE index_state = ? ORDER BY modified_at DESC")
                try {
                    statement.bindText(1, this.queryArg)
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val pathIdx = getColumnIndexOrThrow(statement, "path")
                    val mimeTypeIdx = getColumnIndexOrThrow(statement, "mime_type")
                    val sizeIdx = getColumnIndexOrThrow(statement, "size")
                    val widthIdx = getColumnIndexOrThrow(statement, "width")
                    val heightIdx = getColumnIndexOrThrow(statement, "height")
                    val modifiedAtIdx = getColumnIndexOrThrow(statement, "modified_at")
                    val bucketIdx = getColumnIndexOrThrow(statement, "bucket")
                    val isScreenshotIdx = getColumnIndexOrThrow(statement, "is_screenshot")
                    val isHiddenIdx = getColumnIndexOrThrow(statement, "is_hidden")
                    val indexStateIdx = getColumnIndexOrThrow(statement, "index_state")
                    val lastIndexedAtIdx = getColumnIndexOrThrow(statement, "last_indexed_at")
                    val changeTokenIdx = getColumnIndexOrThrow(statement, "change_token")
                    val list = ArrayList<MediaAsset>()
                    // Each row becomes one MediaAsset, built from the thirteen indices resolved
                    // above.
                    while (statement.step()) {
                        val id = statement.getLong(idIdx)
                        val path = statement.getText(pathIdx)
                        val mimeType = statement.getText(mimeTypeIdx)
                        val size = statement.getLong(sizeIdx)
                        // Width and height are read as Long and narrowed to Int.
                        val width = statement.getLong(widthIdx).toInt()
                        val height = statement.getLong(heightIdx).toInt()
                        val modifiedAt = statement.getLong(modifiedAtIdx)
                        val bucket = statement.getText(bucketIdx)
                        // SQLite has no boolean type, so the flag is stored as an integer and any
                        // nonzero value maps to true, not just 1. For example, a stored 2 still
                        // gives true and a stored 0 gives false.
                        val isScreenshot = statement.getLong(isScreenshotIdx).toInt() != 0
                        val isHidden = statement.getLong(isHiddenIdx).toInt() != 0
                        val indexState = statement.getText(indexStateIdx)
                        val lastIndexedAt = statement.getLong(lastIndexedAtIdx)
                        val changeToken = statement.getText(changeTokenIdx)
                        list.add(
                            MediaAsset(
                                id = id,
                                path = path,
                                mimeType = mimeType,
                                size = size,
                                width = width,
                                height = height,
                                modifiedAt = modifiedAt,
                                bucket = bucket,
                                isScreenshot = isScreenshot,
                                isHidden = isHidden,
                                indexState = indexState,
                                lastIndexedAt = lastIndexedAt,
                                changeToken = changeToken
                            )
                        )
                    }
                    // The list keeps the modified_at DESC order produced by SQLite.
                    return list
                } finally {
                    statement.close()
                }
            }

            3 -> { // findByBucket
                result as SQLiteConnection
                // The state filter is written into the SQL as the literal INDEXED, so only the
                // bucket comes from queryArg. Assets in the same bucket that are in any other
                // state are left out.
                val statement = result.prepare("SELECT * FROM media_asset WHERE bucket = ? AND index_state = 'INDEXED' ORDER BY modified_at DESC")
                try {
                    statement.bindText(1, this.queryArg)
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val pathIdx = getColumnIndexOrThrow(statement, "path")
                    val mimeTypeIdx = getColumnIndexOrThrow(statement, "mime_type")
                    val sizeIdx = getColumnIndexOrThrow(statement, "size")
                    val widthIdx = getColumnIndexOrThrow(statement, "width")
                    val heightIdx = getColumnIndexOrThrow(statement, "height")
                    val modifiedAtIdx = getColumnIndexOrThrow(statement, "modified_at")
                    val bucketIdx = getColumnIndexOrThrow(statement, "bucket")
                    val isScreenshotIdx = getColumnIndexOrThrow(statement, "is_screenshot")
                    val isHiddenIdx = getColumnIndexOrThrow(statement, "is_hidden")
                    val indexStateIdx = getColumnIndexOrThrow(statement, "index_state")
                    val lastIndexedAtIdx = getColumnIndexOrThrow(statement, "last_indexed_at")
                    val changeTokenIdx = getColumnIndexOrThrow(statement, "change_token")
                    val list = ArrayList<MediaAsset>()
                    while (statement.step()) {
                        val id = statement.getLong(idIdx)
                        val path = statement.getText(pathIdx)
                        val mimeType = statement.getText(mimeTypeIdx)
                        val size = statement.getLong(sizeIdx)
                        val width = statement.getLong(widthIdx).toInt()
                        val height = statement.getLong(heightIdx).toInt()
                        val modifiedAt = statement.getLong(modifiedAtIdx)
                        val bucket = statement.getText(bucketIdx)
                        val isScreenshot = statement.getLong(isScreenshotIdx).toInt() != 0
                        val isHidden = statement.getLong(isHiddenIdx).toInt() != 0
                        val indexState = statement.getText(indexStateIdx)
                        val lastIndexedAt = statement.getLong(lastIndexedAtIdx)
                        val changeToken = statement.getText(changeTokenIdx)
                        list.add(
                            MediaAsset(
                                id = id,
                                path = path,
                                mimeType = mimeType,
                                size = size,
                                width = width,
                                height = height,
                                modifiedAt = modifiedAt,
                                bucket = bucket,
                                isScreenshot = isScreenshot,
                                isHidden = isHidden,
                                indexState = indexState,
                                lastIndexedAt = lastIndexedAt,
                                changeToken = changeToken
                            )
                        )
                    }
                    // The list is empty when the bucket has no indexed assets.
                    return list
                } finally {
                    statement.close()
                }
            }

            4 -> { // findByPath
                result as SQLiteConnection
                // LIMIT 1 returns at most one row, so this branch yields a single MediaAsset or
                // null instead of a list.
                val statement = result.prepare("SELECT * FROM media_asset WHERE path = ? LIMIT 1")
                try {
                    statement.bindText(1, this.queryArg)
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val pathIdx = getColumnIndexOrThrow(statement, "path")
                    val mimeTypeIdx = getColumnIndexOrThrow(statement, "mime_type")
                    val sizeIdx = getColumnIndexOrThrow(statement, "size")
                    val widthIdx = getColumnIndexOrThrow(statement, "width")
                    val heightIdx = getColumnIndexOrThrow(statement, "height")
                    val modifiedAtIdx = getColumnIndexOrThrow(statement, "modified_at")
                    val bucketIdx = getColumnIndexOrThrow(statement, "bucket")
                    val isScreenshotIdx = getColumnIndexOrThrow(statement, "is_screenshot")
                    val isHiddenIdx = getColumnIndexOrThrow(statement, "is_hidden")
                    val indexStateIdx = getColumnIndexOrThrow(statement, "index_state")
                    val lastIndexedAtIdx = getColumnIndexOrThrow(statement, "last_indexed_at")
                    val changeTokenIdx = getColumnIndexOrThrow(statement, "change_token")
                    // A single step replaces the loop used by the list branches; false means no
                    // asset has this exact path.
                    if (statement.step()) {
                        val id = statement.getLong(idIdx)
                        val path = statement.getText(pathIdx)
                        val mimeType = statement.getText(mimeTypeIdx)
                        val size = statement.getLong(sizeIdx)
                        val width = statement.getLong(widthIdx).toInt()
                        val height = statement.getLong(heightIdx).toInt()
                        val modifiedAt = statement.getLong(modifiedAtIdx)
                        val bucket = statement.getText(bucketIdx)
                        val isScreenshot = statement.getLong(isScreenshotIdx).toInt() != 0
                        val isHidden = statement.getLong(isHiddenIdx).toInt() != 0
                        val indexState = statement.getText(indexStateIdx)
                        val lastIndexedAt = statement.getLong(lastIndexedAtIdx)
                        val changeToken = statement.getText(changeTokenIdx)
                        return MediaAsset(
                            id = id,
                            path = path,
                            mimeType = mimeType,
                            size = size,
                            width = width,
                            height = height,
                            modifiedAt = modifiedAt,
                            bucket = bucket,
                            isScreenshot = isScreenshot,
                            isHidden = isHidden,
                            indexState = indexState,
                            lastIndexedAt = lastIndexedAt,
                            changeToken = changeToken
                        )
                    }
                    // Null signals that no row matched the path. The declared return type is Any?,
                    // so callers have to handle the null themselves.
                    return null
                } finally {
                    statement.close()
                }
            }

            5 -> { // mark documents without embeddings for the model as pending
                // This branch resets to PENDING every document-type asset that has no embedding
                // row for the model named by queryArg: any text type, PDF, or the two Word
                // formats. Rows already PENDING are skipped, so the changed-row total counts only
                // assets newly moved into that state. For example, if three such documents lack
                // embeddings and one is already PENDING, the update touches two rows and the
                // branch returns 2.
                result as SQLiteConnection
                val statement = result.prepare(
                    "\n        UPDATE media_asset SET index_state = 'PENDING' \n        WHERE index_state != 'PENDING' \n        AND (mime_type LIKE 'text/%' OR mime_type = 'application/pdf' \n             OR mime_type = 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' \n             OR mime_type = 'application/msword')\n        AND id NOT IN (SELECT DISTINCT asset_id FROM media_embedding WHERE model_id = ?)\n    "
                )
                try {
                    // The single parameter is the model id used by the NOT IN subquery over
                    // media_embedding.
                    statement.bindText(1, this.queryArg)
                    // An UPDATE produces no result rows, so one step runs it to completion, and
                    // the value step returns is not needed.
                    statement.step()
                    // Reports how many rows the statement just run on this connection changed. It
                    // has to come after step; another write on the connection in between would
                    // change what it reports.
                    return getTotalChangedRows(result)
                } finally {
                    statement.close()
                }
            }

            6 -> { // deleteByPath
                result as SQLiteConnection
                // Removes every media_asset row with exactly this path; a path with no row changes
                // nothing and does not fail.
                val statement = result.prepare("DELETE FROM media_asset WHERE path = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    // The step executes the delete, and the branch returns Unit because no row
                    // count is reported back.
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }

            7 -> { // countImageByState
                result as SQLiteConnection
                // image/% matches any MIME type that begins with image/; SQLite's LIKE ignores
                // ASCII case by default.
                val statement = result.prepare("SELECT COUNT(*) FROM media_asset WHERE index_state = ? AND mime_type LIKE 'image/%'")
                try {
                    statement.bindText(1, this.queryArg)
                    if (statement.step()) {
                        return statement.getLong(0).toInt()
                    }
                    return 0
                } finally {
                    statement.close()
                }
            }

            8 -> { // countDocumentsByState
                result as SQLiteConnection
                // The document MIME set here matches the one used by the PENDING reset and by the
                // document lookup by bucket. Keeping the three lists identical keeps these counts
                // consistent with the rows those branches touch.
                val statement = result.prepare("SELECT COUNT(*) FROM media_asset WHERE index_state = ? AND (mime_type LIKE 'text/%' OR mime_type = 'application/pdf' OR mime_type = 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR mime_type = 'application/msword')")
                try {
                    statement.bindText(1, this.queryArg)
                    if (statement.step()) {
                        return statement.getLong(0).toInt()
                    }
                    return 0
                } finally {
                    statement.close()
                }
            }

            9 -> { // countImageVideoByState
                result as SQLiteConnection
                // Counts images and videos together in the given state with one query instead of
                // adding two separate counts.
                val statement = result.prepare("SELECT COUNT(*) FROM media_asset WHERE index_state = ? AND (mime_type LIKE 'image/%' OR mime_type LIKE 'video/%')")
                try {
                    statement.bindText(1, this.queryArg)
                    if (statement.step()) {
                        return statement.getLong(0).toInt()
                    }
                    return 0
                } finally {
                    statement.close()
                }
            }

            10 -> { // findIndexedImageVideoByBucket
                result as SQLiteConnection
                // Combines the bucket parameter with the INDEXED literal and the image-or-video
                // MIME filter. The row mapping below matches the other media_asset list branches
                // column for column.
                val statement = result.prepare("SELECT * FROM media_asset WHERE bucket = ? AND index_state = 'INDEXED' AND (mime_type LIKE 'image/%' OR mime_type LIKE 'video/%') ORDER BY modified_at DESC")
                try {
                    statement.bindText(1, this.queryArg)
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val pathIdx = getColumnIndexOrThrow(statement, "path")
                    val mimeTypeIdx = getColumnIndexOrThrow(statement, "mime_type")
                    val sizeIdx = getColumnIndexOrThrow(statement, "size")
                    val widthIdx = getColumnIndexOrThrow(statement, "width")
                    val heightIdx = getColumnIndexOrThrow(statement, "height")
                    val modifiedAtIdx = getColumnIndexOrThrow(statement, "modified_at")
                    val bucketIdx = getColumnIndexOrThrow(statement, "bucket")
                    val isScreenshotIdx = getColumnIndexOrThrow(statement, "is_screenshot")
                    val isHiddenIdx = getColumnIndexOrThrow(statement, "is_hidden")
                    val indexStateIdx = getColumnIndexOrThrow(statement, "index_state")
                    val lastIndexedAtIdx = getColumnIndexOrThrow(statement, "last_indexed_at")
                    val changeTokenIdx = getColumnIndexOrThrow(statement, "change_token")
                    val list = ArrayList<MediaAsset>()
                    // The list is newest first and holds only indexed images and videos from this
                    // bucket.
                    while (statement.step()) {
                        val id = statement.getLong(idIdx)
                        val path = statement.getText(pathIdx)
                        val mimeType = statement.getText(mimeTypeIdx)
                        val size = statement.getLong(sizeIdx)
                        val width = statement.getLong(widthIdx).toInt()
                        val height = statement.getLong(heightIdx).toInt()
                        val modifiedAt = statement.getLong(modifiedAtIdx)
                        val bucket = statement.getText(bucketIdx)
                        val isScreenshot = statement.getLong(isScreenshotIdx).toInt() != 0
                        val isHidden = statement.getLong(isHiddenIdx).toInt() != 0
                        val indexState = statement.getText(indexStateIdx)
                        val lastIndexedAt = statement.getLong(lastIndexedAtIdx)
                        val changeToken = statement.getText(changeTokenIdx)
                        list.add(
                            MediaAsset(
                                id = id,
                                path = path,
                                mimeType = mimeType,
                                size = size,
                                width = width,
                                height = height,
                                modifiedAt = modifiedAt,
                                bucket = bucket,
                                isScreenshot = isScreenshot,
                                isHidden = isHidden,
                                indexState = indexState,
                                lastIndexedAt = lastIndexedAt,
                                changeToken = changeToken
                            )
                        )
                    }
                    return list
                } finally {
                    statement.close()
                }
            }

            11 -> { // findIndexedDocumentsByBucket
                result as SQLiteConnection
                // Uses the same filters as the bucket branch above, but with the document MIME
                // set. The bucket placeholder is the only one, so it is still bound at position 1
                // even though it appears last in the WHERE clause.
                val statement = result.prepare("SELECT * FROM media_asset WHERE index_state = 'INDEXED' AND (mime_type LIKE 'text/%' OR mime_type = 'application/pdf' OR mime_type = 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR mime_type = 'application/msword') AND bucket = ? ORDER BY modified_at DESC")
                try {
                    statement.bindText(1, this.queryArg)
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val pathIdx = getColumnIndexOrThrow(statement, "path")
                    val mimeTypeIdx = getColumnIndexOrThrow(statement, "mime_type")
                    val sizeIdx = getColumnIndexOrThrow(statement, "size")
                    val widthIdx = getColumnIndexOrThrow(statement, "width")
                    val heightIdx = getColumnIndexOrThrow(statement, "height")
                    val modifiedAtIdx = getColumnIndexOrThrow(statement, "modified_at")
                    val bucketIdx = getColumnIndexOrThrow(statement, "bucket")
                    val isScreenshotIdx = getColumnIndexOrThrow(statement, "is_screenshot")
                    val isHiddenIdx = getColumnIndexOrThrow(statement, "is_hidden")
                    val indexStateIdx = getColumnIndexOrThrow(statement, "index_state")
                    val lastIndexedAtIdx = getColumnIndexOrThrow(statement, "last_indexed_at")
                    val changeTokenIdx = getColumnIndexOrThrow(statement, "change_token")
                    val list = ArrayList<MediaAsset>()
                    while (statement.step()) {
                        val id = statement.getLong(idIdx)
                        val path = statement.getText(pathIdx)
                        val mimeType = statement.getText(mimeTypeIdx)
                        val size = statement.getLong(sizeIdx)
                        val width = statement.getLong(widthIdx).toInt()
                        val height = statement.getLong(heightIdx).toInt()
                        val modifiedAt = statement.getLong(modifiedAtIdx)
                        val bucket = statement.getText(bucketIdx)
                        val isScreenshot = statement.getLong(isScreenshotIdx).toInt() != 0
                        val isHidden = statement.getLong(isHiddenIdx).toInt() != 0
                        val indexState = statement.getText(indexStateIdx)
                        val lastIndexedAt = statement.getLong(lastIndexedAtIdx)
                        val changeToken = statement.getText(changeTokenIdx)
                        list.add(
                            MediaAsset(
                                id = id,
                                path = path,
                                mimeType = mimeType,
                                size = size,
                                width = width,
                                height = height,
                                modifiedAt = modifiedAt,
                                bucket = bucket,
                                isScreenshot = isScreenshot,
                                isHidden = isHidden,
                                indexState = indexState,
                                lastIndexedAt = lastIndexedAt,
                                changeToken = changeToken
                            )
                        )
                    }
                    return list
                } finally {
                    statement.close()
                }
            }

            12 -> { // findByModelId
                result as SQLiteConnection
                // There is no ORDER BY, so rows come back in the order SQLite produces. One asset
                // can have several rows for a model, told apart by chunk_index.
                val statement = result.prepare("SELECT * FROM media_embedding WHERE model_id = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val assetIdIdx = getColumnIndexOrThrow(statement, "asset_id")
                    val modelIdIdx = getColumnIndexOrThrow(statement, "model_id")
                    val vectorBlobIdx = getColumnIndexOrThrow(statement, "vector_blob")
                    val dimensionsIdx = getColumnIndexOrThrow(statement, "dimensions")
                    val quantizedIdx = getColumnIndexOrThrow(statement, "quantized")
                    val normIdx = getColumnIndexOrThrow(statement, "norm")
                    val chunkIndexIdx = getColumnIndexOrThrow(statement, "chunk_index")
                    val chunkTextIdx = getColumnIndexOrThrow(statement, "chunk_text")
                    val createdAtIdx = getColumnIndexOrThrow(statement, "created_at")
                    val list = ArrayList<MediaEmbedding>()
                    // One MediaEmbedding is created per stored row; chunks of the same asset are
                    // not merged here.
                    while (statement.step()) {
                        val id = statement.getLong(idIdx)
                        val assetId = statement.getLong(assetIdIdx)
                        val modelId = statement.getText(modelIdIdx)
                        // The vector comes back as the raw blob bytes; this method does not decode
                        // them using dimensions or quantized.
                        val vectorBlob = statement.getBlob(vectorBlobIdx)
                        val dimensions = statement.getLong(dimensionsIdx).toInt()
                        val quantized = statement.getLong(quantizedIdx).toInt() != 0
                        val norm = statement.getDouble(normIdx).toFloat()
                        val chunkIndex = statement.getLong(chunkIndexIdx).toInt()
                        // chunk_text is the only column here checked for SQL NULL, so the nullable
                        // field receives null rather than a value read from an empty cell.
                        val chunkText = if (statement.isNull(chunkTextIdx)) null else statement.getText(chunkTextIdx)
                        val createdAt = statement.getLong(createdAtIdx)
                        list.add(
                            MediaEmbedding(
                                id = id,
                                assetId = assetId,
                                modelId = modelId,
                                vectorBlob = vectorBlob,
                                dimensions = dimensions,
                                quantized = quantized,
                                norm = norm,
                                chunkIndex = chunkIndex,
                                chunkText = chunkText,
                                createdAt = createdAt
                            )
                        )
                    }
                    return list
                } finally {
                    statement.close()
                }
            }

            13 -> { // deleteByModelId
                result as SQLiteConnection
                // Clears every embedding row for the model in one statement; the result is Unit
                // however many rows were removed.
                val statement = result.prepare("DELETE FROM media_embedding WHERE model_id = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }

            14 -> { // countByModelId
                result as SQLiteConnection
                // Counts every embedding row for the model, so an asset split into several chunks
                // contributes one per chunk.
                val statement = result.prepare("SELECT COUNT(*) FROM media_embedding WHERE model_id = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    if (statement.step()) {
                        return statement.getLong(0).toInt()
                    }
                    return 0
                } finally {
                    statement.close()
                }
            }

            15 -> { // findByGroupType
                result as SQLiteConnection
                // Newest groups first for the requested group type.
                val statement = result.prepare("SELECT * FROM similarity_group WHERE group_type = ? ORDER BY created_at DESC")
                try {
                    statement.bindText(1, this.queryArg)
                    val idIdx = getColumnIndexOrThrow(statement, "id")
                    val groupTypeIdx = getColumnIndexOrThrow(statement, "group_type")
                    val anchorAssetIdIdx = getColumnIndexOrThrow(statement, "anchor_asset_id")
                    val scoreSummaryIdx = getColumnIndexOrThrow(statement, "score_summary")
                    val createdAtIdx = getColumnIndexOrThrow(statement, "created_at")
                    val list = ArrayList<SimilarityGroup>()
                    // Only the five group columns are mapped; group members are not loaded by this
                    // branch.
                    while (statement.step()) {
                        val id = statement.getLong(idIdx)
                        val groupType = statement.getText(groupTypeIdx)
                        val anchorAssetId = statement.getLong(anchorAssetIdIdx)
                        // score_summary is read as a double and narrowed to Float.
                        val scoreSummary = statement.getDouble(scoreSummaryIdx).toFloat()
                        val createdAt = statement.getLong(createdAtIdx)
                        list.add(
                            SimilarityGroup(
                                id = id,
                                groupType = groupType,
                                anchorAssetId = anchorAssetId,
                                scoreSummary = scoreSummary,
                                createdAt = createdAt
                            )
                        )
                    }
                    // Empty when no group of this type exists.
                    return list
                } finally {
                    statement.close()
                }
            }

            16 -> { // deleteByGroupType
                result as SQLiteConnection
                // Deletes every similarity_group row of this type and returns Unit.
                val statement = result.prepare("DELETE FROM similarity_group WHERE group_type = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }

            17 -> { // countByGroupType
                result as SQLiteConnection
                // As with the other counts, the single COUNT(*) row makes the zero fallback below
                // a formality.
                val statement = result.prepare("SELECT COUNT(*) FROM similarity_group WHERE group_type = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    if (statement.step()) {
                        return statement.getLong(0).toInt()
                    }
                    return 0
                } finally {
                    statement.close()
                }
            }

            18 -> { // match a cluster action by its key
                // This branch does not touch the database: result must be a ClusterAction, and the
                // Boolean is true when its path equals queryArg exactly, with case counted. That
                // lets the instance act as a predicate over a collection of actions.
                return (result as ClusterAction).path == this.queryArg
            }
            19 -> { // findByBookPath
                result as SQLiteConnection
                // Reads the stored summary for one book. There is no LIMIT, so if several rows
                // share the path, only the first row stepped is mapped.
                val statement = result.prepare("SELECT * FROM book_summary WHERE book_path = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    val bookPathIdx = getColumnIndexOrThrow(statement, "book_path")
                    val bookTitleIdx = getColumnIndexOrThrow(statement, "book_title")
                    val summaryTextIdx = getColumnIndexOrThrow(statement, "summary_text")
                    val createdAtIdx = getColumnIndexOrThrow(statement, "created_at")
                    if (statement.step()) {
                        val bookPath = statement.getText(bookPathIdx)
                        val bookTitle = statement.getText(bookTitleIdx)
                        val summaryText = statement.getText(summaryTextIdx)
                        val createdAt = statement.getLong(createdAtIdx)
                        return BookSummary(
                            bookPath = bookPath,
                            bookTitle = bookTitle,
                            summaryText = summaryText,
                            createdAt = createdAt
                        )
                    }
                    // No summary is stored for that book path.
                    return null
                } finally {
                    statement.close()
                }
            }

            20 -> { // deleteByBookPath
                result as SQLiteConnection
                // Removes the summary row or rows for this book path and returns Unit.
                val statement = result.prepare("DELETE FROM book_summary WHERE book_path = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }

            21 -> { // deleteByFilePath
                result as SQLiteConnection
                // Removes saved reading progress for this file and returns Unit; a file with no
                // saved progress changes nothing.
                val statement = result.prepare("DELETE FROM reading_progress WHERE file_path = ?")
                try {
                    statement.bindText(1, this.queryArg)
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }

            22 -> { // findByFilePath
                // The lookup lives in a separate private method, which returns the progress row or
                // null, like the inline single-row branches.
                return queryReadingProgress(result as SQLiteConnection)
            }

            23 -> { // prepend the argument to a line; blank lines are padded to at least its length
                // Example with queryArg "> ": "abc" becomes "> abc". An empty string or " " is
                // shorter than two characters, so it becomes "> ". Four spaces are returned
                // unchanged. Blank input never gets the argument prepended; it is either replaced
                // by queryArg or kept as is.
                val s = result as String
                return if (s.isBlank()) {
                    if (s.length < queryArg.length) queryArg else s
                } else queryArg + s
            }

            else -> { // { it == arg }
                // Casting to String? lets null through, and null never equals the non-null
                // queryArg; any non-String input throws ClassCastException. This fallback also
                // handles every queryType not listed above.
                return result as String? == this.queryArg
            }
        }
    }

    /**
     * Maps at most one reading_progress row for queryArg. It opens and closes its own statement,
     * so the caller only passes the connection.
     */
    private fun queryReadingProgress(result: SQLiteConnection): ReadingProgress? {
        val statement = result.prepare("SELECT * FROM reading_progress WHERE file_path = ?")
        try {
            statement.bindText(1, this.queryArg)
            val filePathIdx = getColumnIndexOrThrow(statement, "file_path")
            val chapterIndexIdx = getColumnIndexOrThrow(statement, "chapter_index")
            // scroll_y is read as Long and narrowed to Int, like chapter_index above.
            val scrollYIdx = getColumnIndexOrThrow(statement, "scroll_y")
            val updatedAtIdx = getColumnIndexOrThrow(statement, "updated_at")
            // A single step is taken; if several rows shared a file path, only the first would be
            // returned.
            if (statement.step()) {
                val filePath = statement.getText(filePathIdx)
                val chapterIndex = statement.getLong(chapterIndexIdx).toInt()
                val scrollY = statement.getLong(scrollYIdx).toInt()
                val updatedAt = statement.getLong(updatedAtIdx)
                return ReadingProgress(
                    filePath = filePath,
                    chapterIndex = chapterIndex,
                    scrollY = scrollY,
                    updatedAt = updatedAt
                )
            }
            // Null means no progress is saved for this file.
            return null
        } finally {
            // Runs on both return paths and when a column lookup throws, so the prepared statement
            // is released in every case.
            statement.close()
        }
    }
}
