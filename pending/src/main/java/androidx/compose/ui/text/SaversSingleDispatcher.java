/*
 * Gathers unrelated single-argument functions behind one id switch: saver and font restore
 * helpers, database result readers, file and tree accessors, navigation pop settings, and string
 * keys for list entries. Navigation cases work together by id. Cases 12, 17, 18 and 19 set a
 * popUpTo route and pass a new instance with id 13, 16, 15 or 14, whose only work is to set
 * inclusive on the SecRouteBuilder it receives. Cases 20 to 23 fill the builder directly instead.
 * Cases whose work is a side effect return the shared Unit instance.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.text.input.TextFieldValue;

import app.clean.CleanCandidate;
import app.clean.ZipEntryItem;

import cluster.ClusterResult;

import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry;

import compose.ComposeNodeHelper;

import core.Lists;
import core.Unit;

import database.DatabaseStatement;

import format.StringFormatter;

import app.function.Function1;

import java.io.File;

import app.view.layout.NavControllerState;
import navigation.SecRouteBuilder;

import app.ui.ConflictResolution;

import rules.StreamEvent;

import app.ui2.TreeNode;

// Runs the single-argument lambda selected by id (savers, queries, navigation setup and list keys).
public final class SaversSingleDispatcher implements Function1 {

    /**
     * Fixed per instance. Ids 0 to 28 match a case, and any other value falls through to the
     * history key case.
     */
    public final int id;

    public SaversSingleDispatcher(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0:
                return Savers_androidKt.a(obj);
            case 1:
                return Savers_androidKt.h(obj);
            case 2:
                return FontFamilyResolverImpl.a((TypefaceResult.Immutable) obj);
            case 3:
                return FontFamilyResolverImpl.e((TypefaceResult.Immutable) obj);
            case 4:
                return FontListFontFamilyTypefaceAdapter.a((TypefaceRequest) obj);
            case 5:
                return TextFieldValue.b(obj);
            case 6:
                // Advances the statement by a single step() and boxes the boolean it returns.
                return Boolean.valueOf(((DatabaseStatement) obj).step());
            case 7: {
                DatabaseStatement statement = (DatabaseStatement) obj;
                ClusterResult result = new ClusterResult();
                // Reads column 0 of each row until step() returns false. The narrowing cast keeps
                // only the low 32 bits, so 4294967297 becomes 1. With no rows, the empty collector
                // is still passed to Lists.build.
                while (statement.step()) {
                    result.add((int) statement.getLong(0));
                }
                return Lists.build(result);
            }
            case 8:
                // Ignores its argument and always returns the rename choice.
                return ConflictResolution.RENAME;
            case 9:
                return unit;
            case 10:
                // Uses java.io.File.isFile, so directories and paths that do not exist give false.
                return Boolean.valueOf(((File) obj).isFile());
            case 11:
                return ((TreeNode) obj).absolutePath;
            case 12: {
                NavControllerState builder = (NavControllerState) obj;
                // The instance with id 13 sets inclusive to true on the SecRouteBuilder it is
                // later given.
                builder.popUpTo("model_download/{targetFeature}", new SaversSingleDispatcher(13));
                return unit;
            }
            case 13:
                ((SecRouteBuilder) obj).inclusive = true;
                return unit;
            case 14:
                ((SecRouteBuilder) obj).inclusive = true;
                return unit;
            case 15:
                ((SecRouteBuilder) obj).inclusive = true;
                return unit;
            case 16:
                ((SecRouteBuilder) obj).inclusive = true;
                return unit;
            case 17: {
                NavControllerState builder = (NavControllerState) obj;
                builder.popUpTo("paywall/{targetFeature}", new SaversSingleDispatcher(16));
                return unit;
            }
            case 18: {
                NavControllerState builder = (NavControllerState) obj;
                builder.popUpTo("paywall/{targetFeature}", new SaversSingleDispatcher(15));
                return unit;
            }
            case 19: {
                NavControllerState builder = (NavControllerState) obj;
                builder.popUpTo("paywall/{targetFeature}", new SaversSingleDispatcher(14));
                return unit;
            }
            case 20: {
                NavControllerState builder = (NavControllerState) obj;
                // Cases 20 to 23 make the same four settings and differ only in the route; cases
                // 22 and 23 are identical.
                builder.setPopUpToRoute("permission");
                builder.setPopUpToId(-1);
                builder.inclusive = true;
                builder.saveState = false;
                return unit;
            }
            case 21: {
                NavControllerState builder = (NavControllerState) obj;
                builder.setPopUpToRoute("category/{type}");
                builder.setPopUpToId(-1);
                builder.inclusive = true;
                builder.saveState = false;
                return unit;
            }
            case 22: {
                NavControllerState builder = (NavControllerState) obj;
                builder.setPopUpToRoute("home");
                builder.setPopUpToId(-1);
                builder.inclusive = true;
                builder.saveState = false;
                return unit;
            }
            case 23: {
                NavControllerState builder = (NavControllerState) obj;
                builder.setPopUpToRoute("home");
                builder.setPopUpToId(-1);
                builder.inclusive = true;
                builder.saveState = false;
                return unit;
            }
            case 24:
                // Unboxes and reboxes, so the result holds the same value as the input; a null
                // argument throws NullPointerException.
                return Integer.valueOf(((Integer) obj).intValue());
            case 25:
                // A cast only: a non-String argument throws ClassCastException.
                return (String) obj;
            case 26:
                return ((ZipEntryItem) obj).path;
            case 27:
                // Each list-key case pairs a distinct prefix ("item_", "rule_" or "history_") with
                // the entry's own key, name or id.
                return ComposeNodeHelper.concat("item_", ((CleanCandidate) obj).item.getKey());
            case 28:
                return ComposeNodeHelper.concat("rule_", ((StreamEvent) obj).name());
            default:
                // The argument order differs from the two cases above: the id comes first and the
                // prefix second.
                return StringFormatter.withPrefix(((CleanerHistoryEntry) obj).getId(), "history_");
        }
    }
}
