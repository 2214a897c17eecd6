package app.core;

/** Base of a player type; it carries no members. */
public class PlayerCore {
}
