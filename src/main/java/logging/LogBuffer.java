package logging;

import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

/**
 * The tunnel's log of the current connection, cleared when a connection starts.
 */
public final class LogBuffer {
    public static final List<String> entries = Collections.synchronizedList(new ArrayList<>());

    private LogBuffer() {
    }
}
