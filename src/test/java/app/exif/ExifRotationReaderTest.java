package app.exif;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExifRotationReaderTest {

    /** A JPEG that holds only an Exif block with orientation 6 (rotate 90). */
    private static final byte[] ROTATED = {
            (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
            (byte) 0xFF, (byte) 0xD9};

    @Test
    public void readsTheRotationTagAndReadsFailuresAsZero() throws Exception {
        assertEquals(90, ExifRotationReader.INSTANCE.readRotation(ROTATED));
        assertEquals(0, ExifRotationReader.INSTANCE.readRotationQuietly(new byte[]{1, 2, 3}));
        assertEquals(0, ExifRotationReader.INSTANCE.readRotationFromFile(new File("/no/such/image.jpg")));
    }
}
