/*
 * Declares writing a long or an object under a FieldDescriptor, each returning e_2.
 */
package app.encode;

import java.io.IOException;

public interface e_2 {
    e_2 a(FieldDescriptor fieldDescriptor, long value) throws IOException;

    e_2 c(FieldDescriptor fieldDescriptor, Object value) throws IOException;
}
