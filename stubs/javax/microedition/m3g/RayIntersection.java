/*
 * Stand-in for JSR-184 (M3G) RayIntersection, written for this game: the game only constructs one.
 */
package javax.microedition.m3g;

public class RayIntersection {
}
