/*
 * Declares a concrete HolderBase subclass with no members of its own.
 */
package app.core;

class DefaultHolder extends HolderBase {
}
