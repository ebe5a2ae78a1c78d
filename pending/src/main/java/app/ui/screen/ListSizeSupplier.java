/*
 * Returns a value computed from the captured list on each call. For kinds 0 to 2 that value is the
 * list's size, read at call time, so later changes to the list are reflected.
 */
package app.ui.screen;

import java.util.List;

import okhttp3.Handshake;

public final class ListSizeSupplier implements mb.a_2 {
	public final int kind;
	public final List items;

	public ListSizeSupplier(List list, int i) {
		this.kind = i;
		this.items = list;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		List list = this.items;
		switch (i) {
			case 0:
				return Integer.valueOf(list.size());
			case 1:
				return Integer.valueOf(list.size());
			case 2:
				return Integer.valueOf(list.size());
			case 3:
				return ((Handshake.Companion) null).b(list);
			default:
				return ((Handshake.Companion) null).a(list);
		}
	}
}
