/*
 * Hosts the fragment that compares one parameter across competing cars. It reads the parameter
 * name from the intent and splits a trailing bracketed unit off it to get the title. It then
 * passes every intent extra, plus that unit, to the fragment it places in the main layout.
 */
package com.solvino.qichebaojia.lib.serials;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.BaseCustomActionBarFragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CanPeiCompeteActivity extends BaseCustomActionBarFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bj__can_pei_comm_fragment_activity);


        Intent intent=getIntent();
        // The paramName extra must be present, because matching against a null title throws.
        String title=intent.getStringExtra("paramName");

        // A trailing "(...)" in the title is split off as the unit
        String unit="";
        // Group 1 is the trailing "(...)" and group 2 is its inside. For example, "Length(mm)"
        // gives unit "mm" and title "Length". The greedy leading .* means only the last bracket
        // group counts. replace then removes every occurrence of that text, not only the trailing
        // one.
        Pattern pattern=Pattern.compile("^.*(\\((.*)\\))$");
        Matcher matcher=pattern.matcher(title);
        if (matcher.matches()){
            unit=matcher.group(2);
            title=title.replace(matcher.group(1),"");
        }

        setTitle(title);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CanPeiCompeteFragment fragment = new CanPeiCompeteFragment();
        Bundle b = new Bundle();
        // Copying all extras gives the fragment carId, the category ids, serialId and paramName.
        // The unit is put afterwards, so it wins over any extra with the same key.
        if (getIntent().getExtras() != null) {
            b.putAll(getIntent().getExtras());
        }
        b.putString("unit",unit);
        fragment.setArguments(b);
        ft.replace(R.id.layout_main, fragment).commit();
    }
    @Override
    public String getStatName() {
        return "车系-亮点配置";
    }

}
