/* Stand-in for an outside networking helper library (not served by any registry): an HTTP error answer with its body. */
package network;

import okhttp3.ResponseBody;

public class ApiException extends RuntimeException {
    private final Response response;

    public ApiException(int code, ResponseBody errorBody) {
        super("HTTP " + code);
        this.response = new Response(code, errorBody);
    }

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private final int code;
        private final ResponseBody errorBody;

        Response(int code, ResponseBody errorBody) {
            this.code = code;
            this.errorBody = errorBody;
        }

        public int getCode() {
            return code;
        }

        public ResponseBody getErrorBody() {
            return errorBody;
        }
    }
}
