/*
 * Empty final class with no fields, methods or behaviour at all.
 */
package app.placeholder3;

public final class PlaceholderGamma {
}
