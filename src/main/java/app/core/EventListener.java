/*
 * Declares a callback that receives each Event passed to onEvent.
 */
package app.core;

public interface EventListener {

    void onEvent(Event event);
}
