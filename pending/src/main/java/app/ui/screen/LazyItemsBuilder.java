/*
 * Fills a lazy grid or list with one entry per element of a stored list. The kind chooses both the
 * scope type and the helper objects: kinds 0 to 2 expect a LazyGridScope, and any other kind
 * expects a LazyListScope. Each branch passes the list size, a key callback, a content-type
 * callback and a per-item renderer built from the list and the item content function.
 */
package app.ui.screen;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.scheduling.FilterCallbackLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Objects;

public final class LazyItemsBuilder implements Function1 {
    public final int kind;
    public final List items;
    public final Function1 itemContent;

    public LazyItemsBuilder(int i, List list, Function1 function1) {
        this.kind = i;
        this.items = list;
        this.itemContent = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // If the scope type does not match the kind, this cast throws ClassCastException,
                // and a null scope fails the check that follows.
                LazyGridScope lazyGridScope = (LazyGridScope) obj;
                Objects.requireNonNull(lazyGridScope);
                KeySelector keySelector = new KeySelector(1);
                List list = this.items;
                // Arguments follow LazyGridScope.items: the count, the key from
                // FilterCallbackLambda over the list, a null span so each item takes one cell, the
                // content type from ListElementSelector, then the item body. An empty list
                // registers zero items.
                lazyGridScope.items(list.size(), new FilterCallbackLambda(6, keySelector, list), null, new ListElementSelector(list, 8), ComposableLambdaKt.composableLambdaInstance(-1117249557, true, new ItemRenderer(1, list, this.itemContent)));
                return Unit.INSTANCE;
            case 1:
                LazyGridScope lazyGridScope2 = (LazyGridScope) obj;
                Objects.requireNonNull(lazyGridScope2);
                DispatchingFunction2 dispatchingFunction2 = new DispatchingFunction2(5);
                List list2 = this.items;
                lazyGridScope2.items(list2.size(), new FilterCallbackLambda(18, dispatchingFunction2, list2), null, new ListElementSelector(list2, 22), ComposableLambdaKt.composableLambdaInstance(-1942245546, true, new ItemRenderer(2, list2, this.itemContent)));
                return Unit.INSTANCE;
            case 2:
                LazyGridScope lazyGridScope3 = (LazyGridScope) obj;
                Objects.requireNonNull(lazyGridScope3);
                KeySelector keySelector2 = new KeySelector(14);
                List list3 = this.items;
                lazyGridScope3.items(list3.size(), new FilterCallbackLambda(22, keySelector2, list3), null, new ListElementSelector(list3, 26), ComposableLambdaKt.composableLambdaInstance(-1117249557, true, new ItemRenderer(4, list3, this.itemContent)));
                return Unit.INSTANCE;
            default:
                // LazyListScope.items takes no span argument, so the key, content type and body
                // follow the count directly.
                LazyListScope lazyListScope2 = (LazyListScope) obj;
                Objects.requireNonNull(lazyListScope2);
                KeySelector keySelector3 = new KeySelector(15);
                List list4 = this.items;
                lazyListScope2.items(list4.size(), new FilterCallbackLambda(26, keySelector3, list4), new ListElementSelector(list4, 28), ComposableLambdaKt.composableLambdaInstance(802480018, true, new ItemRenderer(5, list4, this.itemContent)));
                return Unit.INSTANCE;
        }
    }
}
