package app.http;

/**
 * What HttpGetRequest.execute returns: the response code and the response body (null when the
 * server sent no stream).
 */
public class HttpResponse {

    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
