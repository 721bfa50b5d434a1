/*
 * Opens a JDBC connection to the company database through the jTDS driver. The driver, URL, user
 * and password come from system properties, which are read once when the object is built and fall
 * back to built-in defaults. CONN() returns null instead of throwing when the driver fails to load
 * or the connection fails.
 */
package com.rentemex.bhodhin;

import android.os.StrictMode;

import java.sql.Connection;
import java.sql.DriverManager;

public class ConnectionClass {
    // The company's SQL Server database; the system properties below point a run elsewhere.
    String driver = System.getProperty("bhodhin.db.driver", "net.sourceforge.jtds.jdbc.Driver");
    String url = System.getProperty("bhodhin.db.url", "jdbc:jtds:sqlserver://203.0.113.10:1433/MIS001");
    String un = System.getProperty("bhodhin.db.user", "sa");
    String password = System.getProperty("bhodhin.db.password", "");

    public Connection CONN() {
        // Lifts the thread policy so that the blocking connect can run on whichever thread calls,
        // the main thread included.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try {
            Class.forName(driver);
            return DriverManager.getConnection(url, un, password);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
