/*
 * Single-method unit of work whose execute returns an untyped result.
 */
package app.task2;

public interface Task {
    Object execute();
}
