/*
 * Declares a target that takes a result and exposes its RequestContext.
 */
package app.core;

public interface ContextTarget<T> {

    void setResult(Object result);

    RequestContext getContext();

}
