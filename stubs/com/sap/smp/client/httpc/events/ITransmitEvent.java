// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.events;

import java.io.OutputStream;
import java.io.Writer;

/** The request body being written. */
public interface ITransmitEvent {
    /** A UTF-8 writer of the body. */
    Writer getWriter();

    /** The body as bytes, for binary bodies; shares the body with getWriter. */
    OutputStream getStream();
}
