package app.core;

/** An event handed to EventListener.onEvent. */
public class Event {
}
