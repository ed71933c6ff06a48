/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters.
 */
package com.rallevel.dddy.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String source)
	        throws UnsupportedEncodingException, NoSuchAlgorithmException {
	    byte[] input = source.getBytes("UTF-8");
	    MessageDigest md5 = MessageDigest.getInstance("MD5");
	    byte[] output = md5.digest(input);
	    StringBuilder sb = new StringBuilder(output.length * 2);
	    for(byte b : output){
	    	// Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"); values under 16
	    	// get a leading zero so 0x0A becomes "0a", keeping two characters per byte.
	    	if((b & 0xFF) < 0x10) sb.append("0");
	        sb.append(Integer.toHexString(b & 0xFF));
	    }
	    return sb.toString();
	}
	
}
