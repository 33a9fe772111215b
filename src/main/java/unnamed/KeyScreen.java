package unnamed;

/**
 * A key handler that ScreenManager stacks and KeyDispatcher drives.
 */
public abstract interface KeyScreen extends Drawable3
{
    public void activate();

    public void confirm();

    public void rotateLeft();

    public void rotateRight();

    public void rotateUp();

    public void rotateDown();

    public void rotateBack();

    public void rotateForward();
}
