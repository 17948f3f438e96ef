/*
 * Runs one copy on whatever thread executes it, then reports the outcome to the owner's
 * main-thread handler. The outcome is read from the owner's fields, which copyAssets sets during
 * the same run call.
 */
package app.download;

// 执行 assets 复制的任务
public class CopyTask implements Runnable{
    public final AssetCopier owner;
    public final String assetPath;
    public final String targetPath;

    // 传入需要的参数
    public CopyTask(AssetCopier owner, String assetPath, String targetPath) {
        this.owner = owner;
        this.assetPath = assetPath;
        this.targetPath = targetPath;
    }
    @Override
    public void run() {
        // 递归调用复制 assets 目录下全部文件的方法
        owner.copyAssets(owner.context,assetPath,targetPath);
        // This read happens on the same thread just after copyAssets returns, so it sees the value
        // from this copy. On failure the message's obj carries errorMessage.
        if (owner.copySucceeded) {
            owner.handler.obtainMessage(1).sendToTarget();
        } else {
            // 通过 Handler 将错误信息传给主线程
            owner.handler.obtainMessage(0,owner.errorMessage).sendToTarget();
        }

    }
}
