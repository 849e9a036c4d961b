/*
 * Turns the raw data groups read from the chip into a JSON string kept on the activity. Each
 * stream is read fully as UTF-8 text into a map keyed by the data group's enum name. The map is
 * then serialised with Gson and stored in rawDataJson, replacing any earlier value.
 */
package app.nfc;

import com.microblink.blinkidapp.scanning.nfc.NfcActivity;

import kotlin.io.TextStreamsKt;
import com.google.gson.Gson;
import app.nfcreader.DataGroup;
import app.nfcreader.RawDataSource;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class NfcRawDataCallback implements RawDataSource.RawDataCallback {

    public final NfcActivity activity;

    public NfcRawDataCallback(NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRawDataLoaded(Map map) {

        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(map, "map");

        // LinkedHashMap keeps the input map's iteration order in the JSON output.
        Map rawDataResults = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            DataGroup dataGroup = (DataGroup) entry.getKey();
            InputStream inputStream = (InputStream) entry.getValue();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
            try {
                String text = TextStreamsKt.readText(bufferedReader);
                rawDataResults.put(dataGroup.name(), text);
            } catch (Exception e) {
                // a data group that cannot be read is left out of the results
            } catch (Throwable th) {
                // Errors that are not Exceptions close the reader, with any failure on close added
                // as suppressed, and then propagate out of the callback.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(bufferedReader, th);
                }
            }
            // Reached after a successful read or a swallowed Exception, so each stream is closed
            // either way.
            CloseableKt.closeFinally(bufferedReader, null);
        }

        String json = new Gson().toJsonTree(rawDataResults).toString();

        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJsonTree(rawDataResults).toString()");

        activity.rawDataJson = json;
    }
}
