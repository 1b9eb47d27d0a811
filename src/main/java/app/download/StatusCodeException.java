/*
 * Unchecked exception holding an integer status code and an optional description. The message is
 * fixed at construction. toString instead rebuilds similar text from the public fields, which
 * callers may have changed since.
 */
package app.download;

/**
 * Exception carrying a status code and an optional description.
 */
public class StatusCodeException extends RuntimeException {

    public int statusCode;
    public String desc;


    public StatusCodeException(int mStatusCode){
        super("StatusCodeException{" +
                "mStatusCode=" + mStatusCode + "}");
        this.statusCode = mStatusCode;
    }

    public int getStatusCode(){
        return statusCode;
    }

    @Override
    public String toString() {
        // After the one-argument constructor desc is null, so code 404 prints
        // "StatusCodeException{mStatusCode=404, desc='null'}", while getMessage lacks the desc
        // part.
        return "StatusCodeException{" +
                "mStatusCode=" + statusCode +
                ", desc='" + desc + '\'' +
                '}';
    }

    public StatusCodeException(int mStatusCode, String desc) {
        super("StatusCodeException{" +
                "mStatusCode=" + mStatusCode +
                ", desc='" + desc + '\'' +
                '}');
        this.statusCode = mStatusCode;
        this.desc = desc;
    }
}
