package unnamed;

import javax.microedition.m3g.Node;

/**
 * Factory class for creating CubeGame node wrapper instances.
 */
public final class NodeWrapperFactory {
    
    /** Private constructor to prevent instantiation */
    private NodeWrapperFactory() {
    }

    /**
     * Creates a new CubeGame instance with the specified depth value and node.
     * 
     * @param depthValue the depth value
     * @param node the Node to wrap
     * @return a new CubeGame instance
     */
    public static final CubeGame newWrapper(Depth depthValue, Node node) {
        return new CubeGame(depthValue, node);
    }
}
