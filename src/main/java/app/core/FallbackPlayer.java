/*
 * Declares a PlayerCore subclass that adds nothing of its own.
 */
package app.core;

class FallbackPlayer extends PlayerCore {

}
