/*
 * Turns small integer codes into text: opcodes 1 to 6 into frame names, and error codes 1 to 6
 * into user-facing messages. It also wraps a few Bouncy Castle ASN.1 and provider calls.
 * opcodeName and errorMessage throw a NullPointerException for codes outside their range, while
 * opcodeToString returns text instead, so callers choose a variant by whether an unknown code
 * should fail.
 */
package app.codes;

import scanner.ScanVibrator;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class MessageLookup {

    public static String opcodeName(int opcode) {
        if (opcode == 1) {
            return "CONTINUOUS";
        }
        if (opcode == 2) {
            return "TEXT";
        }
        if (opcode == 3) {
            return "BINARY";
        }
        if (opcode == 4) {
            return "PING";
        }
        if (opcode == 5) {
            return "PONG";
        }
        if (opcode == 6) {
            return "CLOSING";
        }
        // unknown opcodes fail with a NullPointerException
        throw null;
    }

    /**
     * Returns what ScanVibrator.idsUpTo gives for the bound 3, with no change.
     */
    public static int[] defaultIds() {
        return ScanVibrator.idsUpTo(3);
    }

    /**
     * Codes 1 to 5 are tested for equality. Any other value that is not 6 reaches the throw, so
     * only 6 gets to the last return.
     */
    public static String errorMessage(int error) {
        if (error == 1) {
            return "Current Android version is not supported. SDK requires newer version of Android.";
        }
        if (error == 2) {
            return "Device does not have camera.";
        }
        if (error == 3) {
            return "Device is blacklisted.";
        }
        if (error == 4) {
            return "Entered license is invalid.";
        }
        if (error == 5) {
            return "Entered license does not allow using SDK outside of default provided activities.";
        }
        if (error != 6) {
            throw null;
        }
        return "Device CPU has incompatible architecture.";
    }

    public static void addAlgorithmForOid(StringBuilder builder, ASN1ObjectIdentifier identifier,
            ConfigurableProvider provider, String className) {
        // The identifier's text is added after whatever the caller's builder already holds, and
        // that combined text becomes the provider key. The builder keeps the appended identifier
        // after the call.
        builder.append(identifier);
        provider.addAlgorithm(builder.toString(), className);
    }

    public static String appendTagNo(ASN1TaggedObject object, StringBuilder builder) {
        // Adds the tag number in decimal, so tag 3 after "tag:" gives "tag:3".
        builder.append(object.getTagNo());
        return builder.toString();
    }

    public static ASN1ObjectIdentifier internOid(String oid) {
        // A malformed OID string makes the constructor throw before intern runs. Interning lets
        // equal identifiers share one instance.
        return new ASN1ObjectIdentifier(oid).intern();
    }

    // Like opcodeName, but unknown opcodes give the text "null"
    public static String opcodeToString(int opcode) {
        if (opcode == 1) {
            return "CONTINUOUS";
        }
        if (opcode == 2) {
            return "TEXT";
        }
        if (opcode == 3) {
            return "BINARY";
        }
        if (opcode == 4) {
            return "PING";
        }
        if (opcode == 5) {
            return "PONG";
        }
        if (opcode == 6) {
            return "CLOSING";
        }
        return "null";
    }
}
