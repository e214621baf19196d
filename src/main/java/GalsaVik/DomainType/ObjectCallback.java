/*
 * Callback with one method for a result of type T and one for a failure exception.
 */
package GalsaVik.DomainType;

public interface ObjectCallback<T> {

	public void onSuccess(T object);

	public void onFailure(Exception exception);
}
