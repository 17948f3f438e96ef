/*
 * Passes close calls on to the wrapped listener and does nothing when it is null; the manager
 * argument is not kept.
 */
package app.alridor;

public class ForwardingCloseListener implements AlriDorManager.CloseListener {
    public final AlriDorManager.CloseListener closeListener;

    public ForwardingCloseListener(AlriDorManager alriDorManager, AlriDorManager.CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void close() {
        AlriDorManager.CloseListener closeListener = this.closeListener;
        if (closeListener != null) {
            closeListener.close();
        }
    }
}
