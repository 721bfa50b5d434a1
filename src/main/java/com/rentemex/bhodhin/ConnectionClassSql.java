package com.rentemex.bhodhin;

import android.content.Context;
import android.content.SharedPreferences;

public class ConnectionClassSql {
    // The name of the company database sent as "conn": level 0 names the catalogue of companies,
    // the other levels the chosen company's database; the arguments stand in until one is chosen.
    public String CONN(int level, String company, String branch, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("employee", Context.MODE_PRIVATE);
        String source = preferences.getString("DbSource", "MIS");
        if (level == 0) {
            return source + company;
        }
        return source + preferences.getString("companycode", company);
    }
}
