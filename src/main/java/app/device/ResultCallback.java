/*
 * Generic callback that hands a single result of type T to onResult.
 */
package app.device;

public interface ResultCallback<T> {
    void onResult(T t);
}
