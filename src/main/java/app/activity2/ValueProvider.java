/*
 * Generic supplier contract where get returns a value of type T.
 */
package app.activity2;

public interface ValueProvider<T> {
    T get();
}
