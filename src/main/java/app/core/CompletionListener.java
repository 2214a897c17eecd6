/*
 * Callback interface with a single no-argument, no-result method, onComplete.
 */
package app.core;

public interface CompletionListener {

    public void onComplete();

}
