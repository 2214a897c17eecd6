package app.core;

/** An event handed to ItemListener when an item is added or removed. */
public class ItemEvent {
}
