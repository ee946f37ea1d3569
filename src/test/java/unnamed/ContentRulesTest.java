/*
 * Checks the content-file parsers against small resource files under /t and the sample content
 * under /d. TextReader supplies trimmed lines, Directory builds an entry index from a directory,
 * and EntryFields reads key/value pairs through a TextReader. Each test builds its own readers, so
 * the tests share no state and can run in any order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/**
 * The rules of the content files: TextReader's lines, Directory's index and EntryFields.
 */
public class ContentRulesTest {

    @Test
    public void textReaderTrimsKeepsBlankLinesAndTheLastLineWithNoNewline() throws Exception {
        TextReader reader = new TextReader("/t/lines");
        assertEquals("one", reader.readLine());
        assertEquals("", reader.readLine());
        // readLine leaves a "::" inside a line alone; only splitKeyValue splits on it.
        assertEquals("two::x", reader.readLine());
        assertEquals("last", reader.readLine());
        assertNull(reader.readLine());
        // reopen starts again from the first line, so one reader can be read more than once.
        reader.reopen();
        assertEquals("one", reader.readLine());
    }

    @Test
    public void splitKeyValueAndExtractDigits() {
        // Spaces after the separator and at the end of the value are trimmed.
        assertArrayEquals(new String[] {"a", "b"}, TextReader.splitKeyValue("a::  b "));
        // A line with no "::" gives an empty key. A leading "::" is not taken as a separator, and
        // only the first "::" splits the line, as the next two asserts show.
        assertArrayEquals(new String[] {"", "plain"}, TextReader.splitKeyValue("plain"));
        assertArrayEquals(new String[] {"", "::lead"}, TextReader.splitKeyValue("::lead"));
        assertArrayEquals(new String[] {"k", "v::w"}, TextReader.splitKeyValue("k::v::w"));
        // Only the digits survive: the parentheses, the space and the dash are dropped.
        assertEquals("01145551234", TextReader.extractDigits("(011) 4555-1234"));
    }

    @Test
    public void directoryReadsTheSplashSkipsBlankLinesAndNamesEntries() {
        Directory directory = new Directory("/t");
        directory.readDirectory();
        assertEquals("/expo_logo.jpg", directory.splashImage);
        // The count is the index of the last entry.
        assertEquals(2, directory.getEntryCount());
        assertEquals("Key", directory.entryIds[0]);
        assertEquals("plain", directory.entryIds[2]);
        // Entry 0 is relative and entry 1 absolute, yet both paths come out under /t.
        assertFalse(directory.isAbsolute(0));
        assertTrue(directory.isAbsolute(1));
        assertEquals("/t/Key", directory.getEntryPath(0));
        assertEquals("/t/Sub", directory.getEntryPath(1));
    }

    @Test
    public void directoryWithNoSplashLine() {
        // Entries are counted here with no call to readDirectory.
        Directory directory = new Directory("/d/Expositores");
        assertEquals(1, directory.getEntryCount());
        assertNull(directory.splashImage);
        assertEquals("/d/Expositores/Metalsur", directory.getEntryPath(1));
    }

    @Test
    public void entryFieldsKeepTheFirstValueMatchKeyPrefixesAndParseDates() {
        EntryFields fields = new EntryFields(new TextReader("/t/entry"));
        // When a key appears twice, the first value is the one kept.
        assertEquals("first", fields.getValue("a"));
        assertEquals("prefixed", fields.getValue("b"));
        assertNull(fields.getValue("t"));
        assertTrue(fields.isContact());
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Dates come back as epoch milliseconds of a local-time Calendar; clear() zeroes the
        // seconds and milliseconds so both sides match.
        calendar.set(2027, Calendar.FEBRUARY, 1, 9, 5);
        assertEquals("" + calendar.getTime().getTime(), fields.getValue("h"));
        assertFalse(new EntryFields(new TextReader("/d/Charlas/Riego")).isContact());
    }
}
