package app.core;

/** Base of the collection helper classes; it carries no members. */
public class CollectionHelpers {
}
