/*
 * Turns %xx and %uxxxx escapes back into chars by scanning for the next '%' and copying the text
 * between escapes unchanged; for example, "a%41%u0042" becomes "aAB".
 */
package com.pingan.bank.libs.fundverify.util;

/**
 * <p>
 * Simple utility class for unescaping %xx and %uxxxx sequences
 * </p>
 *
 */
public class EscapeUtil
{
	public static String unescape(String s) {

	    if(s == null)
	      return null;
	    StringBuffer sbuf = new StringBuffer();
	    sbuf.ensureCapacity(s.length());

	    int i = 0;
	    int len = s.length();
	    while (i < len) {
	      int ch = s.indexOf("%",i);
	      // An input that ends in '%', has too few digits after it, or has non-hex digits makes
	      // charAt, substring or parseInt throw.
	      if (ch == i) {//%
		ch++;
		if (s.charAt(ch) == 'u') {
		  sbuf.append((char)Integer.parseInt(s.substring(ch+1,ch+5),16));
		  i = ch+5;
		}else if(s.charAt(ch) == ' ' || s.charAt(ch) == ';'){
		  sbuf.append(s.substring(i,ch));
		  i = ch;
		}else {
		  sbuf.append((char)Integer.parseInt(s.substring(ch,ch+2),16));
		  i = ch+2;
		}
	      }else if(ch == -1){
		sbuf.append(s.substring(i));
		i = len;
	      }else {
		sbuf.append(s.substring(i,ch));
		i = ch;
      }
    }
	    return sbuf.toString ();
  }

}
