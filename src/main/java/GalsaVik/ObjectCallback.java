/*
 * Delivers an asynchronous result: the value on success, the exception otherwise.
 */
package GalsaVik;

public interface ObjectCallback<T> {
    void onSuccess(T object);
    void onFailure(Exception exception);
}
