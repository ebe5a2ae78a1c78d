/*
 * Runs a caller-supplied SQL query on a database connection and maps every row to a MediaAsset,
 * returning the rows as an ArrayList in the order the statement yields them. The list entries are
 * bound as text parameters starting at index 1, and the limit value is bound as one more integer
 * parameter at index offset + 1. Columns are found by name, so the query must return all thirteen
 * MediaAsset columns under the names read here. kind selects one of four branches that carry out
 * the same steps, and any other kind throws.
 */
package app.index;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import cn.dalvator.sustream.data.ai.MediaAsset;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// --- app.index.MediaAssetQuery ---
public final class MediaAssetQuery implements Function1 {
	/**
	 * Values 0 to 3 run a branch in invoke; any other value ends in IllegalStateException.
	 */
	public final int kind;
	/**
	 * Used only to place the limit parameter at index offset + 1, so with three args bound at 1 to
	 * 3 and offset 3, the limit goes to index 4.
	 */
	public final int offset;
	/**
	 * Bound with bindLong as the parameter just after position offset.
	 */
	public final int limit;
	/**
	 * Held as Object and cast to String in invoke before it is prepared.
	 */
	public final Object source;
	/**
	 * Cast to List in invoke, and each element is cast to String when bound, so an element of any
	 * other type throws ClassCastException.
	 */
	public final Object args;

	/**
	 * source must be SQL and args a list of Strings. The kind must be 0 to 3.
	 */
	public MediaAssetQuery(String str, List list, int i, int i2, int i3) {
		// The arguments arrive as sql, args, offset, limit and kind, an order that differs from
		// the field declarations.
		this.kind = i3;
		this.source = str;
		this.args = list;
		this.offset = i;
		this.limit = i2;
	}

