/*
 * Checked IOException subtype whose four constructors forward a message, a cause, both, or neither
 * to IOException.
 */
package app.core;

import java.io.IOException;

public class ExtractorException extends IOException {


    public ExtractorException() {

    }


    public ExtractorException(String msg) {
        super(msg);
    }

    public ExtractorException(String message, Throwable cause) {
        super(message, cause);
    }


    public ExtractorException(Throwable cause) {
        super(cause);
    }

}
