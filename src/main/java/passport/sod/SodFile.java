/*
 * Parses and writes a CMS ContentInfo whose content is SignedData, and keeps the decoded
 * SignedData for certificate lookup and printing. readFrom checks each layer of the structure
 * before storing the result in signedData. The constructor relies on that field already being set
 * and requires at least one signer info. writeTo rebuilds the same wrapper with the same OID and
 * tag that readFrom checks. equals and hashCode both work on the encoded bytes, which keeps them
 * consistent.
 */
package passport.sod;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DLSequence;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.x509.Certificate;

import passport.CryptoUtil;

public class SodFile extends ElementaryFile {
    /**
     * Logger.getLogger returns the same instance for the same name, so this is the same logger as
     * PassportLog.logger.
     */
    public static final Logger logger = Logger.getLogger("org.jmrtd");

    /**
     * Transient, so Java serialization does not keep it; readFrom fills it.
     */
    public transient SignedData signedData;

    public SodFile(InputStream response) {
        super(119, response);

        // signedData must already be set while the superclass constructor runs, or this line
        // throws NullPointerException.
        ASN1Set signerInfos = signedData.getSignerInfos();
        if (signerInfos == null || signerInfos.size() <= 0) {
            throw new IllegalArgumentException("No signer info in signed data");
        }

        // Extra signers are only logged; only the first one is parsed below.
        if (signerInfos.size() > 1) {
            PassportLog.logger.warning("Found " + signerInfos.size() + " signerInfos");
        }
        SignerInfo.getInstance(signerInfos.getObjectAt(0));            // Throws away the signer info :(
    }

    @Override
    public void readFrom(InputStream inputStream) throws IOException {
        /* Read the content info */
        ASN1InputStream asn1In = new ASN1InputStream(inputStream);
        ASN1Primitive contentInfoObject = asn1In.readObject();
        ASN1Sequence contentInfo = (ASN1Sequence) contentInfoObject;
        // A ContentInfo holds exactly a content type and the content, so a sequence of any other
        // size is rejected.
        if (contentInfo.size() != 2) {
            throw new IOException("Was expecting a DER sequence of length 2, found a DER sequence of length " + contentInfo.size());
        }
        /* First, the content type */
        ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) contentInfo.getObjectAt(0);
        String oidString = oid.getId();
        if (!"1.2.840.113549.1.7.2".equals(oidString)) {
            throw new IOException("Was expecting signed-data content type OID (1.2.840.113549.1.7.2), found " + oidString);
        }

        /* Second, the signed data */
        ASN1Encodable taggedObject = contentInfo.getObjectAt(1);
        if (!(taggedObject instanceof ASN1TaggedObject)) {
            throw new IOException("Was expecting an ASN1TaggedObject, found " + taggedObject.getClass().getCanonicalName());
        }
        ASN1TaggedObject signedDataObject = (ASN1TaggedObject) taggedObject;
        int tagNo = signedDataObject.getTagNo();
        // The signed data must sit under context tag 0; any other tag is rejected.
        if (tagNo != 0) {
            throw new IOException("Was expecting tag 0, found " + tagNo);
        }

        ASN1Primitive signedDataObj = signedDataObject.getObject();
        if (!(signedDataObj instanceof ASN1Sequence)) {
            throw new IOException("Was expecting an ASN.1 sequence as content");
        }
        // This field is set only after every check passes, so a failed read leaves the previous
        // value.
        signedData = SignedData.getInstance(signedDataObj);
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        ASN1EncodableVector contentInfo = new ASN1EncodableVector();
        contentInfo.add(new ASN1ObjectIdentifier("1.2.840.113549.1.7.2"));
        // Uses the signed-data OID and tag 0, the same values readFrom accepts, so the written
        // bytes can be read back.
        contentInfo.add(new DERTaggedObject(0, signedData));
        ASN1Sequence sequence = new DLSequence(contentInfo);
        byte[] sodBytes = sequence.getEncoded(ASN1Encoding.DER);
        outputStream.write(sodBytes);
    }

    @Override
    public boolean equals(final Object other) {
        if (other == null) return false;
        if (other == this) return true;
        // Requires the exact class, so an instance of a subclass is never equal to a SodFile here.
        if (!other.getClass().equals(SodFile.class)) return false;
        return Arrays.equals(getEncoded(), ((SodFile) other).getEncoded());
    }

    @Override
    public int hashCode() {
        // Uses the same encoded bytes that equals compares, so equal files share a hash; an array
        // hash of h gives 11 * h + 111.
        return 11 * Arrays.hashCode(getEncoded()) + 111;
    }

    /**
     * Returns the document signing certificates in this SOd file.
     *
     * @return a list of certificates (possibly empty)
     */
    public List<X509Certificate> getCertificates() {
        ASN1Set certificates = signedData.getCertificates();
        // A missing certificate set counts as zero and gives an empty list rather than null.
        int certificateCount = certificates == null ? 0 : certificates.size();
        List<X509Certificate> documentSigningCertificates = new ArrayList<>(certificateCount);
        if (certificateCount > 0) {
            for (int i = 0; i < certificateCount; i++) {
                try {
                    // Each entry is re-encoded as DER and parsed by the X.509 factory of
                    // CryptoUtil.PROVIDER. If one fails, it is logged and skipped, so the list can
                    // be shorter than the set.
                    Certificate bcCert = Certificate.getInstance(certificates.getObjectAt(i));
                    byte[] certBytes = bcCert.getEncoded(ASN1Encoding.DER);
                    CertificateFactory certFactory = CertificateFactory.getInstance("X.509", CryptoUtil.PROVIDER);
                    X509Certificate javaxCert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(certBytes));
                    documentSigningCertificates.add(javaxCert);
                } catch (Exception e) {
                    PassportLog.logger.log(Level.WARNING, "Exception in decoding certificate", e);
                }
            }
        }
        return documentSigningCertificates;
    }

    @Override
    public String toString() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("SODFile ");
            List<X509Certificate> certificates = getCertificates();
            for (X509Certificate certificate : certificates) {
                // Each issuer name is followed by ", ", so a non-empty result ends with that
                // separator.
                String x500name = certificate.getIssuerX500Principal().getName();
                builder.append(x500name);
                builder.append(", ");
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure while building the text is logged, and the bare label is returned
            // instead.
            logger.log(Level.WARNING, "Unexpected exception", e);
        }
        return "SODFile";
    }
}
