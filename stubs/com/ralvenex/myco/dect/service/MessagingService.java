// Stand-in for the device maker's platform: the DECT messaging service (package com.ralvenex.myco.dect)
// that the SDK in com.ralvenex.myco.dect.messaging talks to. The real service relays the app's HTTP
// requests over DECT; this one makes the HTTP call from this machine.
// - action ...action.SendMessagingRequest: makes the call named in the Request (https when the
//   communication type is 0, else http; server address "host:port" + uri; method, Content-Type,
//   body; the session id in the "SessionId" header) in priority order (1 first), and answers the
//   ResultReceiver exactly once: 1 + Response (status, content type, body), or 0 + ErrorCode
//   (1 TIMEOUT when no answer came within the request's time to live, 2 INTERNAL_ERROR when the
//   call failed).
// - action ...action.RequestMessagingStatus: broadcasts ...action.MessagingStatus with
//   MessagingStatus(true) to the asking package (this service is ready whenever it runs).
// It prints what it receives and answers.
package com.ralvenex.myco.dect.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.ralvenex.myco.dect.messaging.MessagingStatus;
import com.ralvenex.myco.dect.messaging.Request;
import com.ralvenex.myco.dect.messaging.RequestParameters;
import com.ralvenex.myco.dect.messaging.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Comparator;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class MessagingService extends Service {

    private static final String[] METHODS = {"POST", "GET", "PUT", "DELETE"};
    private static final AtomicLong sequence = new AtomicLong();
    // One call at a time, lower priority value first, in arrival order within a priority.
    private static final ThreadPoolExecutor calls = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>(11, Comparator.comparingInt((Runnable r) -> ((Call) r).priority)
                    .thenComparingLong(r -> ((Call) r).order)), MessagingService::daemon);
    private static final ScheduledExecutorService timeouts = Executors.newSingleThreadScheduledExecutor(MessagingService::daemon);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        System.out.println("[myco dect] received " + action);
        if ("com.ralvenex.myco.dect.action.RequestMessagingStatus".equals(action)) {
            String pkg = intent.getStringExtra("com.ralvenex.myco.dectextra.PublisherAgentPackage");
            System.out.println("[myco dect] MessagingStatus ready=true to " + pkg);
            sendBroadcast(new Intent("com.ralvenex.myco.dect.action.MessagingStatus").setPackage(pkg)
                    .putExtra("com.ralvenex.myco.dectextra.PublisherObject", new MessagingStatus(true)));
        } else if ("com.ralvenex.myco.dect.action.SendMessagingRequest".equals(action)) {
            Bundle extras = intent.getExtras();
            extras.setClassLoader(Request.class.getClassLoader());
            Call call = new Call(Request.create(extras), RequestParameters.create(extras),
                    extras.getParcelable("com.ralvenex.myco.dect.extra.ResultReceiver"));
            long ttl = call.parameters == null ? RequestParameters.DEFAULT_TTL_MS : call.parameters.getTimeToLiveMs();
            timeouts.schedule(() -> call.fail(1), ttl, TimeUnit.MILLISECONDS);
            calls.execute(call);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static Thread daemon(Runnable r) {
        Thread thread = new Thread(r, "myco-dect");
        thread.setDaemon(true);
        return thread;
    }

    private static final class Call implements Runnable {
        final Request request;
        final RequestParameters parameters;
        final ResultReceiver receiver;
        final int priority;
        final long order = sequence.getAndIncrement();
        final AtomicBoolean answered = new AtomicBoolean();

        Call(Request request, RequestParameters parameters, ResultReceiver receiver) {
            this.request = request;
            this.parameters = parameters;
            this.receiver = receiver;
            this.priority = request == null ? Integer.MAX_VALUE : request.getPriority();
            System.out.println("[myco dect] request " + describe() + " " + parameters);
        }

        @Override
        public void run() {
            if (answered.get()) {
                return;
            }
            try {
                URL url = new URL((request.getCommunicationType() == 0 ? "https://" : "http://")
                        + request.getServerAddress() + request.getUri());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                int ttl = parameters == null ? RequestParameters.DEFAULT_TTL_MS : parameters.getTimeToLiveMs();
                connection.setConnectTimeout(ttl);
                connection.setReadTimeout(ttl);
                connection.setRequestMethod(METHODS[request.getMethodName()]);
                if (request.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", request.getContentType());
                }
                if (request.getSessionId() != null) {
                    connection.setRequestProperty("SessionId", request.getSessionId());
                }
                byte[] body = request.getBinaryContentData();
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream stream = in) {
                        stream.transferTo(content);
                    }
                }
                String contentType = connection.getContentType();
                connection.disconnect();
                Bundle bundle = new Bundle();
                new Response(status, contentType, content.toByteArray()).storeInBundle(bundle);
                answer(1, bundle, "response " + status + " (" + content.size() + " bytes)");
            } catch (Exception e) {
                System.out.println("[myco dect] call failed: " + e);
                // the call's own timeouts are the time to live: no answer within it is a TIMEOUT
                fail(e instanceof java.net.SocketTimeoutException ? 1 : 2);
            }
        }

        void fail(int errorCode) {
            Bundle bundle = new Bundle();
            bundle.putInt("com.ralvenex.myco.dect.extra.ErrorCode", errorCode);
            answer(0, bundle, "error " + errorCode);
        }

        private void answer(int resultCode, Bundle bundle, String what) {
            if (receiver != null && answered.compareAndSet(false, true)) {
                System.out.println("[myco dect] answer " + what + " to " + describe());
                receiver.send(resultCode, bundle);
            }
        }

        private String describe() {
            return request == null ? "(unreadable request)" : METHODS[request.getMethodName()] + " "
                    + request.getServerAddress() + request.getUri() + " priority " + request.getPriority();
        }
    }
}
