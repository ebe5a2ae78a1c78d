/*
 * Describes a reflective callable: invoke it by position or by a parameter map, and query its
 * parameters, type parameters, return type, visibility and modifiers.
 */
package s6;

import java.util.List;
import java.util.Map;

public interface b_2 extends a_2 {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    m_2 getReturnType();

    List getTypeParameters();

    n_2 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
