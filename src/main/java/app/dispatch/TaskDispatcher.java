/*
 * Routes many unrelated callbacks through one class. Each instance pairs a target object with an
 * integer type. Whichever interface method is called casts the target to the class that method or
 * type expects and forwards the work. attachCompleter hands a completer to a camera control's
 * executor, or to a surface under its lock, and returns a label. apply either marks a preview as
 * streaming, posts a gzipped JSON log batch and parses the reply, resets dropped-event metrics,
 * groups dropped-reason rows by id, or builds a reactive chain for a scan session. The other
 * methods forward straight to a static helper on the target's class, so a mismatched target fails
 * with ClassCastException.
 */
package app.dispatch;

import app.runtime.BitmapLoader;
import app.runtime.Preconditions;

import actions.SessionStep;

import camera.CompleterTask;
import camera.FocusControl;
import camera.ModeChecks;
import camera.SessionAction;
import camera.SessionControl;

import cct.TransportBackend;

import deferred.DeferredValue;
import deferred.ValueProvider;

import encoding.RequestEncoder;

import format.PayloadEncoding;

import functions.Mapper;

import fusion.ScalarSupplier;
import fusion.StreamConvertible;

import futures.FutureAdapter;

import interop.CaptureOptionsControl;

import json.JsonRequestEncoder;

import lang.Intrinsics;

import linkdata.LinkData;

import links.LinkResult;

import logs.LogBatch;
import logs.LogResponse;
import logs.LogResponseParser;

import mapping.Schedulers;

import metrics.MetricsStore;

import reactive.ResultEmitter;
import reactive.SingleResult;
import reactive.StreamDefaults;
import reactive.StreamSource;

import reduce.AnyMatch;
import reduce.ChainedSingle;
import reduce.ConstantSingle;
import reduce.FallbackSingle;

import registry.ComponentRegistry;
import registry.FeatureFlags;
import registry.FlagPredicate;

import schedulers.IoScheduler;

import session.ScanSession;

import singles.CreateSingle;
import singles.JustSingle;
import singles.MapSingle;
import singles.ObservedSingle;
import singles.SingleToStream;

import sources.Sources;

import streams.ConcatStream;
import streams.EmptyStream;
import streams.FlatMapStream;
import streams.ScalarMapStream;
import streams.SubscribeOnStream;

import tasks.PendingTask;
import tasks.TaskHook;
import tasks.TaskListener;
import tasks.TaskSource;
import tasks.TaskStep;

import text.StringOps;

import tracking.EventTracker;

