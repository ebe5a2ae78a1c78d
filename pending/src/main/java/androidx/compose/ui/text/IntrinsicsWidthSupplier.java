/*
 * Wraps a MultiParagraphIntrinsics so that one of two static width readers can be called lazily,
 * as a zero-argument function returning a boxed Float.
 */
package androidx.compose.ui.text;

import app.function.Function0;

// Supplies one of the two intrinsic widths of a MultiParagraphIntrinsics, selected by id.
public final class IntrinsicsWidthSupplier implements Function0 {

    public final int id;

    public final MultiParagraphIntrinsics intrinsics;

    public IntrinsicsWidthSupplier(MultiParagraphIntrinsics multiParagraphIntrinsics, int id) {
        this.id = id;
        this.intrinsics = multiParagraphIntrinsics;
    }

    @Override
    public final Object invoke() {
        // Id 0 reads through b; every other id reads through a.
        switch (this.id) {
            case 0:
                return Float.valueOf(MultiParagraphIntrinsics.b(this.intrinsics));
            default:
                return Float.valueOf(MultiParagraphIntrinsics.a(this.intrinsics));
        }
    }
}
