/*
 * Turns a Serializable object into a URL-encoded text string and back, using Java object
 * serialization. serialize maps each byte to one ISO-8859-1 character and then URL-encodes the
 * result, and deserialize undoes those two steps in reverse order to get back the exact bytes.
 */
package com.rallevel.dddy.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializeUtil<T> {
    public static <T> String serialize(T obj) throws IOException {
        long start = System.currentTimeMillis();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(obj);

        //获取序列化对象string，表示被序列化的对象  
        String serStr = bo.toString("ISO-8859-1");
        // ISO-8859-1 maps each of the 256 byte values to exactly one character, so the string
        // holds the stream without loss; URL encoding then makes it plain text.
        serStr = URLEncoder.encode(serStr, "UTF-8");
        oo.close();

        bo.close();
        long end = System.currentTimeMillis();
        return serStr;
    }

    //反序列化对象，传入序列化的string对象  
    public static <T> T deserialize(String ser) throws IOException,
            ClassNotFoundException {
        long start = System.currentTimeMillis();
        ser = URLDecoder.decode(ser, "UTF-8");
        // Decoding back through ISO-8859-1 restores the original bytes one for one; any other
        // charset would alter bytes and break the stream header.
        ByteArrayInputStream bi = new ByteArrayInputStream(ser.getBytes("ISO-8859-1"));
        ObjectInputStream oi = new ObjectInputStream(bi);
        Object obj = oi.readObject();
        oi.close();
        bi.close();

        long end = System.currentTimeMillis();
        // The cast is unchecked, so a wrong T fails only later, where the result is used.
        return (T) obj;
    }
}
