/*
 * Four request states: PENDING, ACCEPTED, IGNORED and EXECUTED, in that ordinal order.
 */
package app.ui;

public enum RequestStatus {
    PENDING,
    ACCEPTED,
    IGNORED,
    EXECUTED
}
