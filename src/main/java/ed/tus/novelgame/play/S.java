/*
 * Declares an empty package-private class with no members.
 */
package ed.tus.novelgame.play;

class S {}