import transport.RequestFunction;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.view.PreviewStreamStateObserver;
import androidx.camera.view.PreviewView;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.ndk.CrashlyticsNdkRegistrar;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar;
import com.microblink.blinkidapp.LauncherActivity;
import com.microblink.blinkidapp.general.eventlogging.BlinkIdUserProperty;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TaskDispatcher implements DependencyFactory, FutureAdapter.Resolver, Mapper, MetricsStore.Operation, AnalyticsEventLogger, DeferredValue.Handler, TaskListener, RequestFunction, TaskHook, TaskStep {
    // Selects which captured operation this instance performs on the target.
    public final int type;
    /**
     * Object the selected operation acts on. Its runtime class must match what the called method
     * and type imply, since every method casts it without checking.
     */
    public final Object target;

    /**
     * Both fields are final, so an instance stays bound to one target and one operation for its
     * whole life.
     */
    public TaskDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public Object attachCompleter(final FutureAdapter.Completer completer) {
        // Types 0 to 2 post a CompleterTask to the control's own executor, with a task code (1, 5
        // or 7) that selects the work. Any other type only stores the completer on the surface.
        // The returned string is the label handed back to the adapter.
        switch (this.type) {
            case 0:
                FocusControl focusControl = (FocusControl) this.target;
                focusControl.executor.execute(new CompleterTask(focusControl, completer, 1));
                return "triggerAf";
            case 1:
                SessionControl sessionControl = (SessionControl) this.target;
                sessionControl.executor.execute(new CompleterTask(sessionControl, completer, 5));
                // getAndIncrement returns the value before incrementing, so successive release
                // calls on one control get distinct, increasing request numbers.
                return "Release[request=" + sessionControl.releaseCounter.getAndIncrement() + "]";
            case 2:
                CaptureOptionsControl captureOptionsControl = (CaptureOptionsControl) this.target;
                captureOptionsControl.executor.execute(new CompleterTask(captureOptionsControl, completer, 7));
                return "addCaptureRequestOptions";
            default:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                // The completer is written while holding mLock, so code that synchronizes on the
                // same lock sees the stored value.
                synchronized (deferrableSurface.mLock) {
                    deferrableSurface.mTerminationCompleter = completer;
                }
                return "DeferrableSurface-termination(" + deferrableSurface + ")";
        }
    }

    @Override
    public Object apply(Object obj) {
        int responseCode;
        TransportBackend.HttpResponse build;

        // One try covers every case, so checked exceptions from network, stream or parser code
        // leave through rethrow unchanged, even though apply declares none.
        try {
            switch (this.type) {
                case 4:
                    ((PreviewStreamStateObserver) this.target).updatePreviewStreamState(PreviewView.StreamState.STREAMING);
                    return null;
                case 6:
                    TransportBackend transportBackend = (TransportBackend) this.target;
                    TransportBackend.HttpRequest httpRequest = (TransportBackend.HttpRequest) obj;
                    BitmapLoader.debug("CctTransportBackend", "Making request to: %s", httpRequest.url);
                    // The request is a POST whose body is gzip-compressed JSON, and it accepts a
                    // gzip reply. Redirects are not followed automatically, so a 301, 302 or 307
                    // reaches the caller together with its Location.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) httpRequest.url.openConnection();
                    // 30000 ms gives a 30 second connect timeout; the read timeout comes from the
                    // backend instance.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(transportBackend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.1"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = httpRequest.apiKey;
                    // The API key header is sent only when the request carries a key; a null key
                    // leaves it out.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // These nested blocks close the gzip stream and then the output stream even
                    // when encoding throws, and attach close failures as suppressed, like
                    // try-with-resources. Closing the gzip stream writes its trailer, so the
                    // compressed body is complete before the response code is read.
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                RequestEncoder requestEncoder = transportBackend.encoder;
                                LogBatch logBatch = httpRequest.body;
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                                ((JsonRequestEncoder) requestEncoder).encode(logBatch, bufferedWriter);
                            } catch (Throwable th3) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable th4) {
                                    th3.addSuppressed(th4);
                                }
                                throw th3;
                            }
                            gZIPOutputStream.close();
                        } catch (Throwable th5) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th6) {
                                    th5.addSuppressed(th6);
                                }
                            }
                            throw th5;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        BitmapLoader.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new TransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e2) {
                        BitmapLoader.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
                        return new TransportBackend.HttpResponse(400, null, 0L);
                    }
                    // Reading the status code is the point where the reply is first read after the
                    // body was sent.
                    responseCode = httpURLConnection.getResponseCode();
                    BitmapLoader.info("CctTransportBackend", "Status Code: " + responseCode);
                    BitmapLoader.info("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    BitmapLoader.info("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // For a redirect, the Location header is turned into a URL that the caller can
                    // send the request to next. The wait stays at 0.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        build = new TransportBackend.HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    } else if (responseCode != 200) {
                        build = new TransportBackend.HttpResponse(responseCode, null, 0L);
                    } else {
                        // Only a 200 has its body read. It is unzipped when the Content-Encoding
                        // header says gzip, and the parsed response's nextRequestWaitMillis
                        // becomes the wait in the result.
                        try (InputStream inputStream = httpURLConnection.getInputStream()) {
                            InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                            TransportBackend.HttpResponse httpResponse;
                            try {
                                httpResponse = new TransportBackend.HttpResponse(responseCode, null, ((LogResponse) LogResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream)))).nextRequestWaitMillis);
                            } catch (Throwable th) {
                                // This closes the stream that may wrap the original one. The
                                // surrounding try-with-resources still closes the underlying input
                                // stream afterwards.
                                if (responseStream != null) {
                                    try {
                                        responseStream.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                }
                                throw th;
                            }
                            if (responseStream != null) {
                                responseStream.close();
                            }
                            build = httpResponse;
                        }
                    }
                    return build;
                case 9:
                    MetricsStore metricsStore = (MetricsStore) this.target;
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    PayloadEncoding encoding = MetricsStore.DEFAULT_ENCODING;
                    // This runs on the open database passed in. It first empties the dropped-event
                    // table and then records the clock's current time as the last metrics upload.
                    // Dropped counts gathered after this call therefore start from an empty table.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The time value is concatenated into the SQL text as a plain number.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + metricsStore.clock.getTime()).execute();
                    return null;
                case 10:
                    // Folds the cursor rows into the captured map, keyed by the id in column 0.
                    // Columns 1 and 2 form a DroppedReason added to that id's set, and the set is
                    // created on first sight of the id. Example: rows (5,a,b), (5,c,d), (7,a,b)
                    // leave 5 mapped to two reasons and 7 mapped to one.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    PayloadEncoding droppedEncoding = MetricsStore.DEFAULT_ENCODING;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(id));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(id), set);
                        }
                        set.add(new MetricsStore.DroppedReason(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                case 14:
                    ComponentRegistry componentRegistry = (ComponentRegistry) this.target;
                    final ScanSession session = (ScanSession) obj;
                    // A session that is already finished is wrapped in a single unchanged, and no
                    // flags are loaded.
                    if (session.isFinished()) {
                        return new JustSingle<>(session);
                    }
                    FeatureFlags featureFlags2 = componentRegistry.featureFlags;
                    String sessionText;
                    // In mode 1 the text comes from the primary part; in every other mode it comes
                    // from the secondary part.
                    if (ModeChecks.isMode(session.getMode(), 1)) {
                        sessionText = session.getPrimaryPart().getText();
                    } else {
                        sessionText = session.getSecondaryPart().getText();
                    }
                    // The loaded flags are mapped on lifecycleExecutor and then turned into a
                    // stream. A single that can convert itself supplies its own stream; otherwise
                    // it is wrapped in SingleToStream.
                    SingleResult source = featureFlags2.load();
                    androidx.camera.lifecycle.IlIllIlIIl_2 lifecycleExecutor = androidx.camera.lifecycle.IlIllIlIIl_2.lIlIIlIIll;
                    MapSingle mappedSource = new MapSingle<>(source, lifecycleExecutor);
                    Schedulers schedulers = Schedulers.INSTANCE;
                    StreamSource FlowAdapters = (Object) mappedSource instanceof StreamConvertible ? ((StreamConvertible) (Object) mappedSource).toStream() : new SingleToStream<>(mappedSource);
                    int bufferSize = StreamDefaults.BUFFER_SIZE;
                    // These are the same values given to FlatMapStream below, with the maximum
                    // concurrency set to Integer.MAX_VALUE.
                    Preconditions.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
                    Preconditions.verifyPositive(bufferSize, "bufferSize");
                    StreamSource flattened;
                    // A source that already holds a single value skips the flat-map. A null value
                    // gives the empty stream; otherwise ScalarMapStream applies schedulers to that
                    // value directly.
                    if (FlowAdapters instanceof ScalarSupplier) {
                        Object scalar = ((ScalarSupplier) FlowAdapters).call();
                        flattened = scalar == null ? EmptyStream.INSTANCE : new ScalarMapStream<>(scalar, schedulers);
                    } else {
                        flattened = new FlatMapStream<>(FlowAdapters, schedulers, false, Integer.MAX_VALUE, bufferSize);
                    }
                    IoScheduler ioScheduler = IoScheduler.INSTANCE;
                    // The flattened flag stream is subscribed on the IO scheduler. The session
                    // text is then appended as one more element, so the predicate sees the flag
                    // items first and the text last.
                    SubscribeOnStream scheduledStream = new SubscribeOnStream<>(flattened, ioScheduler);
                    Objects.requireNonNull(sessionText, "element is null");
                    Sources.JustSource textSource = new Sources.JustSource<>(sessionText);
                    ConcatStream concatStream = new ConcatStream<>(scheduledStream, textSource);
                    FlagPredicate flagPredicate = FlagPredicate.INSTANCE;
                    // AnyMatch tests the concatenated items with FlagPredicate. FallbackSingle
                    // pairs that check with a source that holds the constant false.
                    AnyMatch anyMatch = new AnyMatch<>(concatStream, flagPredicate);
                    Boolean bool2 = Boolean.FALSE;
                    Objects.requireNonNull(bool2, "value is null");
                    ConstantSingle fallbackValue = new ConstantSingle<>(bool2);
                    Sources.WrappedSingle fallbackSource = new Sources.WrappedSingle<>(fallbackValue);
                    FallbackSingle withFallback = new FallbackSingle<>(anyMatch, fallbackSource);
                    // The boolean result is chained into SessionStep with code 3, observed on
                    // observerExecutor, and finally mapped through SessionAction with code 14.
                    // Both steps are built around the same session.
                    SessionStep sessionStep = new SessionStep(session, 3);
                    ChainedSingle chainedSingle = new ChainedSingle<>(withFallback, sessionStep);
                    androidx.camera.lifecycle.IlIllIlIIl_2 observerExecutor = androidx.camera.lifecycle.IlIllIlIIl_2.IIlIlIIlll;
                    ObservedSingle observedSingle = new ObservedSingle<>(chainedSingle, observerExecutor);
                    SessionAction sessionAction = new SessionAction(session, 14);
                    return new MapSingle<>(observedSingle, sessionAction);
                default:
                    // Any type not listed above ignores obj and returns the captured session as
                    // the result.
                    ScanSession scanSession = (ScanSession) this.target;
                    return scanSession;
            }
        } catch (Throwable th7) {
            // rethrow always throws. This throw statement is never reached; it only lets the line
            // end the method.
            throw rethrow(th7);
        }
    }

    @Override
    public void applyDeepLinkAttribution(Object obj) {
        LinkData linkData;
        String str;
        String str2;
        Uri uri;
        // Tolerates a null result, a null link and a null deep-link string; any of them leaves uri
        // null, and nothing is recorded.
        final LauncherActivity launcherActivity = (LauncherActivity) this.target;
        LinkResult linkResult = (LinkResult) obj;
        Intrinsics.checkNotNullParameter(launcherActivity, "this$0");
        if (linkResult != null && (linkData = linkResult.link) != null && (str = linkData.deepLink) != null) {
            uri = Uri.parse(str);
        } else {
            uri = null;
        }
        // The property is set only when utm_source and utm_medium are both non-empty. A missing
        // medium becomes the empty string and so blocks it. Example: source "news" and medium
        // "email" give "news email", which is passed through StringOps.take with a limit of 36.
        if (uri != null && (str2 = uri.getQueryParameter("utm_source")) != null) {
            String queryParameter = uri.getQueryParameter("utm_medium");
            if (queryParameter == null) {
                queryParameter = "";
            }
            if (str2.length() > 0) {
                if (queryParameter.length() > 0) {
                    EventTracker eventTracker = (EventTracker) launcherActivity.eventLogger.getValue();
                    eventTracker.setUserProperty(BlinkIdUserProperty.ATTRIBUTION_LINK, StringOps.take(str2 + " " + queryParameter, 36));
                }
            }
        }
    }

    @Override
    public void handleFailure(Exception e) {
        // The target must be a CreateSingle.Emitter. The error is signalled first, and then finish
        // is called on the same emitter.
        CreateSingle.Emitter emitter = (CreateSingle.Emitter) ((ResultEmitter) this.target);
        emitter.signalError(e);
        emitter.finish();
    }

    @Override
    public void setNativeComponentProvider(ValueProvider valueProvider) {
        // Forwards the provider to the proxy class's static helper, passing the captured proxy as
        // the first argument.
        CrashlyticsNativeComponentDeferredProxy.llIIlIlIIl((CrashlyticsNativeComponentDeferredProxy) this.target, valueProvider);
    }

    @Override
    public Object create(DependencyContainer container) {
        // Type 0 returns the captured object itself as the component and ignores the container.
        // Type 1 and every other type pass the container to the matching registrar's static
        // helper.
        switch (this.type) {
            case 0:
                return this.target;
            case 1:
                return CrashlyticsNdkRegistrar.llIIlIlIIl((CrashlyticsNdkRegistrar) this.target, container);
            default:
                return FirebaseInAppMessagingRegistrar.llIIlIlIIl((FirebaseInAppMessagingRegistrar) this.target, container);
        }
    }

    @Override
    public void logEvent(String str, Bundle bundle) {
        // Forwards the event name and bundle unchanged to the proxy class's static helper,
        // together with the captured proxy.
        AnalyticsDeferredProxy.IlIllIlIIl((AnalyticsDeferredProxy) this.target, str, bundle);
    }

    @Override
    public Object then(PendingTask task) {
        // Passes the captured task source and the pending task to the static helper and returns
        // its result as the continuation value.
        return Utils.llIIlIlIIl((TaskSource) this.target, task);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no cast takes place at run time, and the original throwable,
        // checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
