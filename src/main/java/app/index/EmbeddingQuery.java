/*
 * Runs one prepared SQL statement on a SQLite connection and turns each result row into a
 * MediaEmbedding, returning them as a list. Each Long in args is bound to parameters 1 upward and
 * trailingArg goes to argCount + 1, so argCount has to match args.size() for the trailing text to
 * land on the last placeholder. Column positions are resolved by name once, before stepping. The
 * statement is closed in a finally block whether mapping finishes or throws. Both branches of
 * invoke run the same query, so variant has no effect on the result.
 */
package app.index;

import cn.dalvator.sustream.data.ai.MediaEmbedding;

import kotlin.jvm.functions.Function1;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EmbeddingQuery implements Function1 {
   public final String sql;
   public final List<Long> args;
   /**
    * Count of list parameters ahead of the text parameter; it fixes the slot trailingArg is bound
    * to.
    */
   public final int argCount;
   public final String trailingArg;
   public final int variant;

   public EmbeddingQuery(String sql, List<Long> args, int argCount, String trailingArg, int variant) {
      this.variant = variant;
      this.sql = sql;
      this.args = args;
      this.argCount = argCount;
      this.trailingArg = trailingArg;
   }

   @Override
   public final Object invoke(Object connection) {
      switch (variant) {
         case 0:
            return this.runQuery(connection);
         default:
            return this.runQuery(connection);
      }
   }

   private Object runQuery(Object connection) {
      SQLiteConnection db = (SQLiteConnection)connection;
      SQLiteStatement statement = db.prepare(sql);

      Object rows;
      try {
         int bindIndex = 1;

         // SQLite parameters are 1-based. For example, three ids bind to 1, 2 and 3, and
         // trailingArg then goes to 4 when argCount is 3.
         for (Iterator iterator = this.args.iterator(); iterator.hasNext(); bindIndex++) {
            statement.bindLong(bindIndex, ((Number) iterator.next()).longValue());
         }

         statement.bindText(this.argCount + 1, trailingArg);
         // Looking up all ten columns first makes a missing column throw before any row is read,
         // not halfway through building the list.
         int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
         int assetIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "asset_id");
         int modelIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "model_id");
         int vectorBlobColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vector_blob");
         int dimensionsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dimensions");
         int quantizedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "quantized");
         int normColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "norm");
         int chunkIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chunk_index");
         int chunkTextColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "chunk_text");
         int createdAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
         ArrayList embeddings = new ArrayList();

         // An empty result set leaves the list empty rather than null.
         while (statement.step()) {
            long id = statement.getLong(idColumn);
            long assetId = statement.getLong(assetIdColumn);
            String modelId = statement.getText(modelIdColumn);
            byte[] vectorBlob = statement.getBlob(vectorBlobColumn);
            int dimensions = (int)statement.getLong(dimensionsColumn);
            // quantized is stored as an integer; any nonzero value reads as true.
            boolean quantized = (int)statement.getLong(quantizedColumn) != 0;
            // norm is read as a double and narrowed to float, so values beyond float precision are
            // rounded.
            float norm = (float)statement.getDouble(normColumn);
            int chunkIndex = (int)statement.getLong(chunkIndexColumn);
            String chunkText;
            // chunk_text is nullable, so a NULL column is checked explicitly and yields null in
            // the entity.
            if (statement.isNull(chunkTextColumn)) {
               chunkText = null;
            } else {
               chunkText = statement.getText(chunkTextColumn);
            }
            long createdAt = statement.getLong(createdAtColumn);
            embeddings.add(
               new MediaEmbedding(
                  id,
                  assetId,
                  modelId,
                  vectorBlob,
                  dimensions,
                  quantized,
                  norm,
                  chunkIndex,
                  chunkText,
                  createdAt
               )
            );
         }

         rows = embeddings;
      } finally {
         // Closing in finally releases the prepared statement even when a column read or a
         // constructor throws.
         statement.close();
      }

      return rows;
   }
}
