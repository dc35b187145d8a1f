/*
 * Builds and runs a single HTTPS GET request. Parameters are URL-encoded into a query string
 * appended to the base URL, headers gathered through addHeader are set on the connection, and
 * execute returns the status code with the body read as UTF-8 text. Headers must be added before
 * execute to take effect, while the URL and parameter map are fixed at construction.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.ui.Logger;

public class HttpGetRequest {

    private final String url;
    /**
     * Filled by addHeader and copied onto the connection in execute; a repeated name replaces the
     * earlier value.
     */
    private final Map<String, String> headers;
    private final Map<String, String> params;

    /**
     * Instantiates a new HTTP GET request.
     */
    public HttpGetRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<String, String>();
    }

	/**
	 * Joins entries as key=value separated by '&' in the map's iteration order; only values are
	 * URL-encoded as UTF-8, keys go in as given, and a null value becomes empty, so {a=1, b=null}
	 * gives 'a=1&b='. An empty map yields an empty string.
	 */
	private String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        if (!it.hasNext()) {
            return "";
        }
        Map.Entry<String, String> param = (Map.Entry<String, String>) it.next();
        encodedParams.append(param.getKey())
                .append("=")
                .append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
        while (it.hasNext()) {
            param = (Map.Entry<String, String>) it.next();
            encodedParams.append('&')
                    .append(param.getKey())
                    .append('=')
                    .append(param.getValue() != null ? URLEncoder.encode(param.getValue(), "UTF-8") : "");
        }

        return encodedParams.toString();
    }

    private String appendQuery(String url, Map<String, String> params) throws UnsupportedEncodingException {
        String query = encodeParams(params);
        if (query.isEmpty()) {
            return url;
        }
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                query = "&" + query;
            }
        } else {
            query = "?" + query;
        }
        return url + query;
    }

    /**
     * Reads until end of stream in 8 KB chunks, decoding as UTF-8; closing is left to the caller.
     */
    private String readStream(InputStream stream) throws IOException {
    	BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
		char[] buffer = new char[8 * 1024];
		StringBuilder builder = new StringBuilder();
		int length;
		while ((length = reader.read(buffer)) != -1) {
			builder.append(buffer, 0, length);
		}
		return builder.toString();
	}

    /**
     * Creates an HttpsURLConnection on top of the specified URL with GET method and executes it by gathering its response information.
     * @return the response code and the response body.
     * @throws IOException the exception may be related to low-level network failure or another connection problem.
     */
    public HttpResponse execute() throws IOException {
        HttpsURLConnection connection = null;
        InputStream stream = null;
        String responseBody = null;
        int responseCode;

        try {
            String actualUrl = appendQuery(url, params);
            // The logged URL includes the encoded parameter values.
            Logger.info("HttpGetRequest", "GET Request URL: " + actualUrl);
            URL url = new URL(actualUrl);
            // The cast limits this to https URLs, since an http URL opens a connection that is not
            // an HttpsURLConnection and the cast throws ClassCastException.
            connection = (HttpsURLConnection) url.openConnection();

            // Connecting and each read are each capped at 10 seconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            // Starts the query
            connection.connect();
            responseCode = connection.getResponseCode();

            // For error statuses getInputStream throws IOException, so such responses reach the
            // caller as an exception even though the code was already read.
            stream = connection.getInputStream();
            if (stream != null) {
                responseBody = readStream(stream);
            }
        } finally {
            // Runs whether or not reading succeeded, so the stream is closed and the connection
            // released on every path.
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return new HttpResponse(responseCode, responseBody);
    }

    /**
     * Adds the header.
     *
     * @param name the name
     * @param value the value
     * @return the HTTP get request
     */
    public HttpGetRequest addHeader(String name, String value) {
        // Returns this so header calls can be chained before execute.
        headers.put(name, value);
        return this;
    }
}
