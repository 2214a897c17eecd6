/*
 * An IOException subtype that carries only a message and offers no constructor taking a cause.
 */
package app.core;

import java.io.IOException;

public final class ResourceIOException extends IOException {

    public ResourceIOException(String message) {
        super(message);
    }
}
