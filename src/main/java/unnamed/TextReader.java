/*
 * Reads a classpath resource line by line. Bytes are pulled in chunks into a StringBuffer and
 * returned up to each line feed, trimmed, while position records how far the buffer has already
 * been scanned. reopen restarts from the beginning of the resource. Two static helpers split a
 * "key::value" line and keep only the digits of a string.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TextReader
{
    private final String path;
    private DataInputStream datastream;
    private StringBuffer buffer = null;
    private int position = 0;

    /**
     * Opens the resource at once, so a missing path throws IllegalArgumentException from here.
     */
    public TextReader (String path)
    {
        this.path = path;
        reopen ();
    }

    public final void reopen ()
    {
        // Close failures of the old stream are ignored; position and buffer are reset so no old
        // text carries into the new read.
        if (datastream != null) {
            try {
                datastream.close ();
            } catch (IOException ioe) {
            }
        }

        InputStream stream = getClass ().getResourceAsStream (path);
        if (stream == null) {
            throw (new IllegalArgumentException (path
                    + " doesnt exist"));
        }
        this.datastream = new DataInputStream (stream);
        position = 0;
        this.buffer = new StringBuffer ();
    }

    public final String readLine () throws IOException
    {
        for (;;) {
            String line = null;
            // Scanning resumes at position, so characters already checked after an earlier short
            // read are not scanned again.
            while (position < buffer.length ()) {
                if ('\n' != buffer.charAt (position)) {
                    position += 1;
                    continue;
                }
                line = buffer.toString ().substring (0, position);
                buffer.delete (0, position + 1);
                position = 0;
                // trim also strips a trailing carriage return; a blank line comes back as an empty
                // string, not null.
                line = line.trim ();
                break;
            }
            if (line != null) {
                return line;
            }
            final int available = datastream.available ();
            final int maxSize = 1024;
            // The chunk size is the available byte count capped at 1024, or 10 when none is
            // reported.
            final int isize = Math.min (
                    (available == 0) ? 10 : available, maxSize);

            byte[] buff = new byte[isize];
            int count = this.datastream.read (buff);

            boolean bufferEmpty;
            if (-1 == count) {
                bufferEmpty = true;
            } else {
                if (buff.length != count) {
                    System.err.println ("Read less than expected: "
                            + count + "<"
                            + buff.length);
                }
                // Bytes are decoded with the platform default encoding.
                this.buffer.append (new String (buff, 0, count));
                bufferEmpty = false;
            }

            // At end of stream, the unterminated remainder is returned trimmed once; null comes
            // back after that, or at once when the remainder is only whitespace.
            if (bufferEmpty) {
                if (buffer.length () < 1) {
                    return null;
                } else {
                    final String b = this.buffer.toString ().trim ();
                    buffer.delete (0, buffer.length ());
                    if (b.length () == 0) {
                        return null;
                    } else {
                        return b;
                    }
                }
            }
        }
    }

    public final static String[] splitKeyValue (String value)
    {
        String[] result = new String[2];
        final int pos = value.indexOf ("::");
        // A separator at index 0, or none at all, yields key "" and the whole value: "name:: Bob"
        // gives {"name", "Bob"} and "::x" gives {"", "::x"}. The key is not trimmed.
        if ((pos < value.length ()) && (pos > 0)) {
            result[0] = value.substring (0, pos);
            result[1] = value.substring (pos + "::"
                    .length ()).trim ();
        } else {
            result[0] = "";
            result[1] = value;
        }
        return result;
    }

    public final static String extractDigits (String source)
    {
        StringBuffer buffer = new StringBuffer ();
        int i = 0;
        // Keeps the characters Character.isDigit accepts: "a1b22" gives "122".
        while (i < source.length ()) {
            boolean isDigit = Character.isDigit (source.charAt (i));
            if (isDigit) {
                buffer.append (source.charAt (i));
            }
            i++;
        }
        return buffer.toString ();
    }
}
