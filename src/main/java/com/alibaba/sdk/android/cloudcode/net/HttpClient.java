/*
 * Performs blocking HTTP requests against the one URL given at construction. download fetches it
 * with GET and stores the body as a file, and post sends a UTF-8 JSON body and returns the
 * response text. Both open an HttpURLConnection with the instance timeouts, turn any status other
 * than 200 into an HttpException carrying the status and error body, wrap every other failure in
 * HttpException, and disconnect and close their streams in finally. A download's file name comes
 * from the shared static generator, given an extension looked up from the response content type in
 * the static MIME table.
 */
package com.alibaba.sdk.android.cloudcode.net;

import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.util.HashUtil;
import com.alibaba.sdk.android.logger.ILog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;

public class HttpClient {

    /**
     * Keys are stored lowercased so that extensionForMime, which lowercases its argument, matches
     * content types without regard to case; the static block fills the table and extensionForMime
     * only reads it.
     */
    private static final HashMap<String, String> mimeExtensions = new HashMap<String, String>();

    /**
     * Timeouts are in milliseconds. Each instance copies these defaults when it is constructed, so
     * changing a default affects only clients created afterwards.
     */
    public static int defaultReadTimeout = 30000;

    public static int defaultConnectTimeout = 30000;

    /**
     * Used by every instance's download; it receives the original URL and the MIME-derived
     * extension, which may be null.
     */
    private static FileNameGenerator fileNameGenerator = new DefaultFileNameGenerator();

    static{
        mimeExtensions.put("image/gif".toLowerCase(), "gif");
        mimeExtensions.put("video/x-flv".toLowerCase(), "flv");
        mimeExtensions.put("application/x-mpegURL".toLowerCase(), "m3u8");
        mimeExtensions.put("video/MP2T".toLowerCase(), "ts");
        mimeExtensions.put("video/3gpp".toLowerCase(), "3gp");
        mimeExtensions.put("video/x-msvideo".toLowerCase(), "avi");
        mimeExtensions.put("video/x-ms-wmv".toLowerCase(), "wmv");
        mimeExtensions.put("video/mp4".toLowerCase(), "mp4");
        mimeExtensions.put("video/quicktime".toLowerCase(), "mov");
        mimeExtensions.put("image/jpeg".toLowerCase(), "jpg");
        mimeExtensions.put("image/png".toLowerCase(), "png");
        mimeExtensions.put("image/webp".toLowerCase(), "webp");
        mimeExtensions.put("image/bmp".toLowerCase(), "bmp");
    }

    private String url;

    private ILog logger = CloudCodeLog.getLogger(this);

    private int readTimeout = defaultReadTimeout;

    private int connectTimeout = defaultConnectTimeout;

    public HttpClient(String url) {
        this.url = url;
    }

    public static interface FileNameGenerator {
        String generateFileName(String url, String fileExtension);
    }

    /**
     * The name starts from a hash of the URL plus the current time, so repeated downloads of one
     * URL get different names. With no extension from the MIME type, it takes the extension from
     * the text after the URL's last '/', and if that text has no dot the plain hash is returned
     * without an extension.
     */
    public static class DefaultFileNameGenerator implements FileNameGenerator {

        @Override
        public String generateFileName(String url, String fileExtension) {
            String fileName = HashUtil.hash(url + System.currentTimeMillis());
            if (fileExtension == null || fileExtension.isEmpty()) {
                String plainName = url.substring(url.lastIndexOf("/") + 1);
                if (plainName.contains(".")) {
                    String extension = plainName.substring(plainName.lastIndexOf(".") + 1);
                    fileName = fileName + fileName + "." + extension;
                }
            } else {
                fileName = fileName + fileName + "." + fileExtension;
            }

            return fileName;
        }
    }


