/*
 * Runs a prepared SQL statement on a connection, binds its args in list order from index 1, and
 * turns the outcome into a result chosen by kind. Kind 0 binds text values and maps rows to
 * CleanupSuggestion objects. Kind 1 binds integer values, steps the statement once and returns the
 * changed-row count. Any other kind binds integer values and maps rows to MediaAsset objects.
 * Every branch closes its statement in a finally block.
 */
package app.index;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import cn.dalvator.sustream.data.ai.CleanupSuggestion;
import cn.dalvator.sustream.data.ai.MediaAsset;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// --- app.index.RowQuery ---
public final class RowQuery implements Function1 {
	/**
	 * 0 and 1 select their own branches; every other value, such as 2 or -1, falls through to the
	 * MediaAsset branch.
	 */
	public final int kind;
	public final String sql;
	/**
	 * The element type has to match the branch, Strings for kind 0 and Numbers for the others, or
	 * the cast throws ClassCastException.
	 */
	public final List args;

	public RowQuery(String str, List list, int i) {
		this.kind = i;
		this.sql = str;
		this.args = list;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				// CleanupSuggestionDaoImpl.getByRiskLevels uses this branch, with one ? in its SQL
				// for each list entry.
				List list = this.args;
				SQLiteConnection connection = (SQLiteConnection) obj;
				connection.getClass();
				SQLiteStatement statement = connection.prepare(this.sql);
				try {
					Iterator it = list.iterator();
					int i = 1;
					while (it.hasNext()) {
						// Each entry is cast to String and bound to the next 1-based position, in
						// list order.
						statement.bindText(i, (String) it.next());
						i++;
					}
					// Each column index is looked up once, by name, and a result missing any of
					// these nine columns throws before any row is read.
					int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "suggestion_type");
					int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
					int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reason");
					int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "risk_level");
					int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "confidence");
					int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "reclaimable_size");
					int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "payload_json");
					int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
					ArrayList arrayList = new ArrayList();
					while (statement.step()) {
						long j = statement.getLong(columnIndexOrThrow);
						String text = statement.getText(columnIndexOrThrow2);
						String text2 = statement.getText(columnIndexOrThrow3);
						String text3 = statement.getText(columnIndexOrThrow4);
						String text4 = statement.getText(columnIndexOrThrow5);
						// confidence is read as a double and narrowed to float, so 0.1234567891
						// comes back as roughly 0.12345679.
						float d = (float) statement.getDouble(columnIndexOrThrow6);
						long j2 = statement.getLong(columnIndexOrThrow7);
						String text5 = statement.getText(columnIndexOrThrow8);
						long j3 = statement.getLong(columnIndexOrThrow9);
						arrayList.add(new CleanupSuggestion(j, text, text2, text3, text4, d, j2, text5, j3));
					}
					// An empty result gives an empty list.
					return arrayList;
				} finally {
					statement.close();
				}
			case 1:
				List list2 = this.args;
				SQLiteConnection connection2 = (SQLiteConnection) obj;
				connection2.getClass();
				SQLiteStatement statement2 = connection2.prepare(this.sql);
				try {
					Iterator it2 = list2.iterator();
					int i2 = 1;
					while (it2.hasNext()) {
						// Numbers are bound through longValue(), so Integer 5 and Long 5 bind the
						// same and Double 2.7 binds as 2.
						statement2.bindLong(i2, ((Number) it2.next()).longValue());
						i2++;
					}
					// A single step executes a statement that changes rows rather than returning
					// them.
					statement2.step();
					// The count is read from the connection after that step and returned boxed as
					// an Integer.
					int changes = androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(connection2);
					return changes;
				} finally {
					statement2.close();
				}
			default:
				List list3 = this.args;
				SQLiteConnection connection3 = (SQLiteConnection) obj;
				connection3.getClass();
				SQLiteStatement statement3 = connection3.prepare(this.sql);
				try {
					Iterator it3 = list3.iterator();
					int i3 = 1;
					while (it3.hasNext()) {
						// Same long binding as kind 1, so fractional Numbers are truncated.
						statement3.bindLong(i3, ((Number) it3.next()).longValue());
						i3++;
					}
					// These are the same thirteen MediaAsset columns that MediaAssetQuery reads,
					// looked up by name.
					int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "id");
					int columnIndexOrThrow11 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "path");
					int columnIndexOrThrow12 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "mime_type");
					int columnIndexOrThrow13 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "size");
					int columnIndexOrThrow14 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "width");
					int columnIndexOrThrow15 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "height");
					int columnIndexOrThrow16 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "modified_at");
					int columnIndexOrThrow17 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "bucket");
					int columnIndexOrThrow18 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "is_screenshot");
					int columnIndexOrThrow19 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "is_hidden");
					int columnIndexOrThrow20 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "index_state");
					int columnIndexOrThrow21 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "last_indexed_at");
					int columnIndexOrThrow22 = SQLiteStatementUtil.getColumnIndexOrThrow(statement3, "change_token");
					ArrayList arrayList2 = new ArrayList();
					while (statement3.step()) {
						long j4 = statement3.getLong(columnIndexOrThrow10);
						String text6 = statement3.getText(columnIndexOrThrow11);
						String text7 = statement3.getText(columnIndexOrThrow12);
						long j5 = statement3.getLong(columnIndexOrThrow13);
						// Width and height are narrowed from long to int.
						int d2 = (int) statement3.getLong(columnIndexOrThrow14);
						int d3 = (int) statement3.getLong(columnIndexOrThrow15);
						long j6 = statement3.getLong(columnIndexOrThrow16);
						String text8 = statement3.getText(columnIndexOrThrow17);
						// Non-zero integers read as true.
						boolean z = ((int) statement3.getLong(columnIndexOrThrow18)) != 0;
						boolean z2 = ((int) statement3.getLong(columnIndexOrThrow19)) != 0;
						String text9 = statement3.getText(columnIndexOrThrow20);
						long j7 = statement3.getLong(columnIndexOrThrow21);
						String text10 = statement3.getText(columnIndexOrThrow22);
						arrayList2.add(new MediaAsset(j4, text6, text7, j5, d2, d3, j6, text8, z, z2, text9, j7, text10));
					}
					return arrayList2;
				} finally {
					statement3.close();
				}
		}
	}
}
