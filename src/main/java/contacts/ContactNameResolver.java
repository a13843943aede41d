/*
 * Both directions use the JDK's URL coder with UTF-8, which every Java platform must support, so
 * the AssertionError branches only answer the checked exception.
 */
package contacts;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Client identities of the phone service name the party by its code and display name, "<code>_<URL-encoded name>"
 * (prefixed "client:" when Twilio reports a caller). resolve builds the identity to call; resolveName reads the
 * display name back out of a caller's identity, or gives null when it holds none.
 */
public final class ContactNameResolver {
    public static final ContactNameResolver instance = new ContactNameResolver();

    private ContactNameResolver() {
    }

    public String resolve(String toId, String name) {
        // An empty code gives null without looking at the name.
        if (toId.isEmpty()) {
            return null;
        }
        try {
            // Example: code 12 and name "a b" give 12_a+b, because URLEncoder writes a space as a
            // plus.
            return toId + "_" + URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static String resolveName(String from) {
        String identity = from.startsWith("client:") ? from.substring("client:".length()) : from;
        int separator = identity.indexOf('_');
        // The first underscore splits, so "client:12_a+b" gives "a b". No underscore, or one at
        // the very end, gives null.
        if (separator < 0 || separator == identity.length() - 1) {
            return null;
        }
        try {
            return URLDecoder.decode(identity.substring(separator + 1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
