/*
 * Spin subtype that declares no further members of its own.
 */
package unnamed;

public interface Renderable2 extends Spin {
}
