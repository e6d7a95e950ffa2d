/*
 * Checks that Utilities.parseFile rejects unsuitable file names with IOException, and that
 * getConversion returns the expected factors once parseFiles has loaded the data.
 */
package testing;

import java.io.IOException;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import util.Utilities;

class UtilitiesTest {

    @ParameterizedTest
    @ValueSource(strings = {
        "badFileName.txt", "crazy-ass-file.docx", "unitFile.unit", "length.csvasdf"
    })
    void testParseFileInvalidName(final String filename) {
        // Each name is expected to fail with IOException, whether the extension is unexpected or
        // the file is missing.
        Assertions.assertThrows(IOException.class, () -> Utilities.parseFile(filename));
    }

    @Test
    void testGetConversion() {
        Utilities.parseFiles();
        // The factor multiplies a value in the first unit to give the second, so 1 m = 100 cm and
        // 1 cm = 0.01 m.
        Assertions.assertEquals(100, Utilities.getConversion("m", "cm").doubleValue());
        Assertions.assertEquals(0.01, Utilities.getConversion("cm", "m").doubleValue());
        Assertions.assertEquals(7, Utilities.getConversion("wk", "d").doubleValue());
        Assertions.assertEquals(3600, Utilities.getConversion("hr", "s").doubleValue());
    }

}
