/*
 * Pins down one mixing call through u2bdu2bd by reflecting over the int fields of u2cfu2d1.
 * Helpers convert an int array into a fresh state and back, using the order held in FIELDS, and
 * mix runs one call with null byte arrays. The tests check a fixed answer for seed 0, that the
 * bitwise merge of two inputs commutes with mixing, and that two mixers share one state object.
 * They also check that the byte arrays are left untouched and that a null state fails only when
 * the call is made.
 */
package com.google.android.gms.u5d9u2bb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import org.junit.jupiter.api.Test;

/**
 * Tests the mixing call through u2bdu2bd as the library joins it: a u2cfu2d1, a u2bdu2bd built on
 * it and the call through u2bfu1427.
 */
class u2bdu2bdTest
{

    /** The state's fields, sorted by name so that the arrays below have a fixed order. */
    private static final Field[] FIELDS = u2cfu2d1.class.getDeclaredFields();

    static
    {
        // getDeclaredFields returns fields in no specified order, so sorting by name gives every
        // helper and KNOWN_ANSWER the same index per field. Without the sort, a different order
        // could break the known-answer test even when mixing is unchanged.
        Arrays.sort(FIELDS, Comparator.comparing(Field::getName));
    }

    /** Every field after one call on entry(0), recorded from the first commit's u2bdu2bd. */
    private static final int[] KNOWN_ANSWER = {
        0x57AC7BB5, 0x28010402, 0x9FC0AE12, 0xE1BBFDE6, 0xDCCA2054, 0x55996AF4,
        0x3CE9E011, 0x3DA54D97, 0x02041089, 0x86D05260, 0x9BBE5D35, 0x00005024,
        0xED726B64, 0x145B88AE, 0x454021D7, 0xA205F932, 0x26080000, 0xBD21A683,
        0x519862B4, 0x20219D03, 0x95A409D9, 0x15A44194, 0x64042442, 0xA37F5A1D,
        0x28015C27, 0x28015426, 0x8000586D, 0xD7AC23D8, 0xBDA54DDF, 0x31844D05,
        0xC008DC42, 0x2099F882, 0x00008312, 0xD8CB3916, 0x67B52690, 0x34E2DCA7,
        0xA1B321E4, 0x87260374, 0xD6951EF9, 0x4946D194, 0x47260734, 0x3F3FFA07,
        0x2131CEA1, 0x01220124, 0xFFAD77FE, 0x6EF0AEED, 0x24219D43, 0x872CDA52,
        0x14198002, 0x57AC73B4, 0x0E37BF1E, 0x2344B994, 0xDF774AA9, 0xBD3BB6F3,
        0xF8EBBD17, 0xFFAD27DA, 0x4F9A472B, 0xAC639D43, 0x6FCF2405, 0xBFBFFFB7,
        0xDC5A6D85, 0x42082A01, 0x15A419B1, 0x209321A4, 0x2C15E7F9, 0xCA4D61B2,
        0xBFBFFFF7, 0x06060334, 0x2F969681, 0x919CB345, 0x97C49A61, 0x7F9A3C08,
        0x1CFA06CD, 0xFF7F75FF, 0x084B3CB6, 0xDC1BD879, 0x71B8F7B7, 0xA801044A,
        0xDDF8ED9D, 0x2B3F72AD, 0x6A093E23, 0xA6D85260, 0x05551630, 0x0AA3EDBA,
        0x95A459FD, 0x26A2E426, 0xC4DA5DDF, 0x60912480, 0x812AD966, 0xFFF76BF5,
        0x319E5F65, 0x157614AC, 0x001A1260, 0x75B9FFF7, 0xA0BF54BD, 0x37B9D70B,
        0xDCCA3156, 0x57AC6B95, 0x74A9AC55, 0x54910004, 0x6BE305FD, 0xC00ADD66,
        0x0E042D0A, 0x2401A282, 0x80000048, 0x89535BA2, 0x06000000, 0xE4061A40,
        0xC60CDE52, 0xA8639D03, 0xBE3F55BA, 0x808004B8, 0x011053A2, 0x74B43462,
        0x0B0B8315, 0x7F934A84, 0xCE8BE358, 0x06000000, 0x011042A0, 0x0F37BF3E,
        0x08422C16, 0xD4F52175, 0xAECC7EF2, 0xDBCD668A, 0x3F24FAAB, 0xDC78CD1D,
        0x74A8B557, 0x1BBCDC80, 0xB9F45639, 0x0B6301B5, 0xE09325E4, 0x71B9FFB7,
        0x029E5934, 0x7FAD7FB7, 0xC6060774, 0x0D78AA48, 0x34B613A5, 0x80642171,
        0x3DA555B6, 0x8656912C, 0xFDFBFFF7, 0xBFBFFFB7, 0xDBC06848, 0xB7F9DF1B,
        0x9D6BF1C9, 0x367478DF, 0x2B6472A9, 0x004000A8, 0x8D5253E2, 0xA973CEA1,
        0xA69DFAD2, 0x5E34C718, 0xBF7FFA1F, 0xF9FBFFB7, 0xDC78CD1D, 0x003BB2F3,
        0x04001142, 0x99200401, 0x61B325A4, 0xE2AC13A0, 0x15A411B0, 0x0454912C,
        0x269FFBB6, 0x05115BE2, 0x71B9EEB5, 0xC0F3D2F4, 0xF4D4D750, 0xD467E168,
        0x147AA2E8, 0x0646010C, 0xC77DE0B2, 0x20080000, 0x2401A282, 0xF8EAB517,
        0x416673D8
    };

