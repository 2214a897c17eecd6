/*
 * Binds BaseSource to File, passing the file straight to super.
 */
package app.core;

import java.io.File;

public class FileSource extends BaseSource<File> {

    public FileSource(File source) {
        super(source);
    }

}
