/*
 * Lists the five statuses a task can hold, from PENDING and RUNNING to COMPLETED, FAILED or
 * CANCELLED.
 */
package app.storage;

public enum TaskStatus {
    PENDING, RUNNING, COMPLETED, FAILED, CANCELLED
}
