/*
 * Shares an output buffer and the count of valid bytes written into it.
 */
package com.pingan.bank.libs.fundverify.util;

abstract class Base64$Coder {
     public byte[] output;
     public int outputLength;
 }
