/*
 * Bridges several unrelated roles through one class whose two untyped fields, host and state, take
 * their meaning from the constructor used: a script scope and name, a detection overlay and its
 * kind, a quad overlay and region, an EditText and its input helper, a settings source and key, a
 * usage reporter and its stats, a pending-request tracker and key, or a binder-backed messenger.
 * Each method casts host and state to the types its role expects, so only the methods that match
 * the constructor may be called on a given instance. Some roles change the fields later:
 * createOverlayView replaces host with the view it builds, and onRecognizersUsed empties the
 * shared stats after each report.
 */
package recognizer.bridge;

import naming.AppDatabase;
import naming.RegionNames;

import app.runtime.BitmapLoader;
import app.runtime.Numbers;

import services.Environment;
import services.InvocationValue;
import services.NumberValue;
import services.ScopeFactory;
import services.ScriptFunction;
import services.ScriptValue;
import services.SettingsCache;
import services.SettingsObserver;
import services.SettingsSource;
import services.ValueLoader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.RectF;
import android.net.Uri;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.fragment.app.lIlIIlIIll_2;

import com.microblink.blinkidapp.R;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.geometry.Quadrilateral;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.view.recognition.RecognizerRunnerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import analytics.NfcReader;
import analytics.RecognizerInfo;
import analytics.RecognizerReport;
import analytics.RecognizerUsage;
import analytics.ReportList;
import analytics.ScanMode;
import analytics.SendReportTask;
import analytics.StartTask;
import analytics.UsageListener;
import analytics.UsageReport;
import analytics.UsageReporter;
import analytics.UsageStats;

import app.codes.CountryLookup;

import callbacks.OverlayCallback;

import detection.DetectionKind;

import emoji.EmojiInputHelper;

import engine.Invocation;

import ipc.LegacyMessenger;

import metadata.DetectionOverlay;

import overlay.PointsOverlayView;

import quad.QuadDetectionResult;

import requests.RequestTracker;

import results.ClassifiedResult;

import scan.ScanVibrator;

import states.ResultStates;

import status.DetectionStatus;

import tasks.PendingTask;
import tasks.TaskContinuation;

public class RecognizerAdapter implements ValueLoader, ScopeFactory, TaskContinuation, DetectionOverlay, UsageListener {

    /**
     * Primary object of the current role, such as a Messenger, UsageReporter, TreeMap of
     * functions, QuadOverlay, EditText or PointsOverlayView; stays null where a constructor does
     * not set it.
     */
    public Object host;
    /**
     * Secondary value of the current role, such as a key string, DetectionKind, RectF region,
     * EmojiInputHelper, UsageStats, TreeMap, LegacyMessenger or the constructing thread.
     */
    public Object state;

    /**
     * Used by roles whose two values come from the caller, for example a scope plus variable name
     * for createScope, a SettingsSource plus key for load, or a RequestTracker plus key for then.
     */
    public RecognizerAdapter(Object host, Object state) {
        this.host = host;
        this.state = state;
    }

    /**
     * Evaluates the function with the argument as its only parameter; a numeric result is
     * converted with Numbers.toInt, and anything else yields -1, so callers cannot tell a
     * non-numeric result from a numeric -1.
     */
    public static final int extractResultCode(lIlIIlIIll_2 scope, ScriptFunction function, ScriptValue argument) {
        ScriptValue result = function.evaluate(scope, Collections.singletonList(argument));
        if (result instanceof NumberValue) {
            return Numbers.toInt(result.value());
        }
        return -1;
    }

    @Override
    public lIlIIlIIll_2 createScope(ScriptValue value) {
        // Asks the host scope for a new scope and binds the value in it under the name held in
        // state, then returns that new scope.
        lIlIIlIIll_2 scope = ((lIlIIlIIll_2) this.host).IllIIlIIII();
        scope.IlIIlllIIl((String) this.state, value);
        return scope;
    }

