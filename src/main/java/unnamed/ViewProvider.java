/*
 * Renderable2 subtype with no members of its own; ViewDirection implements it.
 */
package unnamed;

public interface ViewProvider extends Renderable2 {
}
