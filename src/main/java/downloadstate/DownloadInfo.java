/*
 * DownloadTask fills totalLength from the response's content length, which is -1 when unknown.
 */
package downloadstate;

/** What a download task knows of its file before it starts: its total length. */
public class DownloadInfo {
    public long totalLength;
}
