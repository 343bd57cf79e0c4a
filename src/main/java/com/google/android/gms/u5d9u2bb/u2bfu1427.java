package com.google.android.gms.u5d9u2bb;

/**
 * A mixing call over a state that the implementation holds; the byte arrays are the call's
 * input and output buffers.
 */
interface u2bfu1427
{

    /**
     * Runs one mixing call.
     */
    void ˋˈ(byte[] input, byte[] output);
}
