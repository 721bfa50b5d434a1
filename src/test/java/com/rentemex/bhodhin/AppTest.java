package com.rentemex.bhodhin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

// Base of the screen tests: the server stand-in on 127.0.0.1, and the preferences of a device
// that the licence server activated earlier, with the settings pointed at the stand-in.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static StubServer server;
    static HttpServer htmlServer;
    // A base URL where nothing listens: every call fails as when the network is down.
    static final String NO_SERVER = "http://127.0.0.1:9/api/";

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0, 0);
        }
        System.setProperty("bhodhin.db.driver", "org.h2.Driver");
        System.setProperty("bhodhin.db.url", server.jdbcUrl("MIS001"));
        employee().edit().putString("licence_api", server.apiUrl()).commit();
    }

    // The base URL of a server that answers every call with an HTML page and status 200,
    // as a captive portal or a broken proxy does.
    static String htmlServerUrl() throws IOException {
        if (htmlServer == null) {
            htmlServer = answering("<html><body>Service unavailable</body></html>");
        }
        return baseUrl(htmlServer);
    }

    // A started server on 127.0.0.1 that answers every call with this body and status 200.
    static HttpServer answering(String body) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        return http;
    }

    static String baseUrl(HttpServer http) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences employee() {
        return app().getSharedPreferences("employee", 0);
    }

    static SharedPreferences employees() {
        return app().getSharedPreferences("employees", 0);
    }

    // An activated device with company 001 and branch 001 chosen.
    static void activated() {
        employee().edit().putBoolean("is_register", true).putString("emp_name", "1001")
                .putString("api", server.apiUrl()).putString("DynWebApi", "st")
                .putString("imei", "").putString("device_name", "phone").commit();
    }

    static void companyChosen() {
        activated();
        java.time.LocalDate today = java.time.LocalDate.now();
        int year = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        employee().edit().putBoolean("is_company", true).putBoolean("is_branch", true)
                .putString("CompanyId", "001").putString("companycode", "001").putString("Branchcode", "001")
                .putString("CompanyName", "Company One").putString("opdate", year + "-04-01")
                .putString("cldate", (year + 1) + "-03-31").commit();
    }

    static void loggedIn() {
        companyChosen();
        employees().edit().putBoolean("is_login", true).putString("USERNAME", "admin").commit();
    }

    // Runs the main looper until the condition holds (answers come from other threads), or fails after 20 s.
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