    /**
     * Shows the given detection if it is of the kind this overlay draws.
     */
    @Override
    public void applyDetectionDestination(DisplayablePointsDetection detection, RectF destination) {
        // Compares enum constants by identity; detections of any other kind are ignored and
        // whatever the overlay already shows stays unchanged.
        if (detection.lIlIIIIlIl == (DetectionKind) this.state) {
            ((PointsOverlayView) this.host).setDetectionRelativeDestination(destination);
            ((PointsOverlayView) this.host).setDisplayablePointsDetection(detection);
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Needs the EditText constructor; reads the text view attributes, honouring the given
        // default style attribute and no default style resource.
        TypedArray array = ((EditText) this.host).getContext().obtainStyledAttributes(attrs, BitmapLoader.TEXT_VIEW_ATTRS, defStyleAttr, 0);
        boolean enabled;
        try {
            // enabled unless the attribute at index 14 is set to false
            enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
        } finally {
            // Recycling in finally returns the TypedArray even if reading throws, so only the
            // boolean copied out may be used afterwards.
            array.recycle();
        }
        this.setFlagEnabled(enabled);
    }

    @Override
    public void onUsageStarted() {
        // Needs the Context constructor; the start task is handed to the reporter's executor
        // rather than being run directly here.
        UsageReporter reporter = (UsageReporter) this.host;
        reporter.executor.execute(new StartTask(reporter));
    }

    /**
     * Creates the view that draws detected points on top of the given
     * {@link RecognizerRunnerView}.
     * @param recognizerRunnerView {@link RecognizerRunnerView} for which this overlay
     *                            is created
     * @return the created overlay view
     */
    @Override
    public View createOverlayView(RecognizerRunnerView recognizerRunnerView, OverlayCallback listener) {
        // Needs the DetectionKind constructor; MRTD detections get the MRZ point colour and the
        // value 7, all other kinds get the recognised-frame colour and 15.
        Context ctx = recognizerRunnerView.getContext();
        PointsOverlayView myRetView;
        if (((DetectionKind) state) == DetectionKind.MRTD_DETECTION) {
            myRetView = new PointsOverlayView(ctx, null, recognizerRunnerView.getHostScreenOrientation(), 7, ctx.getResources().getColor(R.color.mb_mrz_point_color));
        } else {
            myRetView = new PointsOverlayView(ctx, null, recognizerRunnerView.getHostScreenOrientation(), 15, ctx.getResources().getColor(R.color.mb_recognized_frame));
        }
        // Replacing host with the new view is what lets applyDetectionDestination, clear and
        // setOrientation cast host to PointsOverlayView, so this must run before them.
        host = myRetView;
        return (PointsOverlayView) host;
    }

    /**
     * Removes the displayed detection from the overlay.
     */
    @Override
    public void clear() {
        ((PointsOverlayView) host).setDisplayablePointsDetection(null);
    }

    /**
     * Enables or disables the wrapped text helper.
     *
     * @param enabled <code>true</code> to enable, <code>false</code> to disable
     */
    public void setFlagEnabled(boolean enabled) {
        ((EmojiInputHelper) this.state).helper.setEnabled(enabled);
    }

    /**
     * Needs the QuadOverlay constructor.
     */
    public void failDetection() {
        ((QuadOverlay) this.host).showStatus(DetectionStatus.FAIL);
    }

    /**
     * Needs the kind-5 int constructor, where both fields are TreeMaps of script functions; keys
     * are visited in ascending order and every call shares the same wrapped invocation.
     */
    public void dispatchToRecognizers(lIlIIlIIll_2 scope, Invocation invocation) {
        InvocationValue argument = new InvocationValue(invocation);
        for (Integer key : (Set<Integer>) ((TreeMap) host).keySet()) {
            // A fresh clone is taken for each function, so a restore undoes only that function's
            // changes; for example, if key 1 returns 0 and key 3 returns 2, the environment ends
            // up as key 1 left it.
            Environment saved = ((Environment) invocation.environment).clone();
            int resultCode = extractResultCode(scope, (ScriptFunction) ((TreeMap) host).get(key), argument);
            // the environment is restored when the function returns 2 or gives no number
            if (resultCode != 2 && resultCode != -1) {
                continue;
            }
            // Codes other than 2 and -1 skip this and keep the function's changes.
            invocation.environment = saved;
        }
        // Functions in the second map run after all of the first, their results are ignored and
        // the environment is never restored.
        for (Integer key : (Set<Integer>) ((TreeMap) state).keySet()) {
            extractResultCode(scope, (ScriptFunction) ((TreeMap) state).get(key), argument);
        }
    }

    /**
     * Updates the overlay orientation after a configuration change.
     * @param recognizerRunnerView recognizerView for which the changes are being handled
     * @param newConfig object received by host activity
     * @throws IllegalStateException if the orientation of the recognizer view does not match
     * the new configuration yet, i.e. {@link RecognizerRunnerView#changeConfiguration(Configuration)}
     * has not been called first
     */
    public void onConfigurationChanged(RecognizerRunnerView recognizerRunnerView, Configuration newConfig) {
        // Compares the view's current resource orientation with the new configuration before
        // touching the overlay.
        int lastVisibleOrientation = recognizerRunnerView.getContext().getResources().getConfiguration().orientation;
        if (lastVisibleOrientation != newConfig.orientation) {
            throw new IllegalStateException("You must first call changeConfiguration on recognizerView and then on QuadViewManager");
        }
        ((QuadOverlay) host).setHostActivityOrientation(recognizerRunnerView.getHostScreenOrientation());
    }

    /**
     * Needs createOverlayView to have run, because host must already be the overlay view.
     */
    @Override
    public void setOrientation(int orientation) {
        ((PointsOverlayView) host).setHostActivityOrientation(orientation);
    }

    /**
     * Shows only the status when every corner of the detected quad passes the point check,
     * otherwise shows the quad inside the stored region (or the whole frame if none is set).
     *
     * @param result quad detection to show
     */
    public void handleQuadResult(QuadDetectionResult result) {
        Quadrilateral quad = result.quad;
        // All four corners must pass the same point check, and the && chain stops at the first
        // corner that fails.
        boolean isOk = quad.lIlllIlIlI.IlIllIlIIl() && quad.lIllIIlIIl.IlIllIlIIl() && quad.lllIIlIIlI.IlIllIlIIl() && quad.IlIIlIIIII.IlIllIlIIl();
        if (isOk) {
            ((QuadOverlay) host).showStatus(result.status);
        }
        else if ((RectF) state != null) {
            ((QuadOverlay) host).showQuad(result.displayQuad(), result.status, (RectF) state);
        } else {
            ((QuadOverlay) host).showQuad(result.displayQuad(), result.status, new RectF(0.0F, 0.0F, 1.0F, 1.0F));
        }
    }

    /**
     * Returns the stored value for the key held in {@code state}, reading it through
     * the content resolver when it is not cached yet.
     */
    @Override
    public Object load() {
        // Needs the two-argument constructor with a SettingsSource and a String key; the cache is
        // static and shared, so all work on it is done under the SettingsCache class lock.
        SettingsSource source = (SettingsSource) this.host;
        String key = (String) this.state;
        ContentResolver contentResolver = source.context.getContentResolver();
        Uri contentUri = SettingsCache.CONTENT_URI;
        Object version;
        String value;
        synchronized (SettingsCache.class) {
            if (SettingsCache.values == null) {
                // On first use the invalidated flag is cleared, a fresh map and version token are
                // made and an observer is registered for the content URI and its descendants.
                SettingsCache.invalidated.set(false);
                SettingsCache.values = new HashMap<>();
                SettingsCache.version = new Object();
                contentResolver.registerContentObserver(SettingsCache.CONTENT_URI, true, new SettingsObserver());
            } else if (SettingsCache.invalidated.getAndSet(false)) {
                SettingsCache.values.clear();
                SettingsCache.booleans.clear();
                SettingsCache.integers.clear();
                SettingsCache.longs.clear();
                SettingsCache.floats.clear();
                SettingsCache.version = new Object();
            }
            // The token is captured inside the lock and later passed to putIfCurrent, which ties
            // the queried value to the cache generation it was read under.
            version = SettingsCache.version;
            // containsKey is checked instead of get, so a key cached as null returns null without
            // querying again.
            boolean containsKey = SettingsCache.values.containsKey(key);
            value = null;
            if (containsKey) {
                String cached = SettingsCache.values.get(key);
                if (cached != null) {
                    value = cached;
                }
                return value;
            }
            int length = SettingsCache.prefixes.length;
        }
        // The query runs outside the lock with the key as its only selection argument; a null
        // cursor returns null and caches nothing.
        Cursor cursor = contentResolver.query(SettingsCache.CONTENT_URI, null, null, new String[]{key}, null);
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                    // A key with no row is cached as null, which lets later calls answer from the
                    // cache.
                    SettingsCache.putIfCurrent(version, key, null);
                } else {
                    // The value is read from column 1 of the first row.
                    String string = cursor.getString(1);
                    if (string != null && string.equals(null)) {
                        string = null;
                    }
                    SettingsCache.putIfCurrent(version, key, string);
                    if (string != null) {
                        value = string;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return value;
    }

    @Override
    public void onRecognizersUsed(com.microblink.entities.recognizers.llIIlIlIIl_2 bundle, ScanMode mode) {
        // Needs the Context constructor; stats gather results for this call only, because they are
        // reset before the report is sent.
        UsageStats stats = (UsageStats) this.state;
        Recognizer<Recognizer.Result>[] recognizers = bundle.IlIlIlIIlI;
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < recognizers.length; i++) {
            int usageState = 2;
            Recognizer recognizer = recognizers[i];
            String name = recognizer.lllllIlIll();
            HashMap<String, String> details = new HashMap<>();
            if (recognizer instanceof BlinkCardRecognizer) {
                // Card recognizers add their issuer name, and classified results add country,
                // region and type; an empty detail map is replaced by null.
                details.put("issuer", ((BlinkCardRecognizer) recognizer).lIllIIlIIl.IIlIlIIlll().name());
            }
            Recognizer.Result result = (Recognizer.Result) recognizer.lIllIIlIIl;
            if (result instanceof ClassifiedResult) {
                ClassInfo info = ((ClassifiedResult) result).classInfo();
                details.put("country", CountryLookup.nameOf(info.llIIlIlIIl()));
                details.put("region", RegionNames.nameOf(info.IllIIIllII()));
                details.put("type", AppDatabase.typeName(info.llIIIlllll()));
            }
            if (details.isEmpty()) {
                details = null;
            }
            RecognizerInfo recognizerInfo = new RecognizerInfo(name, details);
            boolean excluded = recognizer.lIlllIlIlI();
            int resultState = ((Recognizer.Result) recognizer.lIllIIlIIl).lIlllIlIlI();
            // Index 0 maps to usage state 1, index 2 to 3, and indexes 1 and 3 keep the default 2;
            // any other index throws with the described result state.
            int stateIndex = ScanVibrator.indexOf(resultState);
            if (stateIndex != 0) {
                if (stateIndex != 1) {
                    if (stateIndex != 2) {
                        if (stateIndex != 3) {
                            String message = "Unexpected value: " + ResultStates.describe(resultState);
                            throw new IllegalStateException(message);
                        }
                    } else {
                        usageState = 3;
                    }
                }
            } else {
                usageState = 1;
            }
            list.add(new RecognizerUsage(recognizerInfo, excluded, usageState));
        }
        // Excluded usages are skipped entirely; each remaining one is sorted by the index of its
        // usage state (0 empty, 1 or 3 partial, 2 valid) and counted even when no list takes it.
        for (RecognizerUsage usage : (ArrayList<RecognizerUsage>) list) {
            if (!usage.excluded) {
                int stateIndex = ScanVibrator.indexOf(usage.state);
                if (stateIndex != 0) {
                    if (stateIndex != 1) {
                        if (stateIndex == 2) {
                            stats.validResults.add(usage);
                        } else if (stateIndex == 3) {
                            stats.partialResults.add(usage);
                        }
                    } else {
                        stats.partialResults.add(usage);
                    }
                } else {
                    stats.emptyResults.add(usage);
                }
                stats.count += 1L;
            }
        }
        // Ordinal 0 always marks an attempt, then success if any result is valid, else partial if
        // any is partial; ordinal 1 sets both flags only when a valid result exists; other modes
        // change nothing.
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1 && stats.validResults.size() > 0) {
                stats.attempted = true;
                stats.successful = true;
            }
        } else {
            stats.attempted = true;
            if (stats.validResults.size() > 0) {
                stats.successful = true;
            } else if (stats.partialResults.size() > 0) {
                stats.partial = true;
            }
        }
        ArrayList<RecognizerReport> reports = new ArrayList<>();
        // Exactly one valid result gives a report counted (1,0,0); with two valid results no
        // per-recognizer report is added, though the success flag still counts.
        if (stats.validResults.size() == 1) {
            reports.add(NfcReader.createReport(stats.validResults.get(0), 1L, 0L, 0L));
        } else if (mode == ScanMode.DIRECT_API && stats.count == 1L) {
            if (stats.emptyResults.size() == 1) {
                reports.add(NfcReader.createReport(stats.emptyResults.get(0), 0L, 1L, 0L));
            } else if (stats.partialResults.size() == 1) {
                reports.add(NfcReader.createReport(stats.partialResults.get(0), 0L, 0L, 1L));
            }
        }
        ReportList reportList = new ReportList(reports);
        long attempted = stats.attempted ? 1L : 0L;
        long successful = stats.successful ? 1L : 0L;
        long partial = stats.partial ? 1L : 0L;
        UsageReport report = new UsageReport(attempted, successful, partial, reportList);
        // reset the collected state before the report is sent
        stats.count = 0L;
        stats.emptyResults.clear();
        stats.partialResults.clear();
        stats.validResults.clear();
        stats.attempted = false;
        stats.successful = false;
        stats.partial = false;
        UsageReporter reporter = (UsageReporter) this.host;
        // The finished report is handed to the reporter's executor, like the start task.
        reporter.executor.execute(new SendReportTask(reporter, report));
    }

    public KeyListener getKeyListener(KeyListener listener) {
        // Number key listeners are returned unchanged; every other listener is wrapped by the
        // input helper.
        return !(listener instanceof NumberKeyListener)
                ? ((EmojiInputHelper) this.state).helper.wrapKeyListener(listener) : listener;
    }

    public InputConnection onCreateInputConnection(InputConnection connection, EditorInfo info) {
        EmojiInputHelper inputHelper = (EmojiInputHelper) this.state;
        // A null connection stays null instead of being wrapped.
        return connection == null ? null : inputHelper.helper.wrapInputConnection(connection, info);
    }

    @Override
    public Object then(PendingTask task) {
        // Needs the two-argument constructor with a RequestTracker and key; the lock is taken on
        // the tracker itself, so it excludes any other code synchronising on it.
        RequestTracker tracker = (RequestTracker) this.host;
        String key = (String) this.state;
        synchronized (tracker) {
            tracker.pending.remove(key);
            // The task is returned unchanged; only the pending entry for the key is removed.
            return task;
        }
    }

    public RecognizerAdapter(IBinder binder) throws RemoteException {
        // After a successful return exactly one field is non-null: a Messenger in host or a
        // LegacyMessenger in state.
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            host = new Messenger(binder);
            state = null;
            return;
        }
        if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
            // String.valueOf turns a null descriptor into "null", so only an empty descriptor logs
            // the bare prefix; every unrecognised descriptor ends in a RemoteException.
            String s = String.valueOf(interfaceDescriptor);
            Log.w("MessengerIpcClient",
                    s.length() != 0 ? "Invalid interface descriptor: ".concat(s)
                    : new String("Invalid interface descriptor: "));
            throw new RemoteException();
        }
        state = new LegacyMessenger(binder);
        host = null;
    }

    public RecognizerAdapter(Context context) {
        // Pairs the reporter and stats that onUsageStarted and onRecognizersUsed cast host and
        // state to.
        host = new UsageReporter(context);
        state = new UsageStats();
    }

    public RecognizerAdapter(DetectionKind kind) {
        // Host stays null until createOverlayView stores the view it creates.
        this.state = kind;
    }

    public RecognizerAdapter(Object host) {
        this.host = host;
        // Stores the thread that runs this constructor.
        state = Thread.currentThread();
    }

    public RecognizerAdapter(QuadOverlay overlay) {
        // Leaving state null makes handleQuadResult use the full-frame rectangle.
        state = null;
        this.host = overlay;
    }

    // only kind 5 creates the two function maps
    public RecognizerAdapter(int kind) {
        // Other kinds leave both fields null, so dispatchToRecognizers cannot be used on such an
        // instance.
        if (kind != 5) {
            state = null;
            return;
        }
        host = new TreeMap<>();
        state = new TreeMap<>();
    }

    public RecognizerAdapter(EditText editText) {
        this.host = editText;
        // The input helper wraps the same EditText and serves loadFromAttributes, setFlagEnabled,
        // getKeyListener and onCreateInputConnection.
        state = new EmojiInputHelper(editText, false);
    }
}
