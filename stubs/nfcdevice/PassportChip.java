// Stand-in for a passport's contactless chip and the phone's NFC controller (devices): a card that answers the
// ISO 7816 commands reaching android.nfc.tech.IsoDep for a passport made from the MRZ text (two lines of 44) and
// the face image (JPEG or JPEG 2000) the person gives. It holds EF.COM, DG1, DG2, DG14 and an EF.SOD signed by
// its own document signer, has no EF.CardAccess (so no PACE), opens its files only after BAC and then answers
// under 3DES secure messaging (ICAO 9303 part 11).
package nfcdevice;

import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ISO7816;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jmrtd.Util;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.LDSFile;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public final class PassportChip {

    private static final byte[] APPLET_ID = {(byte) 0xA0, 0, 0, 2, 0x47, 0x10, 1};

    private final Map<Integer, byte[]> files = new HashMap<>();
    private final SecretKey kEnc;
    private final SecretKey kMac;
    private final SecureRandom random = new SecureRandom();
    private boolean appletSelected;
    private byte[] selected;
    private byte[] rndIC;
    private SecretKey ksEnc;
    private SecretKey ksMac;
    private long ssc;

    public PassportChip(String mrz, byte[] faceImage) throws GeneralSecurityException, IOException {
        MRZInfo info = new MRZInfo(mrz);
        BufferedImage face = ImageIO.read(new ByteArrayInputStream(faceImage));
        boolean jpeg2000 = faceImage[0] == 0 || faceImage[0] == (byte) 0xFF && faceImage[1] == 0x4F;
        FaceImageInfo faceInfo = new FaceImageInfo(info.getGender(), FaceImageInfo.EyeColor.UNSPECIFIED, 0,
                FaceImageInfo.HAIR_COLOR_UNSPECIFIED, 0, new int[3], new int[3], FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL,
                FaceImageInfo.IMAGE_COLOR_SPACE_RGB24, FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0,
                new FaceImageInfo.FeaturePoint[0], face == null ? 0 : face.getWidth(), face == null ? 0 : face.getHeight(),
                new ByteArrayInputStream(faceImage), faceImage.length,
                jpeg2000 ? FaceImageInfo.IMAGE_DATA_TYPE_JPEG2000 : FaceImageInfo.IMAGE_DATA_TYPE_JPEG);

        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        byte[] dg1 = new DG1File(info).getEncoded();
        byte[] dg2 = new DG2File(Collections.singletonList(new FaceInfo(Collections.singletonList(faceInfo)))).getEncoded();
        byte[] dg14 = new DG14File(Collections.singletonList(
                new ChipAuthenticationPublicKeyInfo(generator.generateKeyPair().getPublic()))).getEncoded();
        Map<Integer, byte[]> hashes = new HashMap<>();
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        hashes.put(1, sha256.digest(dg1));
        hashes.put(2, sha256.digest(dg2));
        hashes.put(14, sha256.digest(dg14));
        KeyPair signer = generator.generateKeyPair();
        files.put(0x011E, new COMFile("1.7", "4.0.0",
                new int[]{LDSFile.EF_DG1_TAG, LDSFile.EF_DG2_TAG, LDSFile.EF_DG14_TAG}).getEncoded());
        files.put(0x0101, dg1);
        files.put(0x0102, dg2);
        files.put(0x010E, dg14);
        files.put(0x011D, new SODFile("SHA-256", "SHA256withECDSA", hashes, signer.getPrivate(),
                documentSigner(signer, info.getIssuingState())).getEncoded());

        byte[] seed = Util.computeKeySeed(info.getDocumentNumber(), info.getDateOfBirth(), info.getDateOfExpiry(), "SHA-1", true);
        kEnc = Util.deriveKey(seed, Util.ENC_MODE);
        kMac = Util.deriveKey(seed, Util.MAC_MODE);
    }

    /** A tag of this chip, lying on the phone: IsoDep's calls reach the chip through the tag's service. */
    public Tag tag() {
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "transceive":
                            return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, transceive((byte[]) args[1]));
                        case "getMaxTransceiveLength":
                            // This is a fixed 261 here, where Android's own tag service reports
                            // the limit of the phone's NFC controller.
                            return 261;
                        case "isPresent":
                        case "isTagUpToDate":
                            return true;
                        default:
                            Class<?> type = method.getReturnType();
                            // Every other call, connect among them, answers 0, false or null.
                            // Android's IsoDep takes 0 from connect as success, so the tag
                            // connects without any controller behind it.
                            return type == int.class ? 0 : type == boolean.class ? (Object) false : null;
                    }
                });
        return new Tag(new byte[]{8, 1, 2, 3}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 1, 0L, service);
    }

    /** Answers one command APDU. */
    public synchronized byte[] transceive(byte[] bytes) throws GeneralSecurityException {
        CommandAPDU command = new CommandAPDU(bytes);
        if ((command.getCLA() & 0x0C) != 0x0C) {
            // a plain command ends the secure session
            ksEnc = null;
            return process(command.getINS(), command.getP1(), command.getP2(), command.getData(), command.getNe());
        }
        if (ksEnc == null) {
            return status(ISO7816.SW_SM_DATA_OBJECTS_INCORRECT);
        }
        ssc++;
        Map<Integer, byte[]> objects = new HashMap<>();
        ByteArrayOutputStream macInput = new ByteArrayOutputStream();
        macInput.write(counter(), 0, 8);
        macInput.write(Util.pad(Arrays.copyOf(bytes, 4), 8), 0, 8);
        byte[] data = command.getData();
        for (int i = 0; i < data.length; ) {
            int tag = data[i] & 0xFF;
            int start = i;
            int length = data[++i] & 0xFF;
            if (length == 0x81) {
                length = data[++i] & 0xFF;
            } else if (length == 0x82) {
                length = ((data[++i] & 0xFF) << 8) | (data[++i] & 0xFF);
            }
            i++;
            objects.put(tag, Arrays.copyOfRange(data, i, i + length));
            if (tag != 0x8E) {
                macInput.write(data, start, i + length - start);
            }
            i += length;
        }
        if (!Arrays.equals(mac(ksMac, macInput.toByteArray()), objects.get(0x8E))) {
            ksEnc = null;
            return status(ISO7816.SW_SM_DATA_OBJECTS_INCORRECT);
        }
        byte[] cryptogram = objects.get(0x87);
        byte[] plain = cryptogram == null ? new byte[0]
                : Util.unpad(crypt(Cipher.DECRYPT_MODE, ksEnc, Arrays.copyOfRange(cryptogram, 1, cryptogram.length)));
        byte[] le = objects.get(0x97);
        // Only a one-byte DO97 is read, with 0 standing for 256. A two-byte Le, which a reader
        // asking for extended length sends, is taken from its first byte alone.
        int ne = le == null ? 0 : le[0] == 0 ? 256 : le[0] & 0xFF;
        return wrap(process(command.getINS(), command.getP1(), command.getP2(), plain, ne));
    }

    private byte[] process(int ins, int p1, int p2, byte[] data, int ne) throws GeneralSecurityException {
        switch (ins) {
            case 0xA4: // SELECT
                if (p1 == 0x04) {
                    appletSelected = Arrays.equals(data, APPLET_ID);
                    selected = null;
                    return status(appletSelected ? ISO7816.SW_NO_ERROR : ISO7816.SW_FILE_NOT_FOUND);
                }
                byte[] file = appletSelected && data.length == 2 ? files.get(((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) : null;
                if (file == null) {
                    return status(ISO7816.SW_FILE_NOT_FOUND);
                }
                if (ksEnc == null) {
                    return status(ISO7816.SW_SECURITY_STATUS_NOT_SATISFIED);
                }
                selected = file;
                return status(ISO7816.SW_NO_ERROR);
            case 0xB0: // READ BINARY
                // P1 with its top bit set is what ICAO 9303 lets a reader use to name a short EF
                // identifier. Here it is read as the high byte of the offset, not as a file
                // identifier.
                int offset = (p1 << 8) | p2;
                if (selected == null || offset > selected.length) {
                    return status(selected == null ? ISO7816.SW_COMMAND_NOT_ALLOWED : ISO7816.SW_WRONG_P1P2);
                }
                return concat(Arrays.copyOfRange(selected, offset, Math.min(selected.length, offset + ne)), status(ISO7816.SW_NO_ERROR));
            case 0x84: // GET CHALLENGE
                rndIC = new byte[8];
                random.nextBytes(rndIC);
                return concat(rndIC, status(ISO7816.SW_NO_ERROR));
            case 0x82: // EXTERNAL AUTHENTICATE: BAC's mutual authentication
                return mutualAuthenticate(data);
            // Any other instruction gets 6D00. That includes the odd READ BINARY (B1), which reads
            // offsets past 32767, and MSE (22), which starts Chip Authentication with the DG14 key
            // on a real chip.
            default:
                return status(ISO7816.SW_INS_NOT_SUPPORTED);
        }
    }

    private byte[] mutualAuthenticate(byte[] data) throws GeneralSecurityException {
        if (rndIC == null || data.length != 40) {
            return status(ISO7816.SW_CONDITIONS_NOT_SATISFIED);
        }
        byte[] eIFD = Arrays.copyOf(data, 32);
        byte[] plain = Arrays.equals(mac(kMac, eIFD), Arrays.copyOfRange(data, 32, 40)) ? crypt(Cipher.DECRYPT_MODE, kEnc, eIFD) : null;
        if (plain == null || !Arrays.equals(Arrays.copyOfRange(plain, 8, 16), rndIC)) {
            return status(0x6300);
        }
        byte[] kIC = new byte[16];
        random.nextBytes(kIC);
        byte[] eIC = crypt(Cipher.ENCRYPT_MODE, kEnc, concat(rndIC, Arrays.copyOf(plain, 8), kIC));
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) {
            seed[i] = (byte) (plain[16 + i] ^ kIC[i]);
        }
        ksEnc = Util.deriveKey(seed, Util.ENC_MODE);
        ksMac = Util.deriveKey(seed, Util.MAC_MODE);
        ssc = ByteBuffer.wrap(concat(Arrays.copyOfRange(rndIC, 4, 8), Arrays.copyOfRange(plain, 4, 8))).getLong();
        rndIC = null;
        return concat(eIC, mac(kMac, eIC), status(ISO7816.SW_NO_ERROR));
    }

    /** The response under secure messaging: DO87 (the encrypted data), DO99 (the status) and DO8E (the MAC). */
    private byte[] wrap(byte[] response) throws GeneralSecurityException {
        ssc++;
        byte[] sw = Arrays.copyOfRange(response, response.length - 2, response.length);
        byte[] do87 = new byte[0];
        if (response.length > 2) {
            byte[] value = concat(new byte[]{1}, crypt(Cipher.ENCRYPT_MODE, ksEnc, Util.pad(Arrays.copyOf(response, response.length - 2), 8)));
            byte[] length = value.length < 0x80 ? new byte[]{(byte) value.length}
                    : value.length < 0x100 ? new byte[]{(byte) 0x81, (byte) value.length}
                    : new byte[]{(byte) 0x82, (byte) (value.length >> 8), (byte) value.length};
            do87 = concat(new byte[]{(byte) 0x87}, length, value);
        }
        byte[] objects = concat(do87, new byte[]{(byte) 0x99, 2}, sw);
        return concat(objects, new byte[]{(byte) 0x8E, 8}, mac(ksMac, concat(counter(), objects)), sw);
    }

    private byte[] counter() {
        return ByteBuffer.allocate(8).putLong(ssc).array();
    }

    private static byte[] crypt(int mode, SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, key, new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    private static byte[] mac(SecretKey key, byte[] data) {
        ISO9797Alg3Mac mac = new ISO9797Alg3Mac(new DESEngine());
        mac.init(new KeyParameter(Arrays.copyOf(key.getEncoded(), 16)));
        byte[] padded = Util.pad(data, 8);
        mac.update(padded, 0, padded.length);
        byte[] out = new byte[8];
        mac.doFinal(out, 0);
        return out;
    }

    private static X509Certificate documentSigner(KeyPair keys, String country) throws GeneralSecurityException {
        try {
            X500Name name = new X500Name("O=" + country + ",CN=Document Signer");
            long now = System.currentTimeMillis();
            // The document signer's certificate is self-signed and runs 3650 days from now
            // (315,360,000,000 ms). A real passport's certificate is issued by its country's CSCA,
            // so here no chain up to a country certificate can be checked.
            return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                    new Date(now), new Date(now + 315_360_000_000L), name, keys.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate())));
        } catch (org.bouncycastle.operator.OperatorCreationException e) {
            throw new GeneralSecurityException(e);
        }
    }

    private static byte[] status(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
