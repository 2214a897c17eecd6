package app.core;

/** Base of a view holder type; it carries no members. */
public class HolderBase {
}
