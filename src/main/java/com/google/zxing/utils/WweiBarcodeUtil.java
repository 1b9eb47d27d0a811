/*
 * Decodes a QR image by uploading it to a remote decoding page and reading the text from its JSON
 * answer. parseQrCode drives the flow. fileNameGenerator picks an upload name and
 * requestParseQrCode builds the form fields. doPostSubmitBody sends these fields with the image
 * bytes as one multipart POST and returns the response body. getQrCodeInfo then pulls the jiema
 * field out through Gson and QrCodeText. Network, decoding and JSON failures all end as a null
 * result at parseQrCode.
 */
package com.google.zxing.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

public class WweiBarcodeUtil {

    public static final String htmlUrl = "https://www.wwei.cn/qrcode-fileupload.html?op=index_jiema";
    public static final SimpleDateFormat format0 = new SimpleDateFormat("");
    public static final SimpleDateFormat format1 = new SimpleDateFormat("");
    public static final char[] charList = new char[]{};

    /**
     * Sends params and the file as multipart/form-data and returns the response body decoded with
     * encoding. Only a 200 response is read; any other status returns an empty string rather than
     * throwing, and getQrCodeInfo turns that into null. Streams and the connection are released in
     * finally. A failure during that cleanup is printed and swallowed, while exceptions from the
     * request itself still propagate.
     */
    public static String doPostSubmitBody(String requestUrl, Map<String, String> params, String fileName, byte[] fileBody, String encoding) throws IOException {
        String res = "";
        DataOutputStream per = null;
        BufferedInputStream in = null;
        ByteArrayOutputStream baos = null;
        HttpURLConnection conn = null;
        String BOUNDARY = "#";
        String LINE_END = "\r\n";

        try {
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Accept-Language", "");
            conn.setRequestProperty("Proxy-Connection", "keep-alive");
            // setRequestProperty replaces an existing value, so each of these repeated headers
            // ends up with a single value.
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Referer", "");
            conn.setRequestProperty("Host", "");
            conn.setRequestProperty("Origin", "");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30)");
            conn.connect();
            // The body is written after connect and before getResponseCode, which completes the
            // request and waits for the reply.
            per = new DataOutputStream(conn.getOutputStream());
            // 图片参数
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = params.get(key);
                    per.writeBytes("");
                    per.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END);
                    per.writeBytes(LINE_END);
                    // writeBytes drops each char's high byte, so the value is URL-encoded into
                    // ASCII first; keys and fileName are written unchanged.
                    per.writeBytes(URLEncoder.encode(value.toString(), encoding));
                    per.writeBytes(LINE_END);
                }
            }
            //图片数据流
            if (fileBody != null && fileBody.length > 0) {
                per.writeBytes("");
                per.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"" + LINE_END);
                per.writeBytes(LINE_END);
                // The image goes out through write rather than writeBytes, so every byte is sent
                // unchanged.
                per.write(fileBody);
                per.writeBytes(LINE_END);
            }
            //请求结束标志
            per.writeBytes("");
            per.flush();
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream();
            if (conn.getResponseCode() == 200) {
                // The Accept-Encoding set above turns off the connection's own unzipping, so a gzip answer is unzipped here.
                in = new BufferedInputStream("gzip".equalsIgnoreCase(conn.getContentEncoding()) ? new GZIPInputStream(conn.getInputStream()) : conn.getInputStream());

                int len;
                // Copies the body in chunks of up to 1024 bytes until read returns -1 at the end
                // of the stream.
                while((len = in.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                    baos.flush();
                }
            }

            // For a non-200 status, baos is still empty, so res becomes an empty string.
            res = new String(baos.toByteArray(), encoding);
        } finally {
            try {
                if (per != null) {
                    per.close();
                }

                if (in != null) {
                    in.close();
                }

                if (baos != null) {
                    baos.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return res;
    }

    /**
     * Picks one of three name styles with equal chance: a format0 timestamp, "IMG_" followed by a
     * format1 timestamp, or twelve random picks from charList. Each style ends in .jpg.
     * java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it.
     */
    public static String fileNameGenerator() {
        Random random = new Random();
        int next = random.nextInt(3);
        StringBuilder sb;
        int i;
        if(next == 0) {
            sb = new StringBuilder();
            sb.append("");
            sb.append(format0.format(new Date(System.currentTimeMillis())));
            sb.append(".jpg");
            return sb.toString();
        } else if(next == 1) {
            sb = new StringBuilder();
            sb.append("IMG_");
            sb.append(format1.format(new Date(System.currentTimeMillis())));
            sb.append(".jpg");
            return sb.toString();
        } else {
            sb = new StringBuilder();

            for(i = 0; i < 12; ++i) {
                next = random.nextInt(charList.length);
                sb.append(charList[next]);
            }

            sb.append(".jpg");
            return sb.toString();
        }
    }

    /**
     * Returns null for empty input, for a JSON null result or for an empty jiema field; otherwise
     * it returns the jiema text. Malformed JSON throws JsonSyntaxException to the caller. The
     * other fields of QrCodeText are not consulted.
     */
    public static String getQrCodeInfo(String res) throws JsonSyntaxException {
        if(TextUtils.isEmpty(res)) {
            return null;
        } else {
            Gson gson = new Gson();
            QrCodeText qrCodeText = (QrCodeText)gson.fromJson(res, QrCodeText.class);
            if(qrCodeText == null) {
                return null;
            } else {
                return TextUtils.isEmpty(qrCodeText.jiema)?null:qrCodeText.jiema;
            }
        }
    }

    /**
     * Every exception, including I/O, name generation and JSON errors, is caught and turned into
     * null, so callers only ever see decoded text or null.
     */
    public static String parseQrCode(byte[] fileBody, String fileType) {
        try {
            String fileName = fileNameGenerator();
            String res = requestParseQrCode(fileName, fileBody, fileType);
            return getQrCodeInfo(res);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * fileName is sent twice, as the name field and as the filename of the file part. size is the
     * byte count of fileBody, and fileType is passed through as the type field.
     */
    public static String requestParseQrCode(String fileName, byte[] fileBody, String fileType) throws IOException {
        HashMap params = new HashMap();
        params.put("", "WU_FILE_0");
        params.put("name", fileName);
        params.put("type", fileType);
        params.put("lastModifiedDate", "" + (int) System.currentTimeMillis());
        params.put("size", "" + fileBody.length);
        return doPostSubmitBody(htmlUrl, params, fileName, fileBody, "utf-8");
    }

    /**
     * Gson fills these fields by their SerializedName keys, and only jiema is read within this
     * class.
     */
    public class QrCodeText {
        @SerializedName("")
        public String jsonrpc;
        @SerializedName("result")
        public String result;
        @SerializedName("jiema")
        public String jiema;
        @SerializedName("id_key")
        public String id_key;
        @SerializedName("file_path")
        public String file_path;
        @SerializedName("id")
        public int id;

        public String getFile_path() {
            return this.file_path;
        }

        public int getId() {
            return this.id;
        }

        public String getId_key() {
            return this.id_key;
        }

        public String getJiema() {
            return this.jiema;
        }

        public String getJsonrpc() {
            return this.jsonrpc;
        }

        public String getResult() {
            return this.result;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public void setJiema(String jiema) {
            this.jiema = jiema;
        }

        public void setJsonrpc(String jsonrpc) {
            this.jsonrpc = jsonrpc;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