    @Test
    void mixesKnownAnswer() throws IllegalAccessException
    {
        // KNOWN_ANSWER is indexed in sorted-name order, so its length must equal the field count
        // or the comparison fails.
        assertArrayEquals(KNOWN_ANSWER, mix(entry(0)));
    }

    @Test
    void bitPositionsAreIndependent() throws IllegalAccessException
    {
        // Bits are taken from a's result where the mask is set and from b's where it is clear.
        // Equality holds when each output bit depends only on the same bit position of the inputs.
        int mask = 0x5A3C0FF0;
        int[] a = entry(0x1234567);
        int[] b = entry(0x7654321);
        assertArrayEquals(merge(mix(a), mix(b), mask), mix(merge(a, b, mask)));
    }

    @Test
    void stateIsSharedNotOwned() throws IllegalAccessException
    {
        u2cfu2d1 shared = state(entry(1));
        u2bfu1427 first = new u2bdu2bd(shared);
        u2bfu1427 second = new u2bdu2bd(shared);
        // Each mixer is called once on the same object, so shared receives two calls in total.
        first.ˋˈ(null, null);
        second.ˋˈ(null, null);

        u2cfu2d1 own = state(entry(1));
        u2bfu1427 single = new u2bdu2bd(own);
        single.ˋˈ(null, null);
        // After one call, own differs from shared's two-call result, so one call is not the same
        // as two.
        assertFalse(Arrays.equals(values(own), values(shared)));
        single.ˋˈ(null, null);
        // A second call on own matches shared, consistent with both mixers working on the one
        // object they were given.
        assertArrayEquals(values(own), values(shared));
    }

    @Test
    void byteArraysAreNeitherReadNorWritten() throws IllegalAccessException
    {
        byte[] input = {1, 2, 3, 4};
        byte[] output = {5, 6, 7, 8};
        u2cfu2d1 state = state(entry(2));
        u2bfu1427 mixer = new u2bdu2bd(state);
        mixer.ˋˈ(input, output);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, input);
        assertArrayEquals(new byte[] {5, 6, 7, 8}, output);
        // The state still gets exactly the result of a null-array call, so the arrays do not
        // affect mixing.
        assertArrayEquals(mix(entry(2)), values(state));
    }

    @Test
    void nullStateIsStoredAndCallThrows()
    {
        // The constructor accepts null without failing; the NullPointerException comes only from
        // the call.
        u2bfu1427 mixer = new u2bdu2bd(null);
        assertThrows(NullPointerException.class, () -> mixer.ˋˈ(null, null));
    }

    /** Distinct values, one a field, that differ with the seed. */
    private static int[] entry(int seed)
    {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < values.length; i++)
        {
            // The multiplier is odd, so the (i + 1) multiples differ modulo 2^32 and all values
            // stay distinct. For seed 0, i = 0 gives 0x9E3779B9 and i = 1 gives 0x3C6EF372 after
            // overflow.
            values[i] = seed + (i + 1) * 0x9E3779B9;
        }
        return values;
    }

    /** Each field's bits from a where the mask is set and from b where it is clear. */
    private static int[] merge(int[] a, int[] b, int mask)
    {
        int[] merged = new int[FIELDS.length];
        for (int i = 0; i < merged.length; i++)
        {
            // & binds tighter than |. For example, a = 0xFF, b = 0x0F00 and mask = 0xF0 give 0xF0
            // | 0x0F00 = 0x0FF0.
            merged[i] = a[i] & mask | b[i] & ~mask;
        }
        return merged;
    }

    /** Runs one call with null arrays on a state holding the given values, returns the fields. */
    private static int[] mix(int[] values) throws IllegalAccessException
    {
        u2cfu2d1 state = state(values);
        u2bfu1427 mixer = new u2bdu2bd(state);
        mixer.ˋˈ(null, null);
        return values(state);
    }

    private static u2cfu2d1 state(int[] values) throws IllegalAccessException
    {
        u2cfu2d1 state = new u2cfu2d1();
        for (int i = 0; i < FIELDS.length; i++)
        {
            // values must have at least FIELDS.length entries, or the loop throws
            // ArrayIndexOutOfBoundsException.
            FIELDS[i].setInt(state, values[i]);
        }
        return state;
    }

    private static int[] values(u2cfu2d1 state) throws IllegalAccessException
    {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++)
        {
            // The result uses the same sorted order that state reads, so values(state(x)) returns
            // x.
            values[i] = FIELDS[i].getInt(state);
        }
        return values;
    }
}
