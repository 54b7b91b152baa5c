package util.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComparatorsTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void ascendingAndDescendingSortAndReverseIntoEachOther() {
        List values = new ArrayList<>(Arrays.asList(3, 1, 2));
        values.sort((java.util.Comparator) AscendingComparator.Companion.getAscending());
        assertEquals(Arrays.asList(1, 2, 3), values);
        values.sort((java.util.Comparator) DescendingComparator.Companion.getDescending());
        assertEquals(Arrays.asList(3, 2, 1), values);
        assertSame(DescendingComparator.Companion.getDescending(), AscendingComparator.Companion.getAscending().reversed());
        assertSame(AscendingComparator.Companion.getAscending(), DescendingComparator.Companion.getDescending().reversed());
    }

    @Test
    public void minOfKeepsTheFirstOnATie() {
        String a = new String("x");
        String b = new String("x");
        assertSame(a, ComparisonUtilsKt.minOf(a, b));
        assertEquals("a", ComparisonUtilsKt.minOf("b", "a"));
    }
}
