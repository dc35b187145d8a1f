/*
 * Abstract base holding a public payload and declaring start and error hooks for subclasses.
 */
package app.presenters;

public abstract class ResultHandler {
	public Object payload;

	public ResultHandler(Object payload) {
		this.payload = payload;
	}

	public abstract void onStart();

	public abstract void onError(String text);
}