    /**
     * Creates downloadDir with its parents if it is absent. Returns the new file on a 200
     * response; any other status or failure ends in HttpException, and a partly written file is
     * deleted in finally.
     */
    public File download(File downloadDir) throws HttpException {

        HttpURLConnection connection = null;
        InputStream is = null;
        final long start = System.currentTimeMillis();
        File file = null;
        BufferedReader reader = null;
        // a completed download is kept, anything else is removed in finally
        boolean success = false;
        try {
            logger.d("download url " + url);
            URL url = new URL(this.url);
            connection = (HttpURLConnection)url.openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("charset", "utf-8");

            // Only 200 counts as success; for any other status the error body is read and thrown,
            // with the status, inside an HttpException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                is = connection.getErrorStream();
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String res = readAll(reader).toString();
                throw new HttpException(connection.getResponseCode(), res);

            }

            String fileExtension = extensionForMime(connection.getContentType());
            String fileName = fileNameGenerator.generateFileName(this.url, fileExtension);

            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            // file is assigned before copying so that the finally block can delete a partly
            // written file if copyStream throws.
            file = new File(downloadDir, fileName);
            is = connection.getInputStream();
            copyStream(is, file);
            logger.d("download success ");
            success = true;
            return file;
        } catch (Throwable e) {
            logger.w("request fail", e);
            // Every failure, runtime errors included, is turned into HttpException so callers
            // handle one checked type; an HttpException from the status check is rethrown
            // unchanged.
            if (e instanceof HttpException) {
                throw (HttpException)e;
            } else {
                throw new HttpException(e);
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            logger.d("download cost " + cost);
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) { }
            }
            if (!success) {
                try {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Sends body as UTF-8 JSON and returns the response body as one string with its line breaks
     * removed by readAll. Both the request body and the reply are written to the debug log.
     */
    public String post(String body) throws HttpException {
        final long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        DataOutputStream wr = null;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            logger.d("request url " + url + " with body " + body);
            URL url = new URL(this.url);
            connection = (HttpURLConnection)url.openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            byte[] postData = body.getBytes(Charset.forName("UTF-8"));
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");
            // The length is the UTF-8 byte count, not the character count: {"a":"é"} has 9
            // characters but sends Content-Length 10.
            connection.setRequestProperty("Content-Length", Integer.toString(postData.length));

            // The body is written before getResponseCode, which reads the server's reply to it.
            wr = new DataOutputStream(connection.getOutputStream());
            wr.write(postData);
            wr.flush();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                is = connection.getErrorStream();
                // The error stream can be null when the server sent no error body; the fixed text
                // "http error" is used then.
                if (is != null) {
                    reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    String res = readAll(reader).toString();
                    throw new HttpException(connection.getResponseCode(), res);
                } else {
                    throw new HttpException(connection.getResponseCode(), "http error");
                }

            } else {
                is = connection.getInputStream();
            }

            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String str = readAll(reader).toString();
            logger.d("request success url : " + this.url + ", body : " + body + ", res : " + str);
            return str;
        } catch (Throwable e) {
            logger.w("request fail url : " + url + ", body : " + body, e);
            if (e instanceof HttpException) {
                throw (HttpException)e;
            } else {
                throw new HttpException(e);
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            logger.d("request cost " + cost);
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) { }
            }

            if (wr != null) {
                try {
                    wr.close();
                } catch (IOException e) { }
            }
        }
    }

    /**
     * Joins lines without their terminators, so "a\nb" becomes "ab"; it reads to end of stream and
     * leaves the reader open.
     */
    public static StringBuilder readAll(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }

        return sb;
    }

    /**
     * Copies in 10 KB chunks, overwriting any existing file, and closes both streams even when a
     * read or write throws; failures while closing are ignored.
     */
    private static void copyStream(InputStream input, File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            bufferedInputStream = new BufferedInputStream(input);
            byte[] buffer = new byte[10240];
            int len;
            fileOutputStream = new FileOutputStream(file);

            while ((len = bufferedInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Throwable throwable) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Throwable throwable) {
                }
            }
        }

    }

    /**
     * Returns null for a null or unlisted type. "Image/PNG" gives "png", but "image/png;
     * charset=x" gives null because parameters are not stripped.
     */
    public static String extensionForMime(String mimeType)
    {
        if (mimeType == null) {
            return null;
        }
        return mimeExtensions.get(mimeType.toLowerCase());
    }

}
