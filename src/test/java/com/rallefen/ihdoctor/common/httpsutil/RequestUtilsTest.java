package com.rallefen.ihdoctor.common.httpsutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.common.bean.PrescriptionBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.doctor.core.base.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestUtilsTest {
    private HttpServer server;
    private String base;
    private final List<String> seen = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppPrefs.prefsName = "test";
        AppPrefs.setToken(context, "tok-1");
        AppPrefs.setUserId(context, "login-9");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                    + ex.getRequestHeaders().getFirst("authorization") + " " + ex.getRequestHeaders().getFirst("authLoginId")
                    + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"code\":\"success\",\"data\":{\"processStatus\":0,\"processErrorStr\":\"\"}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fail", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getSendsHeadersAndParamsAndParsesTheBean() throws Exception {
        ParamsBuild params = new ParamsBuild(context, base + "/ok");
        params.addStr("limit", "15");
        Recorder cb = new Recorder();
        RequestUtils.getInstance(context).get(params, cb);
        cb.await();

        assertEquals("GET limit=15 tok-1 login-9 ", seen.get(0));
        assertEquals("start success:0 finish", cb.log.toString().trim());
    }

    @Test
    public void postStringSendsTheParamsAsJson() throws Exception {
        ParamsBuild params = new ParamsBuild(context, base + "/ok");
        params.addStr("prescrRecId", "7");
        Recorder cb = new Recorder();
        RequestUtils.getInstance(context).postString(params, cb);
        cb.await();

        assertEquals("POST null tok-1 login-9 {\"prescrRecId\":\"7\"}", seen.get(0));
        assertEquals("start success:0 finish", cb.log.toString().trim());
    }

    @Test
    public void httpFailureGoesToOnErrorThenFinish() throws Exception {
        Recorder cb = new Recorder();
        RequestUtils.getInstance(context).put(new ParamsBuild(context, base + "/fail"), cb);
        cb.await();

        assertTrue(cb.log.toString(), cb.log.toString().matches("start error finish "));
    }

    @Test
    public void withoutNetworkOnlyOnNoNetworkRunsAndToasts() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder cb = new Recorder() {
            @Override
            public void onNoNetwork() {
                log.append("nonetwork ");
                super.onNoNetwork();
            }
        };
        RequestUtils.getInstance(context).get(new ParamsBuild(context, base + "/ok"), cb);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("nonetwork ", cb.log.toString());
        assertTrue(seen.isEmpty());
        assertEquals(context.getString(R.string.com_onnonetwork), ShadowToast.getTextOfLatestToast());
    }

    static class Recorder extends RequestUtils.CallBack<PrescriptionBean> {
        final StringBuilder log = new StringBuilder();
        boolean done;

        Recorder() {
            super(PrescriptionBean.class, RuntimeEnvironment.getApplication());
        }

        @Override
        public void onStart() {
            log.append("start ");
        }

        @Override
        public void onSuccess(PrescriptionBean bean) {
            log.append("success:").append(bean.getData().getProcessStatus()).append(' ');
        }

        @Override
        public void onError(String error) {
            log.append("error ");
        }

        @Override
        public void onFinish() {
            log.append("finish ");
            done = true;
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 250 && !done; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
