package app.core;

/** The context a ContextTarget belongs to. */
public class RequestContext {
}
