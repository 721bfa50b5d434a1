package com.rentemex.bhodhin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Dashboard tab 3: the web API form of MainActivity2's Cashbankreport, shown as Expense shows its list.
public class Cashbank extends Expense {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cashbank, container, false);
        lv = rootView.findViewById(R.id.listCash);
        txtTotal = rootView.findViewById(R.id.txtTotalCashbank);
        DynWebApi = preferences.getString("DynWebApi", "st");
        return rootView;
    }

    @Override
    public void SendReportApi() {
        request("Sales/GetCashBank", "CashBankList");
    }
}
