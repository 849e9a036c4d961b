// Stand-in for scuba's Android card service (scuba-sc-android, not served): scuba's CardService over an
// android.nfc.tech.IsoDep tag, the class CardService.getInstance picks for an IsoDep.
package net.sf.scuba.smartcards;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.IOException;

public class IsoDepCardService extends CardService {

    private final IsoDep isoDep;

    public IsoDepCardService(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    @Override
    public void open() throws CardServiceException {
        if (isOpen()) {
            return;
        }
        try {
            isoDep.connect();
            state = SESSION_STARTED_STATE;
        } catch (IOException e) {
            throw new CardServiceException(e.getMessage(), e);
        }
    }

    @Override
    public boolean isOpen() {
        return state == SESSION_STARTED_STATE;
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) throws CardServiceException {
        // Hands the bytes straight to transceive; scuba's own class first checks that the tag is
        // connected and sends an exchanged-APDU event to its listeners, and this stub does
        // neither.
        try {
            return new ResponseAPDU(isoDep.transceive(command.getBytes()));
        } catch (IOException e) {
            throw new CardServiceException(e.getMessage(), e);
        }
    }

    @Override
    public boolean isExtendedAPDULengthSupported() {
        return isoDep.isExtendedLengthApduSupported();
    }

    @Override
    public byte[] getATR() {
        return isoDep.getHistoricalBytes();
    }

    @Override
    public void close() {
        try {
            isoDep.close();
        } catch (IOException e) {
            // the tag is gone already
        }
        state = SESSION_STOPPED_STATE;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        return e instanceof TagLostException || e.getCause() instanceof TagLostException;
    }
}
