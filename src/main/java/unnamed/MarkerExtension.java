/*
 * Marker subtype adding no members of its own.
 */
package unnamed;

public interface MarkerExtension extends Marker {
}
