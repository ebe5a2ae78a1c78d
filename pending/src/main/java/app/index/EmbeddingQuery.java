package app.index;

import cn.dalvator.sustream.data.ai.MediaEmbedding;

import app.function.Function1;
import common.MathUtils;
import sqlite.DatabaseConnection;
import sqlite.DatabaseStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs sql with the longs in args bound first and one text value after them, and maps each row to
 * a MediaEmbedding.
 */
public final class EmbeddingQuery implements Function1 {
   public final String sql;
   public final List<Long> args;
   public final int argCount;
   public final String trailingArg;
   public final int variant;

   /**
    * argCount must equal args.size(). The ids bind at 1..n and trailingArg at argCount + 1, so
    * three ids bind 1 to 3 and the text binds at 4.
    */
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
      DatabaseConnection db = (DatabaseConnection)connection;
      DatabaseStatement statement = db.prepareStatement(sql);

      Object rows;
      try {
         int bindIndex = 1;

         for (Iterator iterator = this.args.iterator(); iterator.hasNext(); bindIndex++) {
            // Each element must be a non-null Number, because unboxing null throws.
            statement.bindLong(bindIndex, ((Number) iterator.next()).longValue());
         }

         statement.bindText(this.argCount + 1, trailingArg);
         // Column positions are looked up once by name, so the SELECT may list the columns in any
         // order.
         int idColumn = MathUtils.getColumnIndex(statement, "id");
         int assetIdColumn = MathUtils.getColumnIndex(statement, "asset_id");
         int modelIdColumn = MathUtils.getColumnIndex(statement, "model_id");
         int vectorBlobColumn = MathUtils.getColumnIndex(statement, "vector_blob");
         int dimensionsColumn = MathUtils.getColumnIndex(statement, "dimensions");
         int quantizedColumn = MathUtils.getColumnIndex(statement, "quantized");
         int normColumn = MathUtils.getColumnIndex(statement, "norm");
         int chunkIndexColumn = MathUtils.getColumnIndex(statement, "chunk_index");
         int chunkTextColumn = MathUtils.getColumnIndex(statement, "chunk_text");
         int createdAtColumn = MathUtils.getColumnIndex(statement, "created_at");
         ArrayList embeddings = new ArrayList();

         while (statement.moveToNext()) {
            long id = statement.getLong(idColumn);
            long assetId = statement.getLong(assetIdColumn);
            String modelId = statement.getText(modelIdColumn);
            byte[] vectorBlob = statement.getBlob(vectorBlobColumn);
            int dimensions = (int)statement.getLong(dimensionsColumn);
            // quantized is stored as an integer, and any nonzero value reads as true.
            boolean quantized = (int)statement.getLong(quantizedColumn) != 0;
            float norm = (float)statement.getDouble(normColumn);
            int chunkIndex = (int)statement.getLong(chunkIndexColumn);
            String chunkText;
            // Only chunk_text is checked for NULL. The other columns are read as though always
            // present.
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
         statement.close();
      }

      return rows;
   }
}
