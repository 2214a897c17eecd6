/*
 * Subclass of BaseHolder that adds no members of its own.
 */
package app.core;

class ExtendedHolder extends BaseHolder {
}
