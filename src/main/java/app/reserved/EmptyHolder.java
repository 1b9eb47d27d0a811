/*
 * Empty final class with no fields or methods beyond the default constructor.
 */
package app.reserved;

public final class EmptyHolder {
}
