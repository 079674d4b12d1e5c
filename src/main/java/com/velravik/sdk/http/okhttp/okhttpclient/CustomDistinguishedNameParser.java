/*
 * Breaks the stored name into type/value pairs on each lookup and returns the first value whose
 * type matches without regard to case. Parsing follows quotes, backslash escapes and two-digit hex
 * escapes, and a value ends at an unquoted comma, semicolon or plus.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import java.util.ArrayList;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * Reads attribute values out of an X.500 distinguished name in its RFC 2253 form.
 */
class CustomDistinguishedNameParser {
    private final String dn;

    CustomDistinguishedNameParser(X500Principal principal) {
        // The name is turned to its RFC 2253 text once, here; every lookup parses this string.
        this.dn = principal.getName(X500Principal.RFC2253);
    }

    /**
     * The value of the first (most specific) attribute of type {@code attributeType}, or null.
     */
    String findMostSpecific(String attributeType) {
        // Reparses dn on every call; no pairs are cached. For "CN=a\,b,O=x", looking up "cn"
        // returns "a,b".
        for (String[] pair : parse()) {
            if (pair[0].equalsIgnoreCase(attributeType)) {
                return pair[1];
            }
        }
        return null;
    }

    private List<String[]> parse() {
        List<String[]> pairs = new ArrayList<>();
        int pos = 0;
        int length = dn.length();
        while (pos < length) {
            int eq = dn.indexOf('=', pos);
            // With no '=' left, any trailing text is dropped rather than kept as a pair.
            if (eq < 0) {
                break;
            }
            String type = dn.substring(pos, eq).trim();
            StringBuilder value = new StringBuilder();
            int i = eq + 1;
            boolean quoted = i < length && dn.charAt(i) == '"';
            if (quoted) {
                i++;
            }
            for (; i < length; i++) {
                char c = dn.charAt(i);
                // A backslash as the last character is not an escape; it falls through and is kept
                // literally.
                if (c == '\\' && i + 1 < length) {
                    i++;
                    char next = dn.charAt(i);
                    // Two hex digits form one char, so "\2C" adds ','; any other escaped char is
                    // added as itself.
                    if (isHex(next) && i + 1 < length && isHex(dn.charAt(i + 1))) {
                        value.append((char) Integer.parseInt(dn.substring(i, i + 2), 16));
                        i++;
                    } else {
                        value.append(next);
                    }
                } else if (quoted && c == '"') {
                    // A closing quote only turns quoting off; characters after it are still
                    // appended until an unquoted separator.
                    quoted = false;
                } else if (!quoted && (c == ',' || c == ';' || c == '+')) {
                    break;
                } else {
                    value.append(c);
                }
            }
            // Trimming drops surrounding spaces, so "CN= a ,O=b" gives "a" for CN.
            pairs.add(new String[]{type, value.toString().trim()});
            // Skips the separator; when the inner loop ran to the end, pos passes length and the
            // outer loop stops.
            pos = i + 1;
        }
        return pairs;
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
