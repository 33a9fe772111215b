package unnamed;

/**
 * Combines {@link StreamPersistable} and {@link Lifecycle}:
 * <ul>
 * <li>Lifecycle methods (update/release)</li>
 * <li>Serialization methods (writeTo/readFrom) for state persistence</li>
 * </ul>
 */
public interface Animated extends StreamPersistable, Lifecycle {
}
