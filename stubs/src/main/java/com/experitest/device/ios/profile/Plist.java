// Stand-in for the maker's device library: reads property lists (XML or binary "bplist00") into
// maps, lists, strings, numbers, booleans, dates and byte arrays.
package com.experitest.device.ios.profile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Plist {
    private final ByteBuffer buf;
    private int refSize;
    private int offsetSize;
    private long offsetTable;

    private Plist(byte[] data) {
        this.buf = ByteBuffer.wrap(data);
    }

    public static Object parse(byte[] data) throws IOException {
        if (data.length > 8 && new String(data, 0, 8, StandardCharsets.ISO_8859_1).equals("bplist00")) {
            return new Plist(data).binary();
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    return xml((Element) n);
                }
            }
            return null;
        } catch (Exception e) {
            throw new IOException("Not a property list: " + e.getMessage(), e);
        }
    }

    private static Object xml(Element e) throws Exception {
        switch (e.getTagName()) {
        case "dict": {
            Map<String, Object> map = new LinkedHashMap<>();
            String key = null;
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element child = (Element) n;
                    if (child.getTagName().equals("key")) {
                        key = child.getTextContent();
                    } else {
                        map.put(key, xml(child));
                    }
                }
            }
            return map;
        }
        case "array": {
            List<Object> list = new ArrayList<>();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    list.add(xml((Element) n));
                }
            }
            return list;
        }
        case "true":
            return Boolean.TRUE;
        case "false":
            return Boolean.FALSE;
        case "integer":
            return Long.valueOf(e.getTextContent().trim());
        case "real":
            return Double.valueOf(e.getTextContent().trim());
        case "date": {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(e.getTextContent().trim());
        }
        case "data":
            return Base64.getMimeDecoder().decode(e.getTextContent().trim());
        default:
            return e.getTextContent();
        }
    }

    private Object binary() throws IOException {
        int end = buf.limit();
        offsetSize = buf.get(end - 26) & 0xff;
        refSize = buf.get(end - 25) & 0xff;
        long top = buf.getLong(end - 16);
        offsetTable = buf.getLong(end - 8);
        return object((int) top);
    }

    private Object object(int index) throws IOException {
        int pos = (int) uint((int) (offsetTable + (long) index * offsetSize), offsetSize);
        int marker = buf.get(pos) & 0xff;
        int type = marker >> 4;
        int info = marker & 0x0f;
        if (type == 0x0) {
            return info == 0x9 ? Boolean.TRUE : info == 0x8 ? Boolean.FALSE : null;
        }
        if (type == 0x1) {
            return uint(pos + 1, 1 << info);
        }
        if (type == 0x2) {
            return info == 2 ? (double) buf.getFloat(pos + 1) : buf.getDouble(pos + 1);
        }
        if (type == 0x3) {
            return new Date((long) ((buf.getDouble(pos + 1) + 978307200d) * 1000));
        }
        int start = pos + 1;
        int length = info;
        if (info == 0xf) {
            int intInfo = buf.get(pos + 1) & 0x0f;
            length = (int) uint(pos + 2, 1 << intInfo);
            start = pos + 2 + (1 << intInfo);
        }
        switch (type) {
        case 0x4: {
            byte[] data = new byte[length];
            buf.position(start);
            buf.get(data);
            return data;
        }
        case 0x5:
            return new String(buf.array(), start, length, StandardCharsets.US_ASCII);
        case 0x6:
            return new String(buf.array(), start, length * 2, StandardCharsets.UTF_16BE);
        case 0x8:
            return uint(pos + 1, info + 1);
        case 0xA: {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                list.add(object((int) uint(start + i * refSize, refSize)));
            }
            return list;
        }
        case 0xD: {
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < length; i++) {
                Object key = object((int) uint(start + i * refSize, refSize));
                map.put(String.valueOf(key), object((int) uint(start + (length + i) * refSize, refSize)));
            }
            return map;
        }
        default:
            throw new IOException("Unknown property list object 0x" + Integer.toHexString(marker));
        }
    }

    private long uint(int pos, int size) {
        long v = 0;
        for (int i = 0; i < size; i++) {
            v = (v << 8) | (buf.get(pos + i) & 0xff);
        }
        return v;
    }
}
