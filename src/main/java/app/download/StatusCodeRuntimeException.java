/*
 * Unchecked exception with an integer status code and an optional description, built the same way
 * as StatusCodeException. Both its message and its toString also begin with
 * "StatusCodeException{", so the printed text alone does not show which class was thrown.
 */
package app.download;

/**
 * Exception carrying a status code and an optional description.
 */
public class StatusCodeRuntimeException extends RuntimeException {

    public int statusCode;
    public String desc;


    public StatusCodeRuntimeException(int mStatusCode){
        super("StatusCodeException{" +
                "mStatusCode=" + mStatusCode + "}");
        statusCode = mStatusCode;
    }

    public int getStatusCode(){
        return statusCode;
    }

    @Override
    public String toString() {
        // Uses the current field values, so desc prints as 'null' when the one-argument
        // constructor was used.
        return "StatusCodeException{" +
                "mStatusCode=" + statusCode +
                ", desc='" + desc + '\'' +
                '}';
    }

    public StatusCodeRuntimeException(int mStatusCode, String desc) {
        super("StatusCodeException{" +
                "mStatusCode=" + mStatusCode +
                ", desc='" + desc + '\'' +
                '}');
        this.statusCode = mStatusCode;
        this.desc = desc;
    }
}
