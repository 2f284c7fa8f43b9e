package com.pingan.bank.libs.fundverify.util;

/**
 * This class implements Base64 character decoding.
 */
public class Base64 {

    /**
     * This class is not intended to be instantiated.
     */
    private Base64() {}

    /** Converts the specified Base64 encoded string to a byte array. */
    public static byte[] decode(String encoded) {
        final byte[] in = encoded.getBytes();
        int length = in.length;
        // The buffer holds 3 bytes per 4 input chars, e.g. 8 chars give 6 bytes; padding and
        // skipped chars make the real length shorter.
        final Base64$Decoder decoder = new Base64$Decoder(new byte[length * 3/4]);
        if (!decoder.process(in, length)) {
            throw new IllegalArgumentException("bad base-64");
        }
        // The buffer is returned as is only when decoding filled it exactly, otherwise a trimmed
        // copy is made.
        if (decoder.outputLength == decoder.output.length) {
            return decoder.output;
        }
        byte[] result = new byte[decoder.outputLength];
        System.arraycopy(decoder.output, 0, result, 0, decoder.outputLength);
        return result;
    }

}
