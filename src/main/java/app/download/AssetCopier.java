/*
 * Copies a file or a whole folder tree from the app's assets to a path on disk, and reports the
 * outcome to the main thread. copyAssets calls itself once per entry and records success or
 * failure in the shared fields copySucceeded and errorMessage. CopyTask reads those fields after
 * the copy and posts a message to handler. On success, handler stores a flag in shared
 * preferences, using the context held by listener. listener must be set before a message arrives,
 * or handler does nothing.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    // 上下文
    public Context context;
    /**
     * Each copyAssets call overwrites this flag: true when the call finishes without an exception,
     * false when one is caught. It is volatile because the copy runs on a worker thread while
     * handler runs on the main thread.
     */
    public volatile boolean copySucceeded;
    /**
     * Holds the message of the most recent caught exception. It is only written on failure, so a
     * later successful copy leaves the old text in place.
     */
    public String errorMessage;   // 存储错误信息

    /**
     * The interface has no methods. handler casts listener to ContextListener to get a Context
     * from it.
     */
    public interface CopyListener {

    }

    public AssetCopier(Context context) {
        this.context = context;
    }

    /**
     * 递归复制 assets 目录中的文件到目标路径
     *
     * @param context 上下文
     * @param oldPath assets 目录下源文件路径
     * @param newPath 目标文件路径
     */
    public final void copyAssets(Context context,String oldPath,String newPath) {
        try {
            // list returns the entries under oldPath. A plain file gives an empty array, so it is
            // copied in the else branch. An empty oldPath lists the assets root.
            String[] fileNames = context.getAssets().list(oldPath);
            // 若集合存在元素，表示 oldPath 是文件夹，不是文件
            if (fileNames.length>0){
                File file = new File(newPath);
                if (!file.exists()){
                    // 目标目录若不存在，则新建
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    // At the root, oldPath is empty, so the child name is used alone rather than
                    // being joined to an empty prefix.
                    if (!oldPath.equals("")){
                        copyAssets(context,oldPath+ File.separator+
                                fileName,newPath+File.separator+fileName);
                    }else {
                        copyAssets(context,fileName,newPath+File.separator+
                                fileName);
                    }
                    // 子项复制失败时保留失败状态
                    if (!copySucceeded) {
                        return;
                    }
                }
            }else {
                // 若 oldPath 是文件，将文件写入新的目录中
                // 新建文件
                File file = new File(newPath);
                // 从 assets 目录中读取文件内容
                InputStream is = context.getAssets().open(oldPath);
                // 将读取到的文件内容写入新建的文件
                FileOutputStream fos = new FileOutputStream(file);
                // The file is copied in 1024-byte chunks, and only byteCount bytes are written
                // each time. A 2500-byte file takes reads of 1024, 1024 and 452 bytes, then read
                // returns -1.
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                // 刷新管道
                fos.flush();

                is.close();
                fos.close();
            }
            // This is reached only when nothing threw. For a folder, it means every child
            // succeeded.
            copySucceeded = true;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage(); // 在异常处理中捕获错误信息
            copySucceeded = false; // 在复制失败时设置为 false
        }
    }


    // 复制完成后通过 Handler 通知主线程
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                // 成功
                if (msg.what == 1) {
                    // 记录复制成功
                    Context context = ((ContextListener) listener).context;
                    SharedPreferences data = context.getSharedPreferences("video_sp", Context.MODE_PRIVATE);
                    // apply commits the edit to memory at once and writes it to disk in the
                    // background.
                    data.edit().putBoolean("video_data_copy_success", true).apply();
                }
                // 失败
                if (msg.what == 0) {
                    String.valueOf(msg.obj);
                }
            }
        }
    };


    // 定义 CopyListener
    public CopyListener listener;
    public static AssetCopier instance = null;

}
