package media.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteArrayMediaDataSourceTest {

    @Test
    public void readStopsAtTheEndOfTheData() {
        ByteArrayMediaDataSource source = new ByteArrayMediaDataSource(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        byte[] buffer = new byte[5];
        assertEquals(2, source.readAt(8, buffer, 0, 5));
        assertArrayEquals(new byte[]{8, 9, 0, 0, 0}, buffer);
        assertEquals(3, source.readAt(0, buffer, 2, 3));
        assertEquals(-1, source.readAt(10, buffer, 0, 5));
        assertEquals(10, source.getSize());
    }
}
