/*
 * Tests parsing of absolute http and https addresses into scheme, host, port, path, query and
 * fragment, the defaults used when the port or path is missing, bracketed IPv6 hosts, and
 * resolution of relative references against a base address. The second test lists addresses that
 * parse must reject with HttpException, including a relative reference that climbs above the root.
 */
package com.sap.xscript.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** HTTP addresses: HttpAddress parse and format. */
public class HttpAddressTest {
    @Test
    public void parsesAndFormatsAddresses() {
        HttpAddress address = HttpAddress.parse("https://host.example:8443/odata/Items?$top=1#f");
        assertEquals("https", address.getScheme());
        assertEquals("host.example", address.getHost());
        assertEquals(8443, address.getPort());
        assertEquals("/odata/Items", address.getPath());
        // The query and fragment keep their leading "?" and "#", and toString joins the parts back
        // into exactly the input.
        assertEquals("?$top=1", address.getQuery());
        assertEquals("#f", address.getFragment());
        assertEquals("https://host.example:8443", address.schemeAndAuthority());
        assertEquals("https://host.example:8443/odata/Items?$top=1#f", address.toString());

        // With no port given, http uses 80 (and https uses 443, as with the IPv6 host below); an
        // empty path becomes "/".
        assertEquals(80, HttpAddress.parse("http://h").getPort());
        assertEquals("/", HttpAddress.parse("http://h").getPath());
        HttpAddress ipv6 = HttpAddress.parse("https://[::1]/x");
        assertEquals("[::1]", ipv6.getHost());
        assertEquals(443, ipv6.getPort());
        assertTrue(HttpAddress.isRelative("a/b"));

        HttpAddress base = HttpAddress.parse("http://h/a/b/");
        // Against "/a/b/", ".." moves up from b to "/a/", so "../c" resolves to "/a/c", and the
        // query is kept.
        assertEquals("http://h/a/c?x=1", HttpAddress.parse("../c?x=1", false).relativeTo(base).toString());
        assertEquals("http://h/root", HttpAddress.parse("/root", false).relativeTo(base).toString());
        assertEquals("http://h/a/b/d", HttpAddress.parse("d", false).relativeTo(base).toString());
    }

    @Test
    public void rejectsBadAddresses() {
        // In order: no scheme, a scheme other than http or https, a port that is not a number, and
        // an empty host.
        for (String url : new String[] {"host/path", "ftp://h/", "http://h:x/", "http://:80/"}) {
            try {
                HttpAddress.parse(url);
                fail(url);
            } catch (HttpException expected) {
            }
        }
        try {
            // Three ".." steps from "/a/" go above the root, and this throws instead of stopping
            // at "/".
            HttpAddress.parse("../../../x", false).relativeTo(HttpAddress.parse("http://h/a/"));
            fail();
        } catch (HttpException expected) {
        }
    }
}