	@Override
	public final Object invoke(Object obj) {
		// Cases 0 to 3 run identical code, so among the accepted values kind does not change the
		// result.
		switch (this.kind) {
			case 0:
				String str = (String) this.source;
				List list = (List) this.args;
				int i = this.offset;
				int i2 = this.limit;
				SQLiteConnection connection = (SQLiteConnection) obj;
				// getClass() throws NullPointerException if no connection was passed in.
				connection.getClass();
				// The finally block closes this statement on every path, including a missing
				// column or a failed step.
				SQLiteStatement statement = connection.prepare(str);
				try {
					Iterator it = list.iterator();
					// Parameter indexes are 1-based, so the first list entry binds to the first
					// placeholder.
					int i3 = 1;
					while (it.hasNext()) {
						statement.bindText(i3, (String) it.next());
						i3++;
					}
					// With args ["a","b"] and offset 2, the limit binds at index 3, right after
					// them; a smaller offset would rebind one of the text positions instead.
					statement.bindLong(i + 1, i2);
					// Each index is looked up once, before the loop; getColumnIndexOrThrow throws
					// if the result lacks a name, so a query missing any of these thirteen columns
					// fails before reading any row.
					int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path");
					int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "mime_type");
					int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "size");
					int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "width");
					int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "height");
					int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "modified_at");
					int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bucket");
					int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_screenshot");
					int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hidden");
					int columnIndexOrThrow11 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "index_state");
					int columnIndexOrThrow12 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_indexed_at");
					int columnIndexOrThrow13 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "change_token");
					ArrayList arrayList = new ArrayList();
					// step() returns false after the last row, so a query with no rows yields an
					// empty list.
					while (statement.step()) {
						long j = statement.getLong(columnIndexOrThrow);
						String text = statement.getText(columnIndexOrThrow2);
						String text2 = statement.getText(columnIndexOrThrow3);
						long j2 = statement.getLong(columnIndexOrThrow4);
						// Width and height are read as long and narrowed to int, so values beyond
						// the int range wrap around.
						int d = (int) statement.getLong(columnIndexOrThrow5);
						int d2 = (int) statement.getLong(columnIndexOrThrow6);
						long j3 = statement.getLong(columnIndexOrThrow7);
						String text3 = statement.getText(columnIndexOrThrow8);
						// The flags are stored as integers: any non-zero value reads as true and 0
						// reads as false.
						boolean z = ((int) statement.getLong(columnIndexOrThrow9)) != 0;
						boolean z2 = ((int) statement.getLong(columnIndexOrThrow10)) != 0;
						String text4 = statement.getText(columnIndexOrThrow11);
						long j4 = statement.getLong(columnIndexOrThrow12);
						String text5 = statement.getText(columnIndexOrThrow13);
						// Values go to the constructor in the same order as the column lookups,
						// from id through change_token.
						arrayList.add(new MediaAsset(j, text, text2, j2, d, d2, j3, text3, z, z2, text4, j4, text5));
					}
					// The list holds plain values copied out of the statement, so it stays usable
					// after the finally block closes the statement.
					return arrayList;
				} finally {
					statement.close();
				}
			// Same steps as case 0: bind the args as text, bind the limit at offset + 1, and read
			// the thirteen columns into MediaAsset objects.
			case 1:
				String str2 = (String) this.source;
				List list2 = (List) this.args;
				int i4 = this.offset;
				int i5 = this.limit;
				SQLiteConnection connection2 = (SQLiteConnection) obj;
				connection2.getClass();
				SQLiteStatement statement2 = connection2.prepare(str2);
				try {
					Iterator it2 = list2.iterator();
					int i6 = 1;
					while (it2.hasNext()) {
						statement2.bindText(i6, (String) it2.next());
						i6++;
					}
					// As in case 0, the limit follows the text parameters only when offset equals
					// the number of args.
					statement2.bindLong(i4 + 1, i5);
					int columnIndexOrThrow14 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "id");
					int columnIndexOrThrow15 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "path");
					int columnIndexOrThrow16 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "mime_type");
					int columnIndexOrThrow17 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "size");
					int columnIndexOrThrow18 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "width");
					int columnIndexOrThrow19 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "height");
					int columnIndexOrThrow20 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "modified_at");
					int columnIndexOrThrow21 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "bucket");
					int columnIndexOrThrow22 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "is_screenshot");
					int columnIndexOrThrow23 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "is_hidden");
					int columnIndexOrThrow24 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "index_state");
					int columnIndexOrThrow25 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "last_indexed_at");
					int columnIndexOrThrow26 = SQLiteStatementUtil.getColumnIndexOrThrow(statement2, "change_token");
					ArrayList arrayList2 = new ArrayList();
					// The loop ends when step() reports no more rows, leaving an empty list for an
					// empty result.
					while (statement2.step()) {
						long j5 = statement2.getLong(columnIndexOrThrow14);
						String text6 = statement2.getText(columnIndexOrThrow15);
						String text7 = statement2.getText(columnIndexOrThrow16);
						long j6 = statement2.getLong(columnIndexOrThrow17);
						int d3 = (int) statement2.getLong(columnIndexOrThrow18);
						int d4 = (int) statement2.getLong(columnIndexOrThrow19);
						long j7 = statement2.getLong(columnIndexOrThrow20);
						String text8 = statement2.getText(columnIndexOrThrow21);
						boolean z3 = ((int) statement2.getLong(columnIndexOrThrow22)) != 0;
						boolean z4 = ((int) statement2.getLong(columnIndexOrThrow23)) != 0;
						String text9 = statement2.getText(columnIndexOrThrow24);
						long j8 = statement2.getLong(columnIndexOrThrow25);
						String text10 = statement2.getText(columnIndexOrThrow26);
						arrayList2.add(new MediaAsset(j5, text6, text7, j6, d3, d4, j7, text8, z3, z4, text9, j8, text10));
					}
					return arrayList2;
				} finally {
					statement2.close();
				}
			// Identical to cases 0 and 1, with its own prepared statement.
			case 2:
				String str3 = (String) this.source;
				List list3 = (List) this.args;
				int i7 = this.offset;
				int i8 = this.limit;
				SQLiteConnection connection3 = (SQLiteConnection) obj;
				connection3.getClass();
				SQLiteStatement statement3 = connection3.prepare(str3);
				try {
					Iterator it3 = list3.iterator();
					int i9 = 1;
					while (it3.hasNext()) {
						statement3.bindText(i9, (String) it3.next());
						i9++;
					}
					// Same limit placement at index offset + 1.
					statement3.bindLong(i7 + 1, i8);
					int columnIndexOrThrow27 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "id");
					int columnIndexOrThrow28 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "path");
					int columnIndexOrThrow29 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "mime_type");
					int columnIndexOrThrow30 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "size");
					int columnIndexOrThrow31 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "width");
					int columnIndexOrThrow32 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "height");
					int columnIndexOrThrow33 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "modified_at");
					int columnIndexOrThrow34 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "bucket");
					int columnIndexOrThrow35 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "is_screenshot");
					int columnIndexOrThrow36 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "is_hidden");
					int columnIndexOrThrow37 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "index_state");
					int columnIndexOrThrow38 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "last_indexed_at");
					int columnIndexOrThrow39 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "change_token");
					ArrayList arrayList3 = new ArrayList();
					while (statement3.step()) {
						long j9 = statement3.getLong(columnIndexOrThrow27);
						String text11 = statement3.getText(columnIndexOrThrow28);
						String text12 = statement3.getText(columnIndexOrThrow29);
						long j10 = statement3.getLong(columnIndexOrThrow30);
						int d5 = (int) statement3.getLong(columnIndexOrThrow31);
						int d6 = (int) statement3.getLong(columnIndexOrThrow32);
						long j11 = statement3.getLong(columnIndexOrThrow33);
						String text13 = statement3.getText(columnIndexOrThrow34);
						boolean z5 = ((int) statement3.getLong(columnIndexOrThrow35)) != 0;
						boolean z6 = ((int) statement3.getLong(columnIndexOrThrow36)) != 0;
						String text14 = statement3.getText(columnIndexOrThrow37);
						long j12 = statement3.getLong(columnIndexOrThrow38);
						String text15 = statement3.getText(columnIndexOrThrow39);
						arrayList3.add(new MediaAsset(j9, text11, text12, j10, d5, d6, j11, text13, z5, z6, text14, j12, text15));
					}
					return arrayList3;
				} finally {
					statement3.close();
				}
			// Identical to case 0; this is the last of the four accepted kinds.
			case 3:
				String str4 = (String) this.source;
				List list4 = (List) this.args;
				int i10 = this.offset;
				int i11 = this.limit;
				SQLiteConnection connection4 = (SQLiteConnection) obj;
				connection4.getClass();
				SQLiteStatement statement4 = connection4.prepare(str4);
				try {
					Iterator it4 = list4.iterator();
					int i12 = 1;
					while (it4.hasNext()) {
						statement4.bindText(i12, (String) it4.next());
						i12++;
					}
					// Same limit placement at index offset + 1.
					statement4.bindLong(i10 + 1, i11);
					int columnIndexOrThrow40 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "id");
					int columnIndexOrThrow41 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "path");
					int columnIndexOrThrow42 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "mime_type");
					int columnIndexOrThrow43 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "size");
					int columnIndexOrThrow44 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "width");
					int columnIndexOrThrow45 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "height");
					int columnIndexOrThrow46 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "modified_at");
					int columnIndexOrThrow47 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "bucket");
					int columnIndexOrThrow48 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "is_screenshot");
					int columnIndexOrThrow49 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "is_hidden");
					int columnIndexOrThrow50 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "index_state");
					int columnIndexOrThrow51 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "last_indexed_at");
					int columnIndexOrThrow52 = SQLiteStatementUtil.getColumnIndexOrThrow(statement4, "change_token");
					ArrayList arrayList4 = new ArrayList();
					while (statement4.step()) {
						long j13 = statement4.getLong(columnIndexOrThrow40);
						String text16 = statement4.getText(columnIndexOrThrow41);
						String text17 = statement4.getText(columnIndexOrThrow42);
						long j14 = statement4.getLong(columnIndexOrThrow43);
						int d7 = (int) statement4.getLong(columnIndexOrThrow44);
						int d8 = (int) statement4.getLong(columnIndexOrThrow45);
						long j15 = statement4.getLong(columnIndexOrThrow46);
						String text18 = statement4.getText(columnIndexOrThrow47);
						boolean z7 = ((int) statement4.getLong(columnIndexOrThrow48)) != 0;
						boolean z8 = ((int) statement4.getLong(columnIndexOrThrow49)) != 0;
						String text19 = statement4.getText(columnIndexOrThrow50);
						long j16 = statement4.getLong(columnIndexOrThrow51);
						String text20 = statement4.getText(columnIndexOrThrow52);
						arrayList4.add(new MediaAsset(j13, text16, text17, j14, d7, d8, j15, text18, z7, z8, text19, j16, text20));
					}
					return arrayList4;
				} finally {
					statement4.close();
				}
			default:
				// Reached for any kind outside 0 to 3, such as 4 or -1, before the connection is
				// used.
				throw new IllegalStateException("kind " + this.kind);
		}
	}
}
