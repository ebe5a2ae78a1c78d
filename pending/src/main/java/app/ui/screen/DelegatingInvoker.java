/*
 * Wraps another no-argument function. For kinds 0 through 6 it calls the delegate, discards its
 * result and returns the shared unit value. Any other kind passes the delegate to Handshake.a and
 * returns that call's result instead.
 */
package app.ui.screen;

import okhttp3.Handshake;

public final class DelegatingInvoker implements mb.a_2 {
	public final int kind;
	public final mb.a_2 delegate;

	public DelegatingInvoker(int i, mb.a_2 function0) {
		this.kind = i;
		this.delegate = function0;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		mb.a_2 function0 = this.delegate;
		switch (i) {
			case 0:
				function0.invoke();
				return xa.y.a;
			case 1:
				function0.invoke();
				return xa.y.a;
			case 2:
				function0.invoke();
				return xa.y.a;
			case 3:
				function0.invoke();
				return xa.y.a;
			case 4:
				function0.invoke();
				return xa.y.a;
			case 5:
				function0.invoke();
				return xa.y.a;
			case 6:
				function0.invoke();
				return xa.y.a;
			default:
				return Handshake.a(function0);
		}
	}
}
