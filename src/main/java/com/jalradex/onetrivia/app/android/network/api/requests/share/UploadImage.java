/*
 * Uploads a local image file to the share endpoint as a one-part multipart/form-data POST and
 * returns the link string from the JSON reply. The session cookies held by CommunicationService's
 * cookie store are copied into a Cookie header, so the upload goes out with the app's current
 * session. The body is written in fixed order: opening boundary, part headers, blank line, raw
 * file bytes, closing boundary. The reply is read whole, parsed as JSON and checked for a true
 * success flag. Any I/O or JSON failure, including a false flag, leaves the method as a
 * RuntimeException.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.share;

import com.jalradex.onetrivia.app.android.managers.communication.CommunicationService;
import com.jalradex.onetrivia.app.android.network.api.Api;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadImage {
    private final static String LINE_END = "\r\n";
    private final static String TWO_HYPHENS = "--";
    /**
     * Appears both in the Content-Type header and as the body delimiter, so the two uses must stay
     * identical.
     */
    private final static String BOUNDARY = "=====+++++++++++=====";
    /**
     * Key in the JSON reply that holds the returned link.
     */
    private final static String RESPONSE_LINK = "response";
    /**
     * Boolean key in the JSON reply; false is treated as a failed upload.
     */
    private final static String RESPONSE_SUCCESS = "success";

    /**
     * Blocking call that does the whole request on the calling thread and returns the link. It
     * never returns null on failure; it throws RuntimeException instead.
     */
    public String executeMultipartPost(String filePath) {
        try {
            DataOutputStream dataOutputStream = null;
            String urlTo = Api.shareImageUrl();
            FileInputStream fileInputStream = null;
            HttpURLConnection connection = null;
            try {
                // The file is opened before the connection, so a missing file fails as an
                // IOException while connection is still null, and the finally block skips
                // disconnect.
                fileInputStream = new FileInputStream(new File(filePath));
                connection = (HttpURLConnection) new URL(urlTo).openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                connection.setRequestMethod("POST");
                CookieStore cookieStore = CommunicationService.getCookieStore();
                String cookieOnetrivia = "";
                List<Cookie> cookies = cookieStore.getCookies();
                // Joins every cookie as name=value with a trailing ';'; for cookies a=1 and b=2
                // the header is "a=1;b=2;". With no cookies the header is sent empty.
                if (cookies.size() > 0) {
                    for (int i = 0; i < cookies.size() - 1; i++)
                        cookieOnetrivia += cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";
                    cookieOnetrivia += cookies.get(cookies.size() - 1).getName() + "=" + cookies.get(cookies.size() - 1).getValue() + ";";
                }

                connection.setRequestProperty("Cookie", cookieOnetrivia);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type",
                        "multipart/form-data;boundary=" + BOUNDARY);

                dataOutputStream = new DataOutputStream(connection.getOutputStream());
                // Opening delimiter: "--" followed by the boundary, then CRLF.
                dataOutputStream.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END);
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"image\";" +
                        "filename=\"" + filePath + "\"" + LINE_END);
                dataOutputStream.writeBytes("Content-Type: image/png" + LINE_END);
                // The empty line ends the part headers; the file bytes follow it directly.
                dataOutputStream.writeBytes(LINE_END);

                // Each chunk is sized from available() and capped at 1 MiB (1048576 bytes); a
                // 300000-byte file gives a 300000-byte buffer and is read in one pass.
                int bytesAvailable = fileInputStream.available();
                int maxBufferSize = 1024 * 1024;
                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                byte[] buffer = new byte[bufferSize];

                int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                // When available() reaches 0, the next read asks for 0 bytes and returns 0, which
                // ends the loop.
                while (bytesRead > 0) {
                    dataOutputStream.write(buffer, 0, bufferSize);
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }

                // CRLF after the data, then the closing delimiter with its trailing "--" to mark
                // the last part.
                dataOutputStream.writeBytes(LINE_END);
                dataOutputStream.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END);

                String line;
                String bigLine = "";
                // Reading the input stream completes the request and waits for the server's reply.
                // The lines are joined with no separator, which keeps the JSON parseable.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                while ((line = bufferedReader.readLine()) != null) {
                    bigLine = bigLine + line;
                }
                JSONObject response = new JSONObject(bigLine);
                // A missing success key also throws JSONException here; both cases are caught
                // below and rethrown.
                if (!response.getBoolean(RESPONSE_SUCCESS)) {
                    throw new JSONException("Image upload request returns: " + bigLine);
                }
                return response.getString(RESPONSE_LINK);
            } finally {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (dataOutputStream != null) {
                    dataOutputStream.flush();
                    dataOutputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("Can't upload image to share", e);
        }
    }
}
