/*
 * Extends b_2 with function-only modifier checks and restates isSuspend.
 */
package s6;

public interface e_2 extends b_2, xa.b_2 {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
