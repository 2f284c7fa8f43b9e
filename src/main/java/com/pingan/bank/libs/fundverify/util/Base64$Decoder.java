/*
 * Decodes Base64 text bytes into the output array given at construction, tracking progress through
 * each group of four characters with a small state machine. process takes whole groups in a fast
 * loop, falls back to one character at a time for skipped characters and '=' padding, and finally
 * flushes any unfinished group. On success it stores the state and outputLength; on error it sets
 * state 6 and returns false. The caller must size output to fit, as Base64.decode does with
 * length*3/4.
 */
package com.pingan.bank.libs.fundverify.util;

/**
  * Base64 decoding converts four chars into three bytes, depending on the number
  * of chars that are valid Base64 characters.
  */
 class Base64$Decoder extends Base64$Coder {

     // -1 marks a character that is skipped, -2 marks the '=' padding
     private final static int[] decodeTable = {
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,62,-1,-1,-1,63,
         52,53,54,55,56,57,58,59,60,61,-1,-1,-1,-2,-1,-1,
         -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,10,11,12,13,14,
         15,16,17,18,19,20,21,22,23,24,25,-1,-1,-1,-1,-1,
         -1,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,
         41,42,43,44,45,46,47,48,49,50,51,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
         -1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,
     };

     /**
      * States 0 to 3 count the characters held in the current group. State 4 means '=' came after
      * two characters and a second '=' is needed. State 5 means padding closed the group and only
      * skipped characters may follow. State 6 is a lasting error.
      */
     private int state; // state number (0 to 6)
     private final int[] table;

     public Base64$Decoder(byte[] output) {
         this.output = output;
         table = decodeTable;
         state = 0;
     }

     /**
      * Decodes the given input bytes.
      */
     public final boolean process(byte[] input, int len) {
         int state = this.state;
         // Once an error is recorded, every later call fails immediately.
         if (state == 6) return false;

         int index = 0;
         byte[] output = this.output;
         int value = 0;
         int op = 0;

         final int[] table = this.table;

         while (index < len) {

             // At the start of a group of four chars, decode whole groups
             // directly as long as they contain only valid characters.
             if (state == 0) {
                 while (index + 4 <= len) {
                     value = table[input[index] & 0xff] << 18
                             | table[input[index + 1] & 0xff] << 12
                             | table[input[index + 2] & 0xff] << 6
                             | table[input[index + 3] & 0xff];
                     // A -1 or -2 entry stays negative after the shift, and the OR keeps the sign
                     // bit. A negative value therefore means the group holds a skipped character
                     // or padding and must go through the slow path.
                     if (value < 0) {
                         break;
                     }

                     // Bytes are written high first: the values 1, 2, 3 and 4 give 0x420C4, which
                     // is written as 0x04, 0x20, 0xC4.
                     output[op + 2] = (byte) value;
                     output[op + 1] = (byte) (value >> 8);
                     output[op + 0] = (byte) (value >> 16);
                     op += 3;
                     index += 4;
                 }
                 if (index >= len) {
                     break;
                 }
             }

             // The slow path reads one character; a -1 entry is skipped in every state and leaves
             // the state unchanged.
             int v = table[input[index++] & 0xff];

             switch (state) {
                 case 0:
                     if (v >= 0) {
                         value = v;
                         state++;
                     } else if (v != -1) {
                         this.state = 6;
                         return false;
                     }
                     break;
                 case 1:
                     if (v >= 0) {
                         value = value << 6 | v;
                         state++;
                     } else if (v != -1) {
                         this.state = 6;
                         return false;
                     }
                     break;
                 case 2:
                     if (v >= 0) {
                         value = value << 6 | v;
                         state++;
                     } else if (v == -2) {
                         // padding after two chars: one output byte
                         output[op++] = (byte) (value >> 4);
                         // Twelve bits are held here, so value >> 4 keeps the top eight bits as
                         // the single byte.
                         state = 4;
                     } else if (v != -1) {
                         this.state = 6;
                         return false;
                     }
                     break;
                 case 3:
                     if (v >= 0) {
                         value = value << 6 | v;
                         output[op + 2] = (byte) value;
                         output[op + 1] = (byte) (value >> 8);
                         output[op + 0] = (byte) (value >> 16);
                         op += 3;
                         state = 0;
                     } else if (v == -2) {
                         // padding after three chars: two output bytes
                         output[op + 1] = (byte) (value >> 2);
                         // Eighteen bits are held here; >> 10 and >> 2 give the two bytes, and the
                         // two lowest bits are dropped.
                         output[op + 0] = (byte) (value >> 10);
                         op += 2;
                         state = 5;
                     } else if (v != -1) {
                         this.state = 6;
                         return false;
                     }
                     break;
                 case 4:
                     if (v == -2) {
                         state++;
                     } else if (v != -1) {
                         this.state = 6;
                         return false;
                     }
                     break;
                 case 5:
                     if (v != -1) {
                         this.state = 6;
                         return false;
                     }
                     break;
             }
         }

         // Flush an unfinished group at the end of the input.
         switch (state) {
             // A single leftover character cannot form a byte, so the input fails.
             case 1:
                 this.state = 6;
                 return false;
             case 2:
                 // Without padding, two or three leftover characters still give one or two bytes,
                 // so unpadded input is accepted.
                 output[op++] = (byte) (value >> 4);
                 break;
             case 3:
                 output[op++] = (byte) (value >> 10);
                 output[op++] = (byte) (value >> 2);
                 break;
             // A single '=' where two are needed fails.
             case 4:
                 this.state = 6;
                 return false;
         }

         // Write the decoder state and output length.
         this.state = state;
         // decode copies out only this many bytes when the count is smaller than the buffer.
         outputLength = op;

         return true;
     }
 }
