/*
 * Builds a personal certification form with two table views: an info table of two text inputs and
 * an image table holding one image collector. Only clicks on image-table cells are forwarded to
 * their collector. readExtras and initData do nothing, and the submit menu item is always
 * inflated.
 */
package cn.callalin.android.parallelvehicle.seller;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.parallelvehicle.base.parallelimport.ParallelImportBaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.widget.collector.CarImageCollector;
import cn.callalin.android.parallelvehicle.widget.collector.CollectorAdapter;
import cn.callalin.android.parallelvehicle.widget.collector.ImageCollectorItem;
import cn.callalin.android.parallelvehicle.widget.collector.InputCollector;
import cn.callalin.android.parallelvehicle.widget.tableview.TableCell;
import cn.callalin.android.parallelvehicle.widget.tableview.TableView;
import cn.callalin.android.ui.adapter.DataAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalCertificationActivity extends ParallelImportBaseActivity implements TableView.OnTableCellClickListener {

    private TableView infoTable;
    private DataAdapter<ImageCollectorItem> infoAdapter;

    private TableView imageTable;
    private DataAdapter<ImageCollectorItem> imageAdapter;


    @Override
    protected int getContentLayoutId() {
        return R.layout.piv__personal_certification_activity;
    }

    @Override
    protected void readExtras(Bundle extras) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        infoTable = (TableView) findViewById(R.id.tableview_info);

        // Both inputs are local to this method; the name is capped at 4 characters and the
        // identity input at 18.
        InputCollector name = new InputCollector(this, "").setInputType(1).setMaxLength(4).setHint("");
        InputCollector identify = new InputCollector(this, "").setInputType(1).setMaxLength(18).setHint("");

        List<ImageCollectorItem> infoItems = new ArrayList<ImageCollectorItem>();
        infoItems.add(name);
        infoItems.add(identify);

        // The declared type is DataAdapter while the instance is a CollectorAdapter, so getData in
        // onTableCellClick returns the collectors in the order added.
        infoAdapter = new CollectorAdapter(infoItems);
        infoTable.setAdapter(infoAdapter);
        infoTable.setOnTableCellClickedListener(this);

        imageTable = (TableView) findViewById(R.id.tableview_image);

        CarImageCollector identifyCollector = new CarImageCollector(this,"",getSupportFragmentManager());
        List<ImageCollectorItem> imageItems = new ArrayList<ImageCollectorItem>();
        imageItems.add(identifyCollector);

        imageAdapter = new CollectorAdapter(imageItems);
        imageTable.setAdapter(imageAdapter);
        imageTable.setOnTableCellClickedListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean showTopBarDivider() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Unlike the company screen, this menu is not gated by any mode, so the submit item always
        // appears.
        getMenuInflater().inflate(R.menu.piv__menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTableCellClick(ViewGroup tableView, View cellView, int cellNo, TableCell cell) {
        ImageCollectorItem item = null;
        // Clicks on info-table cells leave item null, so the text inputs receive no cell click
        // from here; for the image table, cellNo 0 reaches identifyCollector.
        if(tableView == imageTable) {
            item = imageAdapter.getData().get(cellNo);
        }

        if(item != null) {
            item.onCellClick();
        }
    }

    @Override
    public String getStatName() {
        return "";
    }
}
