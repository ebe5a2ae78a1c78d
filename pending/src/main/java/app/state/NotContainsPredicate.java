package app.state;

import app.function.Function1;

import app.view.layout.ErrorResult;

/**
 * Function1 that answers true when a String is absent from the keys of the given ErrorResult. The
 * stored int picks a switch case, but both cases run the same contains check, so it has no effect
 * on the answer.
 */
public final class NotContainsPredicate implements Function1 {
    public final int options;
    public final ErrorResult parent;

    public NotContainsPredicate(ErrorResult properties, int properties2) {
        this.options = properties2;
        this.parent = properties;
    }

    @Override
    public Object invoke(Object p7) {
        boolean p9;
        int p5 = this.options;
        String p8 = (String) p7;
        ErrorResult r3 = this.parent;
        switch (p5) {
            case 0:
                p9 = r3.keys().contains(p8);
                break;
            default:
                p9 = r3.keys().contains(p8);
                break;
        }
        return Boolean.valueOf(!p9);
    }
}
