/*
 * Fetches a guide archive over HTTP and unpacks it into a local directory, reporting the outcome
 * through a callback. downloadGuideZip checks its preconditions on the calling thread, then starts
 * a background thread that creates the directory and POSTs a form body built by buildRequestBody.
 * downloadFile saves the response into a temporary zip, which is renamed to the final name and
 * then extracted by unzip. A single shared instance and its downloading flag stop a second call
 * from starting another transfer while one is running. Each zip entry is compared with the target
 * directory's canonical path before it is written.
 */
package app.rom;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideManager {

    /**
     * Endpoint that downloadGuideZip hands to downloadFile; it is a mutable static, so changing it
     * affects every later download.
     */
    public static String downloadUrl = "https://downloads.example/download/guidedata";

    /**
     * Set on the calling thread just before the worker starts and cleared by the worker as its
     * last step, so calls made in between return 0 instead of starting a second transfer.
     */
    public boolean downloading = false;

    public static GuideManager instance;

    /**
     * Lazily creates the shared instance; the method lock keeps two threads from each creating
     * one.
     */
    public synchronized static GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    /**
     * Returns true as soon as any Wi-Fi or mobile network reports itself connected; other network
     * types are ignored, and a missing service, a null array or any exception all give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
                if (networkInfo != null) {
                    for (int i = 0; i < networkInfo.length; i++) {
                        if (networkInfo[i] != null) {
                            if ((networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI) || (networkInfo[i].getType() == ConnectivityManager.TYPE_MOBILE)) {
                                if (networkInfo[i].isConnected()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keys of the JSON payload, read by index in buildRequestBody, so reordering this array
     * changes which value lands under which key.
     */
    public final String[] paramKeys = {"loc", "tzo", "lan", "suc", "ron", "ven", "pve", "apm", "density", "model", "device", "magic"};

    public interface DownloadCallback {

        // Called after the guide archive has been downloaded and unpacked
        void onDownloaded();

        /**
         * Receives a short fixed description when the download or the extraction fails; like
         * onDownloaded, it is called on the worker thread.
         */
        void onError(String message);
    }

    /**
     * Returns a status code, not the result: -1 for an empty key, -2 if the target file already
     * exists, -3 with no network, 0 when a download is already running and 1 once the worker has
     * started. Callbacks arrive later on the worker thread and only follow a return of 1.
     */
    public int downloadGuideZip(final Context context, final String dirPath, final String fileName, final String magic, final DownloadCallback callback) {
        if (TextUtils.isEmpty(magic)) {
            return -1;
        }
        final File file = new File(dirPath, fileName);
        // Checked before the network test, so an archive that is already present is never fetched
        // again, even while offline.
        if (file.exists()) {
            return -2;
        }
        if (!isNetworkAvailable(context)) {
            return -3;
        }
        Log.d("PG_UTILS", "downLoadGuideZip started " + downloading);
        if (downloading) {
            return 0;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("PG_UTILS", "downLoadGuideZip thread started");
                // If the first mkdirs call leaves no directory behind, it is attempted a second
                // time.
                File guideData = new File(dirPath);
                if (!guideData.exists()) {
                    guideData.mkdirs();
                    if (!guideData.isDirectory()) {
                        guideData.mkdirs();
                    }
                }
                // Connectivity is checked again because it may have dropped since the call; if it
                // has, neither callback runs and only the flag is reset.
                if (isNetworkAvailable(context)) {
                    File tempFile = new File(guideData, "tmp.zip");
                    Log.d("PG_UTILS", "downLoadGuideZip downloadFile");
                    // The data is written to tmp.zip first, so the final name only appears after a
                    // complete transfer has been renamed into place.
                    String zipPath = downloadFile(context, downloadUrl, magic, tempFile);
                    Log.d("PG_UTILS", "downLoadGuideZip downloadFile " + (zipPath != null));
                    boolean downloadedSuccess = false;
                    // Success is decided by the rename and not by downloadFile's return value. A
                    // failed transfer that deleted tmp.zip makes the rename fail, which leads to
                    // the download error callback.
                    if (tempFile.renameTo(file)) {
                        zipPath = file.getAbsolutePath();
                        downloadedSuccess = true;
                    }
                    if (downloadedSuccess) {
                        try {
                            Log.d("PG_UTILS", "downLoadGuideZip unzip");
                            // Extraction runs with overwrite on, so files from a new archive
                            // replace earlier guide files of the same name in this directory.
                            unzip(new File(zipPath), guideData, true);
                            Log.d("PG_UTILS", "downLoadGuideZip unzip done");
                            if (callback != null) {
                                callback.onDownloaded();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError("File unzip error");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("File download error");
                        }
                    }
                }
                // Reset only after extraction and the callbacks have finished, so a new request
                // cannot start while the previous archive is still being unpacked.
                downloading = false;
            }
        }).start();
        return 1;
    }

    /**
     * POSTs the request body and streams a 200 response into destFile in 8 KB chunks, then returns
     * the file's absolute path. Any other status, a null body, or any exception or error gives
     * null, and after an exception the partly written file is deleted.
     */
    private String downloadFile(Context context, String url, String key, File destFile) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        FileOutputStream os = null;
        try {
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            // Both directions are enabled because the form body is written before the response is
            // read; the connect and read timeouts are 10 seconds each.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");
            String re = buildRequestBody(context, key);
            if (re != null) {
                out = conn.getOutputStream();
                out.write(re.getBytes());
                // getResponseCode sends the written body and waits for the status line, so the
                // body has to be fully written before this call.
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    if (!destFile.exists() || destFile.length() == 0) {
                        destFile.createNewFile();
                    }
                    in = conn.getInputStream();
                    os = new FileOutputStream(destFile);
                    byte[] buf = new byte[8192];
                    int c;
                    while ((c = in.read(buf)) != -1) {
                        os.write(buf, 0, c);
                    }
                    os.flush();
                    return destFile.getAbsolutePath();
                }
            }
        } catch (Exception | Error e) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (destFile.exists()) {
                destFile.delete();
            }
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Builds the form body as version=2&data= followed by the JSON text, which is appended without
     * URL encoding; the version code stays 0 if the package cannot be found.
     */
    public final String buildRequestBody(Context context, String key) {
        JSONObject jsonObject = new JSONObject();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String resolution = metrics.widthPixels + "X" + metrics.heightPixels;
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put(paramKeys[0], Locale.getDefault().getCountry());
            // The numeric zone offset is rewritten with a letter in place of its sign: for example
            // -0500 becomes n0500 and +0800 becomes p0800.
            String tzo = new SimpleDateFormat("Z", Locale.ENGLISH).format(System.currentTimeMillis());
            if (tzo.startsWith("-")) {
                tzo = tzo.replace("-", "n");
            } else if (tzo.startsWith("+")) {
                tzo = tzo.replace("+", "p");
            }
            jsonObject.put(paramKeys[1], tzo);
            jsonObject.put(paramKeys[2], Locale.getDefault().getLanguage());
            jsonObject.put(paramKeys[3], 0);
            jsonObject.put(paramKeys[4], resolution);
            jsonObject.put(paramKeys[5], versionCode);
            jsonObject.put(paramKeys[6], Build.VERSION.SDK_INT);
            jsonObject.put(paramKeys[8], metrics.density);
            jsonObject.put(paramKeys[7], context.getPackageName());
            jsonObject.put(paramKeys[9], Build.MODEL);
            jsonObject.put(paramKeys[10], Build.DEVICE);
            jsonObject.put(paramKeys[11], key);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        StringBuffer sb = new StringBuffer();
        sb.append("version=" + 2);
        sb.append("&");
        sb.append("data=" + s);
        return sb.toString();
    }

    /**
     * Extracts every entry of the zip into descDir, creating parent directories as needed;
     * directory entries only create directories. Any failure, including a path that leaves
     * descDir, is rethrown as an IOException, and the stream is closed in every case.
     */
    public void unzip(File file, File descDir, boolean overwrite) throws IOException {
        ZipEntry zipEntry;
        String szName = "";
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                szName = zipEntry.getName();
                File fileOut = new File(descDir, szName);
                File parentFileOut;
                if (zipEntry.isDirectory()) {
                    parentFileOut = fileOut;
                } else {
                    parentFileOut = fileOut.getParentFile();
                }

                if (!parentFileOut.isDirectory()) {
                    if (!parentFileOut.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " + parentFileOut.getAbsolutePath());
                    }
                }
                // Both checks compare canonical paths, so .. segments are resolved before the
                // prefix test. checkZipPath throws a plain Exception, which the catch below wraps
                // in an IOException.
                checkZipPath(fileOut, descDir.getAbsolutePath());
                if (fileOut.getCanonicalPath().startsWith(descDir.getCanonicalPath())) {
                    if (zipEntry.isDirectory()) {
                        continue;
                    }
                    // Without overwrite, a file is rewritten only when it is missing or its length
                    // differs from the entry size. When the size is unknown, getSize returns -1,
                    // so an existing 1200-byte file, for example, is still rewritten.
                    if (overwrite || (!fileOut.exists() || (fileOut.length() != zipEntry.getSize()))) {
                        FileOutputStream fileOutputStream = new FileOutputStream(fileOut);
                        try {
                            byte[] buffer = new byte[8192];
                            int len;
                            // Reads from a ZipInputStream stop at the end of the current entry, so
                            // this loop copies exactly one entry.
                            while ((len = zipInputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, len);
                            }
                        } finally {
                            fileOutputStream.close();
                        }
                    }
                } else {
                    throw new IOException(String.format("Found Zip Path Traversal Vulnerability with %s", fileOut.getCanonicalPath()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions that are already IOExceptions pass through unchanged; others, such as the
            // one from checkZipPath, are wrapped.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            zipInputStream.close();
        }
    }

    //检查路径是否合法
    public final void checkZipPath(File file, String descPath) throws Exception {
        // Throws if the file's canonical path does not begin with the canonical form of descPath;
        // the message names the directory, not the entry.
        File descFile = new File(descPath);
        String canonicalDescPath = descFile.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(canonicalDescPath)) {
            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalDescPath));
        }
    }

    /**
     * Only huawei_battery selects the second archive; any other value, null included, gets the
     * default name.
     */
    public String getGuideFileName(String screenName) {
        if ("huawei_battery".equals(screenName)) {
            return "guide_instruction2.zip";
        } else {
            return "guide_instruction.zip";
        }
    }
}
