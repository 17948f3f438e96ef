/*
 * DownloadTask builds a Detail as soon as the headers arrive, passes it to onResponse, and passes
 * it again with the final status.
 */
package downloadmodel;

/** The server's answer to a download. */
public class DownloadResponse {
    /** The answer's code and length. */
    public static class Detail {
        public int responseCode;
        /**
         * This is -1 when the server sends no length.
         */
        public long contentLength;

        public Detail(int responseCode, long contentLength) {
            this.responseCode = responseCode;
            this.contentLength = contentLength;
        }
    }
}
