/*
 * Abstract base with no members of its own, inheriting everything from ChangeCounter.
 */
package core.base;

import tracking.ChangeCounter;

public abstract class BaseViewModel extends ChangeCounter {

}
