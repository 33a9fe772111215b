package unnamed;

/**
 * Marker interface extending {@link Drawable3} without adding methods.
 */
public interface Drawable extends Drawable3 {
}
